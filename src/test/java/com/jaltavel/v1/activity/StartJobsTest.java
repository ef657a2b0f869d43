package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import ultranotes.notebook.notepad.notes.R;

/** The app starts, the splash routes, the first-run guide opens the main screen. */
public class StartJobsTest extends AppTestBase {

    /** A new install is set up; a later start keeps the user type and reads the stored state. */
    @Test
    public void applicationSetsUpOnStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app.getDatabasePath(NoteDatabase.dbName).exists());
        assertTrue("no database before: a new user", UserSettings.isVipUser());
        assertEquals(0, AppState.launchCount);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(0, NoteDatabase.getInstance().getFolders().size());
        assertFalse("no free storage reported, no prompt shown yet", AppState.isReady);
        // the lifecycle callbacks track the visible activity and the move to the background
        ActivityController<GuiderActivity> guide = Robolectric.buildActivity(GuiderActivity.class).setup();
        assertSame(guide.get(), AppState.currentActivity);
        assertFalse(AppState.isInBackground);
        guide.pause().stop();
        assertTrue(AppState.isInBackground && AppState.needsRefresh);

        // the next start: dark theme chosen, three launches counted, the database now on disk
        SPUtils.getInstance().put(AppConstants.KEY_THEME_STYLE, 1);
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 3);
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 50000, 50000);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(3, AppState.launchCount);
        assertTrue(UserSettings.isVipUser());
        assertTrue(AppState.isReady);

        // an upgrade from a version without a stored user type finds the database: an old user
        app.getSharedPreferences("spUtils", Context.MODE_PRIVATE).edit().remove("KEY_USER_TYPE").commit();
        app.onCreate();
        assertFalse(UserSettings.isVipUser());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /** The first launch shows the splash, then the guide, and counts the launch. */
    @Test
    public void splashOpensGuideOnFirstLaunch() throws Exception {
        StartActivity splash = start(StartActivity.class, launcherIntent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idle(1300);
        next(GuiderActivity.class);
        assertEquals(1, SPUtils.getInstance().getInt(AppConstants.KEY_LAUNCH_COUNT, 0));
        assertTrue(splash.isFinishing());
    }

    /** Later launches go straight to the main screen; dark mode paints the splash dark. */
    @Test
    public void splashOpensMainOnLaterLaunches() throws Exception {
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 1);
        SPUtils.getInstance().put(AppConstants.KEY_THEME_STYLE, 1);
        StartActivity splash = start(StartActivity.class, launcherIntent());
        assertEquals(0xFF111622, ((ColorDrawable) splash.findViewById(R.id.rl_container).getBackground()).getColor());
        idle(1300);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        next(MainActivity.class);
        assertEquals(0L, main.getLongExtra("noteId", -1));
        assertEquals(2, SPUtils.getInstance().getInt(AppConstants.KEY_LAUNCH_COUNT, 0));
    }

    /** The guide welcomes with the app's name; its Start button opens the main screen. */
    @Test
    public void guideStartOpensMain() {
        GuiderActivity guide = start(GuiderActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuiderActivity.class));
        String name = guide.getString(com.bytsh.bytshlib.R.string.app_name).replace(" ", "");
        assertEquals(guide.getString(R.string.welcome_to).replace("Tidy Notes", name), guide.binding.welcomeText.getText().toString());
        assertNotNull(findText(guide.getWindow().getDecorView(), guide.getString(R.string.start)));
        findText(guide.getWindow().getDecorView(), guide.getString(R.string.start)).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue(AppState.guideDone);
        assertTrue(guide.isFinishing());
        assertSame(main, AppState.currentActivity);
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
