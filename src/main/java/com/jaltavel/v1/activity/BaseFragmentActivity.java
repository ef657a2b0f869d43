/*
 * Base for the app's screens: onCreate sets the locale, status bar flags and theme, then runs
 * beforeCreate, sets the shared context, progress dialog and launch intent, and finally calls
 * initLayout, bindListeners and loadData in that order. The permission helpers keep a single
 * pending callback and either run it at once or request permissions; onRequestPermissionsResult
 * runs it only when every permission is granted. Static helpers read theme colours from theme
 * attributes and theme choices from stored preferences. The title and right-button helpers expect
 * the shared title bar views in the layout.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.LocaleUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

public abstract class BaseFragmentActivity extends AppCompatActivity {

    protected final String className = getClass().getName();
    protected Context context;
    protected Context mContext;
    protected ProgressDlg progressDlg;
    protected Intent launchIntent;

    /**
     * One slot shared by all the request helpers, so a new request replaces any callback still
     * waiting for a result.
     */
    protected IOnRequestPermissionCallback permissionCallback;

    public static int getWhiteColor(Context context) {
        int[] attr = new int[]{R.attr.tnWhiteColor};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr);
        // A missing attribute yields 0x000000, which as an ARGB int is fully transparent.
        int whiteColor = typedArray.getColor(0, 0x000000);
        typedArray.recycle();
        return whiteColor;
    }

    public static int getStatusBarColor(Context context) {
        int[] attr = new int[]{R.attr.tnStatusBarColor};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr);
        int color = typedArray.getColor(0, 0x000000);
        typedArray.recycle();
        return color;
    }

    public static int getTabBarColor(Context context) {
        int[] attr = new int[]{R.attr.tnTabBarBackgroundColor};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr);
        int color = typedArray.getColor(0, 0x000000);
        typedArray.recycle();
        return color;
    }

    public static boolean isCustomTheme() {
        // A stored style of 1 marks the custom theme; a missing key reads as 0.
        return SPUtils.getInstance().getInt(AppConstants.KEY_THEME_STYLE, 0) == 1;
    }

    public static boolean isDarkTheme() {
        // With no stored name the value reads "Default", so this is false.
        return "Dark".equals(SPUtils.getInstance().getString(AppConstants.KEY_THEME, "Default"));
    }

    /**
     * Dark (night) mode, as isCustomTheme.
     */
    public static boolean isDarkMode() {
        return isCustomTheme();
    }

    /**
     * The "Dark" skin, as isDarkTheme.
     */
    public static boolean isDarkStyle() {
        return isDarkTheme();
    }

    /**
     * The theme's status bar colour.
     */
    public int getThemeColor() {
        return getStatusBarColor(this);
    }

    protected int getGradientColor() {
        int[] attr = new int[]{R.attr.tnStatusBarGridentColor};
        TypedArray typedArray = getTheme().obtainStyledAttributes(attr);
        int color = typedArray.getColor(0, 0x000000);
        typedArray.recycle();
        return color;
    }

    public void beforeCreate() {

    }

    /**
     * onCreate calls the three hooks as initLayout, bindListeners, loadData, so listeners may rely
     * on views built in initLayout.
     */
    public abstract void bindListeners();

    public abstract void loadData();


    public abstract void initLayout();

    public void requestCalendarPermission(IOnRequestPermissionCallback callback) {
        permissionCallback = callback;
        // context is set in onCreate, so these helpers must be called after it; the cast to
        // Activity holds because context is the activity itself.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"},
                    AppConstants.REQUEST_CALENDAR_PERMISSION);
        } else {
            callback.onPermissionSuccess();
        }
    }

    /**
     * 256 and 257 are the codes onRequestPermissionsResult checks, alongside the calendar code.
     */
    public void requestAudioPermission(IOnRequestPermissionCallback callback) {
        permissionCallback = callback;
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.RECORD_AUDIO"},
                    257);
        } else {
            callback.onPermissionSuccess();
        }
    }

    public void requestStoragePermission(IOnRequestPermissionCallback callback) {
        permissionCallback = callback;
        int writeExternalPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readExternalPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        // Both storage permissions are requested if either is missing; for example, write denied
        // with read granted still asks for both.
        if (writeExternalPermission != PackageManager.PERMISSION_GRANTED
                || readExternalPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                    256);
        } else {
            callback.onPermissionSuccess();
        }
    }

    public void requestStorageAndCameraPermission(IOnRequestPermissionCallback callback) {
        permissionCallback = callback;
        int writeExternalPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        int readExternalPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        int cameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
        if (writeExternalPermission != PackageManager.PERMISSION_GRANTED
                || readExternalPermission != PackageManager.PERMISSION_GRANTED
                || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // This shares code 256 with the storage request, so both go through the same result
            // path.
            ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"},
                    256);
        } else {
            callback.onPermissionSuccess();
        }
    }

    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Locale and theme are applied before super.onCreate so that the views inflated later use
        // them.
        LocaleUtils.setCurrentLocale(this);
        if (!isCustomTheme()) {
            // Without the custom theme, a themed non-dark skin flips the light-status-bar bit
            // against its current state, while the other cases set the flags to that bit alone;
            // for the Dark skin this bit is flipped off again after loadData.
            if (DeviceUtils.isThemeEnabled() && !isDarkTheme())
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            else
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        if (DeviceUtils.isThemeEnabled()) {
            String theme = SPUtils.getInstance().getString(AppConstants.KEY_THEME, "Default");
            // The style is looked up by name, so a stored "Dark" selects the style Theme_Dark.
            setTheme(getResources().getIdentifier("Theme_" + theme, "style", getPackageName()));
        }
        // beforeCreate runs before context and progressDlg are set, so overrides cannot use them.
        beforeCreate();
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;

        progressDlg = new ProgressDlg(this);
        launchIntent = getIntent();
        if (DeviceUtils.isThemeEnabled()) {
            // When themes are on, MainActivity is left to colour its own status bar.
            if (!(this instanceof MainActivity))
                StatusBarUtil.setColor(this, getStatusBarColor(context), 1);
        } else
            StatusBarUtil.setColor(this, getResources().getColor(com.bytsh.bytshlib.R.color.main_gray_color), 1);

        initLayout();
        bindListeners();
        loadData();
        // For the Dark skin on other screens, this clears the light-status-bar bit set above,
        // giving light icons, and tints the back button.
        if (DeviceUtils.isThemeEnabled() && isDarkTheme() && !(this instanceof MainActivity)) {
            toggleLightStatusBarFlag();
            tintBackButton();
        }
    }

    public void toggleLightStatusBarFlag() {
        // XOR flips this one flag and keeps the other visibility flags, so two calls cancel out.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void tintBackButton() {
        ImageButton imgBack = findViewById(com.bytsh.bytshlib.R.id.btn_back);
        // Layouts without the shared back button are skipped.
        if (imgBack != null)
            imgBack.setImageTintList(DialogHelper.lightAccentTint());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission in the request must be granted. An empty result, as from an
        // interrupted request, shows the error toast.
        if (requestCode == 256 || requestCode == 257 || requestCode == AppConstants.REQUEST_CALENDAR_PERMISSION) {
            if (allGranted(grantResults)) {
                if (permissionCallback != null)
                    permissionCallback.onPermissionSuccess();
            } else {
                Utility.toastMakeError(context,
                        getResources().getString(com.bytsh.bytshlib.R.string.no_permission));
            }
        }
    }

    private static boolean allGranted(int[] grantResults) {
        // For example, {0, 0} gives true and {0, -1} gives false, since PERMISSION_GRANTED is 0
        // and PERMISSION_DENIED is -1; {} gives false.
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    protected void showRightTextButton(String btnText, View.OnClickListener clickCallback) {
        // The layout must include btn_common_right; the view is made visible and given the text
        // and listener.
        TextView txvRight = findViewById(R.id.btn_common_right);
        txvRight.setVisibility(View.VISIBLE);
        txvRight.setText(btnText);
        txvRight.setOnClickListener(clickCallback);
    }

    protected void showRightIconButton(int resId, View.OnClickListener clickListener) {
        ImageView imgRight = findViewById(R.id.img_common_right);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageDrawable(getResources().getDrawable(resId));
        imgRight.setOnClickListener(clickListener);
    }

    protected void setTitleRes(int titleRes) {
        String title = getResources().getString(titleRes);
        setTitleText(title);
    }

    protected void setTitleText(String title) {
        ((TextView) findViewById(R.id.txv_common_title)).setText(title);
        setTitle(title);
    }
}
