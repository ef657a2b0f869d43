package com.jaltavel.v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

import localserver.BackupServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the app (MyApplication) starts as Android starts it, the local backup
 * and feedback server runs on loopback, and activities are started and followed as a user
 * would reach them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static BackupServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = serve();
        }
        System.setProperty("notes.server.url", server.getBaseUrl());
        startDownloadService();
        // FileProvider keeps the folders of the first app it saw; each test has its own
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Starts the local server on a free loopback port with a new folder, seeded with the files it
     * serves (the repo's stubs/localserver/public: the downloads' placeholders).
     */
    static BackupServer serve() throws Exception {
        File dir = Files.createTempDirectory("server").toFile();
        Path from = Paths.get(System.getProperty("basedir"), "stubs", "localserver", "public");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.toPath().resolve("public").resolve(from.relativize(file).toString()));
            }
        }
        return BackupServer.start(dir, 0);
    }

    /**
     * Starts FileDownloader's download service, which runs in the app's process
     * (assets/filedownloader.properties): Robolectric runs no service the app starts, so the
     * host starts it, and it connects itself to the app's FileDownloader.
     */
    static void startDownloadService() {
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    /** Starts an activity with its intent and brings it to the resumed state. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the app asked for last, which must be of this type. */
    protected static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + ", started: " + intent);
        }
        return start(type, intent);
    }

    /** Lets background work and the main looper run for about this many milliseconds. */
    protected static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The text of the last toast shown. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The window of the last dialog shown. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The visible view under root that shows this text, or null. */
    protected static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
