/*
 * Shows the app's settings screen and handles each row directly: language, lock, date format, dark
 * mode, rating, feedback, sharing and an export-all row that stays hidden until unlocked. Dark
 * mode is a 0/1 value stored under KEY_THEME_STYLE. Toggling it sets the global night mode, raises
 * AppState flags and the static darkModeChanged, then recreates the activity. Leaving the screen,
 * by the back button or the back key, relaunches the main screen once if dark mode changed while
 * here.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytsh.bytshlib.share2.Share2;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.LocaleUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.SettingBinding;
import com.jaltavel.v1.service.NoteExporter;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.view.FeedbackDialog;
import com.jaltavel.v1.vo.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ultranotes.notebook.notepad.notes.R;

public class SettingActivity extends BaseThisActivity {
    /**
     * 0 means light and any other value dark, both here and in updateSwitchIcon. The toggle only
     * ever writes 0 or 1.
     */
    int darkMode = 0;
    /**
     * Static, so it keeps its value across recreate() after a toggle, until one of the back
     * handlers uses it and resets it.
     */
    static boolean darkModeChanged;
    SettingBinding binding;
    boolean unlockPressed = false;
    /**
     * Holds the pending six-second unlock check. Every touch start or end clears it first, so at
     * most one check is ever pending.
     */
    private final Handler unlockHandler = new Handler();

    private void updateSwitchIcon(int dark) {
        if (dark == 0) {
            binding.ivDarkMode.setImageResource(R.mipmap.ic_switch_off);
        } else {
            binding.ivDarkMode.setImageResource(R.mipmap.ic_switch_on);
        }
    }

    final void updateClock() {
        String format = UserSettings.getDateFormat();
        // The pattern comes from the user's setting and is formatted with the default locale. The
        // row shows today's date in that format as a preview.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        binding.tvDateFormat.setText(simpleDateFormat.format(new Date()));
    }

    public static void startSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bindListeners() {
        setTitleRes(R.string.set);
        String lang = LocaleUtils.getCurrentLangName(context);
        if (!Utility.isNullOrEmpty(lang)) {
            binding.tvLanguage.setText(lang);
        }
        binding.llBackup.setVisibility(View.GONE);
        // The backup row stays hidden unless the default locale's language code starts with one of
        // these codes. It is checked with startsWith, so for example "fil" is also covered by
        // "fi"-free matching only through the exact prefixes listed.
        String[] langList = new String[]{"en", "de", "es", "in", "ja", "pt", "th", "zh", "ar", "ru", "fr", "fil", "ko",
                "tr", "hi", "vi"};
        boolean isBackupLang = false;
        Locale locale = Locale.getDefault();
        for (String s : langList) {
            if (locale.getLanguage().startsWith(s)) {
                isBackupLang = true;
                break;
            }
        }
        if (isBackupLang) {
            binding.llBackup.setVisibility(View.VISIBLE);
        }
        darkMode = SPUtils.getInstance().getInt(AppConstants.KEY_THEME_STYLE, 0);
        updateSwitchIcon(darkMode);
        binding.ivDarkMode.setOnClickListener((view) -> {
            AppState.themeChanged = true;
            AppState.themeReloadPending = true;
            // The analytics event is logged only when turning dark mode on. Turning it off logs
            // nothing.
            if (darkMode == 0) {
                darkMode = 1;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                Analytics.logEvent("DARKMODE_ENABLE");
            } else {
                darkMode = 0;
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            darkModeChanged = true;
            SPUtils.getInstance().put(AppConstants.KEY_THEME_STYLE, darkMode);
            updateSwitchIcon(darkMode);
            // recreate() rebuilds this screen under the new night mode. The stored value and the
            // static flag are written first so the new instance reads them.
            recreate();
        });
        binding.llBackup.setOnClickListener((v) -> {
            DialogHelper.showLanguageDialog(context, new HomeNavCallback(this));
        });
        binding.llLock.setOnClickListener((v) -> {
            LockActivity.start(context, null);
        });
        binding.llDateFormat.setOnClickListener((v) -> {
            DialogHelper.showDateFormatDialog(context, new SettingClickCallback(this));
        });
        binding.llExportAll.setOnClickListener((v) -> {
            NoteExporter.exportNotesToZip(new ShareExportCallback(this));
        });
        binding.llIntro.setOnClickListener((view) -> {
            DialogHelper.showRateUsDialog(context);
        });
        binding.llFeedback.setOnClickListener((view) -> {
            FeedbackDialog feedbackDialog = new FeedbackDialog(context);
            feedbackDialog.setupDialog();
        });
        binding.llShare.setOnClickListener((view) -> {
            new Share2.Builder(this)
                    .setTitle(getString(com.bytsh.bytshlib.R.string.app_name))
                    .setContentType("text/plain")
                    .setTextContent("https://play.google.com/store/apps/details?id=" + getPackageName())
                    .build()
                    .shareBySystem();
        });
        // Holding this view for six seconds unlocks the export-all entry
        binding.llVersion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    unlockPressed = true;
                    // Removing all callbacks before posting means repeated presses restart the
                    // six-second wait instead of stacking timers.
                    unlockHandler.removeCallbacksAndMessages(null);
                    unlockHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable checks the flag again, so a release that happens just
                            // as the timer fires still cancels the unlock.
                            if (unlockPressed) {
                                // The unlock is saved, so the export-all row is shown by the check
                                // at the end of bindListeners on later visits.
                                SPUtils.getInstance().put(AppConstants.EXPORT_ALL_UNLOCKED, true);
                                binding.llExportAll.setVisibility(View.VISIBLE);
                                Utility.toastMakeSuccess(context, "unlock export all note");
                            }
                        }
                    }, 6000);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    unlockPressed = false;
                    unlockHandler.removeCallbacksAndMessages(null);
                }
                // Returns false so the touch is not used up and the row's normal click handling
                // still gets it.
                return false;
            }
        });
        binding.tvVersion.setText("v" + Utility.getAppVersion(context));
        updateClock();
        if (SPUtils.getInstance().getBoolean(AppConstants.EXPORT_ALL_UNLOCKED, false)) {
            binding.llExportAll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        binding = SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!BaseFragmentActivity.isCustomTheme()) {
            StatusBarUtil.setColor(this, getColor(R.color.main_white_background), 1);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        // Runs after super.onBackClick. The flag is reset so only the first exit after a change
        // relaunches the main screen.
        if (darkModeChanged) {
            MainActivity.launchMain(context);
            darkModeChanged = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back-key path repeats the back-button logic, so either way of leaving relaunches the
        // main screen after a theme change.
        if (darkModeChanged) {
            MainActivity.launchMain(context);
            darkModeChanged = false;
        }
    }
}
