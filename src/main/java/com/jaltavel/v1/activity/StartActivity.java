/*
 * Splash screen that applies the saved locale and theme, waits about one second off the main
 * thread, then opens either the guide screen or the main screen. The choice depends on a launch
 * counter kept in SPUtils. The counter is read before routing and incremented afterwards, so 0
 * marks the very first launch. The activity finishes itself once the next screen is started.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.LocaleUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

public class StartActivity extends AppCompatActivity {

    Context hostContext;

    /**
     * XOR flips the single 8192 bit in the decor view's system UI visibility flags, so a second
     * call undoes the first.
     */
    public void toggleLightStatusBar(){
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ 8192);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate so resources loaded during creation already
        // use it.
        LocaleUtils.setCurrentLocale(this);
        super.onCreate(savedInstanceState);
        hostContext = this;

        if(DeviceUtils.isThemeEnabled()) {
            String theme = SPUtils.getInstance().getString(AppConstants.KEY_THEME, "Default");

            // Looks up a style resource named "Theme_" plus the stored name, e.g. "Default" gives
            // Theme_Default; it is set before setContentView so the layout inflates with it.
            int themeId = this.getResources().getIdentifier("Theme_" + theme, "style", getPackageName());
            setTheme(themeId);

            StatusBarUtil.setColor(this, BaseFragmentActivity.getStatusBarColor(hostContext), 1);
            if(!BaseFragmentActivity.isDarkTheme()){
                toggleLightStatusBar();
            }
        }

        setContentView(R.layout.activity_start);

        if(BaseFragmentActivity.isCustomTheme()){
            RelativeLayout rlRoot = findViewById(R.id.rl_container);
            rlRoot.setBackgroundColor(Color.parseColor("#111622"));
        }

        new AsyncTask<String, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(String... strings) {
                try {
                    // The background sleep keeps the splash visible for about a second; the null
                    // result is not used.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                super.onPostExecute(drawable);
                
                // 0 means no earlier run has reached the increment below.
                int guideView = SPUtils.getInstance().getInt(AppConstants.KEY_LAUNCH_COUNT, 0);

                //Guides the user only on the first launch.
                if (DeviceUtils.isGuideFlow() || DeviceUtils.isOnboardingFlow() || DeviceUtils.isIntroFlow()){
                    if(guideView == 0){
                        GuiderActivity.start(hostContext);
                    }else{
                        MainActivity.launchDefault(hostContext);
                    }
                } else
                if(DeviceUtils.isMainGuideFlow()){

                    if(guideView == 0){
                        // In the main guide flow a first launch only sets a shared flag and opens
                        // the main screen instead of the guider.
                        AppState.isFirstLaunch = true;
                    }
                    MainActivity.launchDefault(hostContext);
                } else {
                    MainActivity.launchDefault(hostContext);
                }

                // The increment comes after routing, so the checks above saw the old value.
                guideView = SPUtils.getInstance().getInt(AppConstants.KEY_LAUNCH_COUNT, 0);
                SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, guideView + 1);

                finish();
            }
        }.execute();
    }
}
