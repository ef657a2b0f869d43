/*
 * Sets up process-wide state at startup: the locale, night mode from the stored theme, the helper
 * and download libraries, the notes database, and the AppState readiness flag, which depends on
 * database init and on storage. The database file is checked before it is opened, so a missing
 * file marks a new user and is logged if earlier launches were counted. Lifecycle callbacks then
 * count started activities to keep the background flag and the current activity in AppState.
 * getAppContext returns the context stored in onCreate and is null before onCreate runs.
 */
package com.jaltavel.v1;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.LocaleUtils;
import com.bytsh.bytshlib.xutils.x;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.manager.DatabaseManager;
import com.jaltavel.v1.manager.StorageChecker;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.AppConstants;
import com.liulishuo.filedownloader.FileDownloader;

public class MyApplication extends Application {
    /**
     * Number of activities between onStart and onStop. It is changed only by the lifecycle
     * callbacks, and reaching 0 means no activity is visible.
     */
    int startedCount = 0;
    private static Context appContext;
    /**
     * Assigned in onCreate even when init fails, so callers should check AppState.isReady before
     * trusting it.
     */
    public static DatabaseManager database;
    @Override
    public void onCreate() {
        super.onCreate();
        LocaleUtils.setCurrentLocale(this);

        appContext = getApplicationContext();
        boolean isDarkTheme = BaseFragmentActivity.isCustomTheme();
        if(isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        x.Ext.init(this);
        FileDownloader.setup(this);

        // The file is checked before openDatabase runs, so the result reflects the file as it was
        // found at launch.
        String dbPath = getAppContext().getDatabasePath(NoteDatabase.dbName).getAbsolutePath();
        boolean isDbExists = FileUtils.isFileExists(dbPath);

        // Passes true when the database file is missing.
        UserSettings.initUserType(!isDbExists);

        AppState.launchCount = SPUtils.getInstance().getInt(AppConstants.KEY_LAUNCH_COUNT, 0);
        // Example: a stored launch count of 3 with no database file logs
        // "DB_NOT_EXIST_LAUNCH_TIMES_3". This code only reads the count; it does not write it.
        if (AppState.launchCount > 0 && !isDbExists) {
            Analytics.logEvent("DB_NOT_EXIST_LAUNCH_TIMES_" + AppState.launchCount);
        }

        NoteDatabase.getInstance().openDatabase();
        database = DatabaseManager.getInstance(appContext);
        boolean isDbInitialized = false;
        // Any exception from init is logged and swallowed, so startup continues with
        // isDbInitialized false and AppState.isReady ends up false.
        try {
            database.init(true);
            isDbInitialized = true;
        } catch (Exception ex) {
            Log.e("MyApplication", "Database initialization failed", ex);
        }
        boolean isAvailStoreSize = StorageChecker.checkStorage(appContext);
        boolean is_NoPromptShownOnce = UserSettings.isNoPromptShown();
        // The app counts as ready if the database initialized and storage passes the check, or if
        // the no-storage prompt has already been shown once.
        AppState.isReady = isDbInitialized && (isAvailStoreSize || is_NoPromptShownOnce);


        // default theme background colors per device type
        if (DeviceUtils.isTablet()) {
            // Tablet is checked first, so a device that reports both gets the tablet colors.
            // Devices that are neither keep the existing themeColors value.
            AppConstants.themeColors = "#FEFCF2,#FEFCF2";
        } else if(DeviceUtils.isFoldable()) {
            AppConstants.themeColors = "#E9EBEE,#E9EBEE";
        }

        registerActivityCallbacks();
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Not cleared on pause or destroy, so it keeps the last resumed activity.
                AppState.currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Android starts the next activity before it stops the previous one, so switching
                // screens never reaches 0. Example: A starts (1), B starts (2), A stops (1), B
                // stops (0), and only then are the background and refresh flags set.
                startedCount--;
                if (startedCount == 0) {
                    AppState.isInBackground = true;
                    AppState.needsRefresh = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // needsRefresh is left true here; it is up to its readers to clear it.
                AppState.isInBackground = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }
}
