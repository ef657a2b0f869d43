/*
 * Exercises the app-lock, security-question, settings, feedback, export and theme screens under
 * Robolectric by tapping real views, then reading the results back from SPUtils preferences, the
 * note database, started intents and written files. Small helpers find views by their shown text,
 * take the latest showing dialog, and fill a lock dialog's fields in layout order before
 * confirming. Before every MainActivity start the tests preset the same guide, rating and
 * launch-count preferences, and tests that change the JVM default locale restore it in a finally
 * block. The feedback tests point the API at a local HTTP server through the notes.server.url
 * system property and stop that server afterwards.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.LockPasswordDialog;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ultranotes.notebook.notepad.notes.R;

/** App lock, security question, settings screen and its dialogs, theme picker. */
public class SecuritySettingsJobsTest extends AppTestBase {

    /**
     * Resolves a string resource through the test application, so it follows the current locale.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void click(View root, int textId) {
        // findText matches the exact shown string; the assert message names the text when no view
        // shows it.
        View view = findText(root, str(textId));
        assertNotNull("no view showing " + str(textId), view);
        view.performClick();
    }

    private static View dialogRoot() {
        // Only the newest dialog is checked, and it must still be showing, so a dismissed one
        // fails here rather than later.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Returns the decor view so searches cover the whole dialog window.
        return dialog.getWindow().getDecorView();
    }

    /**
     * Depth-first with parents before children, so fields are collected in layout tree order.
     */
    private static void collectEdits(View view, java.util.List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectEdits(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Types the texts into the showing lock dialog's fields and taps Confirm. */
    private static void typePassword(String... texts) throws InterruptedException {
        View root = dialogRoot();
        java.util.List<EditText> edits = new java.util.ArrayList<>();
        collectEdits(root, edits);
        // The count must match: two texts when setting or changing (password and repeat), one when
        // the current password is asked.
        assertEquals(texts.length, edits.size());
        for (int i = 0; i < texts.length; i++) {
            edits.get(i).setText(texts[i]);
        }
        // Confirm is found by its label; the short idle lets the dialog's handlers run.
        click(root, R.string.confirm);
        idle(100);
    }

    private static SettingActivity settings() {
        // Each call starts a new SettingActivity, which is how the tests see saved settings loaded
        // again.
        return start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    @Test
    public void appLockIsSetAskedAndRemoved() throws Exception {
        SettingActivity settings = settings();
        // The lock row opens LockActivity, whose option view stays disabled until a password
        // exists.
        settings.binding.llLock.performClick();
        LockActivity lock = next(LockActivity.class);
        assertFalse(lock.binding.lockOptionView.isEnabled());
        // set: typed twice; a mismatch is refused
        lock.binding.lockView.performClick();
        // Mismatched entries leave KEY_LOCK_ENABLED false; matching ones turn it on and enable the
        // option.
        typePassword("1234", "9999");
        assertFalse(SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED));
        typePassword("1234", "1234");
        assertTrue(SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED));
        assertTrue(lock.binding.lockOptionView.isEnabled());
        // with no security question yet, its setup opens
        next(SecurityQuestionActivity.class);
        // remove: the password is asked, a wrong one refused
        assertEquals(str(R.string.dismiss_lock), lock.binding.lockOptionView.getText().toString());
        // The option now removes the lock and asks for the current password once.
        lock.binding.lockOptionView.performClick();
        typePassword("1111");
        // 1111 is wrong: an oper_fail toast, and the lock stays on.
        assertEquals(str(R.string.oper_fail), toast());
        assertTrue(SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED));
        // The right password clears the flag and disables the option again.
        typePassword("1234");
        assertFalse(SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED));
        assertFalse(lock.binding.lockOptionView.isEnabled());
    }

    /** Taps the nearest clickable view around the one showing this text. */
    static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view showing " + text, view);
        // Climbs from the text view to the nearest ancestor with a click listener, since a label
        // may sit inside the clickable row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View noteCard(View view, long noteId) {
        // A card matches when its tag is a Note with this id and it has a click listener, so a
        // locked note's card is found without its title.
        if (view.getTag() instanceof Note && ((Note) view.getTag()).noteId == noteId && view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = noteCard(((ViewGroup) view).getChildAt(i), noteId);
            if (found != null) {
                return found;
            }
        }
        // null when no view in the tree matches.
        return null;
    }

    private static Note savedNote(String name) {
        // A minimal note in folder 1 whose content is a single text block in the editor's JSON
        // form; saveEntity must succeed, and the tests then read noteId from this same object.
        Note note = new Note();
        note.folderId = 1;
        note.noteName = name;
        note.noteContent = "[{\"type\":\"type_edittext\",\"content\":\"text of " + name + "\"}]";
        // Creation and modify dates are both set to the current time.
        note.noteDate = note.noteModifyDate = System.currentTimeMillis();
        note.tagIds = "";
        assertTrue(NoteDatabase.getInstance().saveEntity(note));
        return note;
    }

    @Test
    public void securityQuestionIsSetAndRecoversThePassword() throws Exception {
        // setting the first password opens the question's setup
        LockActivity lock = start(LockActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockActivity.class));
        lock.binding.lockView.performClick();
        typePassword("1234", "1234");
        SecurityQuestionActivity setup = next(SecurityQuestionActivity.class);
        // Opens the question list; after the idle, question 2 is tapped by its text.
        setup.binding.tvQuestion.performClick();
        idle(200);
        tap(setup.getWindow().getDecorView(), str(R.string.pwd_protect_question_2));
        setup.binding.etAnswer.setText("Rex");
        // Saving stores the question's text rather than an index, and the answer exactly as typed,
        // then closes the setup.
        setup.binding.btnSave.performClick();
        assertEquals(str(R.string.pwd_protect_question_2), SPUtils.getInstance().getString(AppConstants.SECURITY_QUESTION));
        assertEquals("Rex", SPUtils.getInstance().getString(AppConstants.SECURITY_ANSWER));
        assertTrue(setup.isFinishing());
        // forgotten password: the lock dialog offers the question, a wrong answer is refused
        lock.binding.lockOptionView.performClick();
        // The security_question entry in the password dialog opens SecurityQuestionActivity
        // showing the stored question.
        click(dialogRoot(), R.string.security_question);
        SecurityQuestionActivity recover = next(SecurityQuestionActivity.class);
        assertEquals(str(R.string.pwd_protect_question_2), recover.binding.tvQuestion.getText().toString());
        // The answer check is case-sensitive: rex is refused with pwd_protect_answer_err, Rex is
        // accepted.
        recover.binding.etAnswer.setText("rex");
        recover.binding.btnSave.performClick();
        assertEquals(str(R.string.pwd_protect_answer_err), toast());
        recover.binding.etAnswer.setText("Rex");
        recover.binding.btnSave.performClick();
        assertTrue(recover.isFinishing());
        // a new password is set
        typePassword("5678", "5678");
        // After recovery the lock dialog takes a new password twice, and 5678 is what
        // KEY_LOCK_PASSWORD then holds.
        assertEquals("5678", SPUtils.getInstance().getString(LockPasswordDialog.KEY_LOCK_PASSWORD));
    }

    @Test
    public void singleNoteIsLockedAndAsksForThePassword() throws Exception {
        Note note = savedNote("Diary");
        // Stores a security question first, so this flow starts with one present, unlike
        // appLockIsSetAskedAndRemoved where its setup opens.
        SPUtils.getInstance().put(AppConstants.SECURITY_QUESTION, str(R.string.pwd_protect_question_0));
        // Opens the saved note by folderId and noteId, with createDate 0.
        NoteDetailActivity detail = start(NoteDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoteDetailActivity.class)
                .putExtra("folderId", note.folderId).putExtra("noteId", note.noteId).putExtra("createDate", 0L));
        idle(300);
        detail.binding.imgMore.performClick();
        idle(300);
        // Lock in the editor's menu starts LockActivity because no password is set yet.
        tap(detail.getWindow().getDecorView(), str(R.string.lock));
        // no password yet: the lock screen sets one, then the note is locked
        LockActivity lock = next(LockActivity.class);
        lock.binding.lockView.performClick();
        typePassword("1234", "1234");
        // Setting the password there also marks this note locked in the database.
        assertEquals(1, NoteDatabase.getInstance().findNoteById(note.noteId).locked);
        // the editor knows it: its menu offers Unlock, and a later save keeps the lock
        detail.binding.imgMore.performClick();
        idle(300);
        assertNotNull(findText(detail.getWindow().getDecorView(), str(R.string.cancel_lock)));
        // Edit mode, new text and Save: the locked value must survive the update.
        detail.binding.btnFloatEdit.performClick();
        detail.contentEditor.setText("still private");
        detail.binding.imgSave.performClick();
        idle(100);
        assertEquals(1, NoteDatabase.getInstance().findNoteById(note.noteId).locked);
        // opening it from the notes list asks for the password
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        SPUtils.getInstance().put(AppConstants.KEY_RATED, true);
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 5);
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(1500);
        // Drops the intents started so far, so the null check after the wrong password sees only
        // what the card tap caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // a locked note's card hides its title; tap the card itself
        noteCard(main.getWindow().getDecorView(), note.noteId).performClick();
        // 9999 starts nothing; 1234 then opens NoteDetailActivity.
        typePassword("9999");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        typePassword("1234");
        next(NoteDetailActivity.class);
    }

    @Test
    public void languageRestartsTheAppInIt() throws Exception {
        // Locale.setDefault is JVM-wide, so the previous default is put back in finally for later
        // tests.
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            SettingActivity settings = settings();
            // The row under llBackup shows the language label; tapping it opens the language
            // dialog.
            assertNotNull(findText(settings.binding.llBackup, str(R.string.language)));
            settings.binding.llBackup.performClick();
            idle(200);
            tap(dialogRoot(), "Deutsch");
            click(dialogRoot(), R.string.confirm);
            // Confirming restarts into MainActivity; getFlags is compared whole, so exactly
            // NEW_TASK and CLEAR_TASK must be set.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
            SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
            SPUtils.getInstance().put(AppConstants.KEY_RATED, true);
            SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 5);
            // MainActivity started from that intent has German in its resources, and a new
            // settings screen names Deutsch.
            MainActivity main = start(MainActivity.class, intent);
            assertEquals("de", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("Deutsch", settings().binding.tvLanguage.getText().toString());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void darkModeSwitchesNightModeAndRecreates() throws Exception {
        // night mode recreates every live AppCompat screen: forget those left by earlier tests
        java.lang.reflect.Field active = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        active.setAccessible(true);
        ((java.util.Collection<?>) active.get(null)).clear();
        SettingActivity settings = settings();
        settings.binding.ivDarkMode.performClick();
        // Dark mode stores theme style 1 and sets the process-wide default night mode to YES.
        assertEquals(1, SPUtils.getInstance().getInt(AppConstants.KEY_THEME_STYLE, 0));
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES,
                androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
        // A freshly started settings screen sees the night bit in its configuration's uiMode.
        SettingActivity again = settings();
        assertEquals(android.content.res.Configuration.UI_MODE_NIGHT_YES,
                again.getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK);
        // back relaunches the main screen so it is drawn in the new mode
        again.onBackPressed();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A second tap switches the default back to NO; the default is static, so later tests
        // start from NO.
        again.binding.ivDarkMode.performClick();
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO,
                androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void dateFormatIsShownInTheChosenPattern() throws Exception {
        SettingActivity settings = settings();
        settings.binding.llDateFormat.performClick();
        View root = dialogRoot();
        // Each format choice in the dialog is tagged with its pattern; tv_ok confirms it.
        root.findViewWithTag("dd/MM/yyyy").performClick();
        root.findViewById(R.id.tv_ok).performClick();
        assertEquals("dd/MM/yyyy", SPUtils.getInstance().getString(AppConstants.DATE_FORMAT));
        // The row shows today's date in the saved pattern, day first, then month, then the
        // four-digit year.
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                settings.binding.tvDateFormat.getText().toString());
    }

    @Test
    public void viewModeIsChosenFromTheMainMenu() throws Exception {
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        SPUtils.getInstance().put(AppConstants.KEY_RATED, true);
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 5);
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(300);
        main.binding.imgMore.performClick();
        idle(300);
        // Compact view in the main menu opens the style dialog; the compact style plus tv_update
        // store view mode 4.
        tap(main.getWindow().getDecorView(), str(R.string.compact_view));
        View root = dialogRoot();
        root.findViewById(R.id.img_compact_style).performClick();
        root.findViewById(R.id.tv_update).performClick();
        assertEquals(4, SPUtils.getInstance().getInt(AppConstants.VIEW_MODE));
    }

    @Test
    public void rateUsOpensStoreOrFeedback() throws Exception {
        SettingActivity settings = settings();
        assertNotNull(findText(settings.binding.llIntro, str(R.string.rate_us)));
        settings.binding.llIntro.performClick();
        ViewGroup stars = dialogRoot().findViewById(R.id.ll_rate_container);
        // The last child of the star row is the top rating: it sets KEY_RATED and opens an
        // ACTION_VIEW link ending in id= and this package.
        stars.getChildAt(stars.getChildCount() - 1).performClick();
        assertTrue(SPUtils.getInstance().getBoolean(AppConstants.KEY_RATED));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=" + settings.getPackageName()));
        // fewer stars open the feedback form
        settings.binding.llIntro.performClick();
        stars = dialogRoot().findViewById(R.id.ll_rate_container);
        // The first star opens a feedback dialog with a content field instead.
        stars.getChildAt(0).performClick();
        assertNotNull(dialogRoot().findViewById(R.id.et_content));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        java.io.File dir = java.nio.file.Files.createTempDirectory("feedback").toFile();
        // Port 0 lets the system choose a free port; getBaseUrl gives the real address, handed to
        // the API through the system property.
        localserver.BackupServer own = localserver.BackupServer.start(dir, 0);
        System.setProperty("notes.server.url", own.getBaseUrl());
        try {
            SettingActivity settings = settings();
            settings.binding.llFeedback.performClick();
            View root = dialogRoot();
            ((EditText) root.findViewById(R.id.et_content)).setText("Please add folders");
            root.findViewById(R.id.tv_send).performClick();
            assertEquals(str(R.string.thanks_your_feedback), toast());
            java.io.File sent = new java.io.File(dir, "feedback.txt");
            // The file appears asynchronously, so the test polls up to 100 times at 50 ms, five
            // seconds in all, for feedback.txt.
            for (int i = 0; i < 100 && !sent.exists(); i++) {
                idle(50);
            }
            // The request body is JSON with the typed text under content.
            assertTrue(new String(java.nio.file.Files.readAllBytes(sent.toPath()), "UTF-8").contains("\"content\":\"Please add folders\""));
            // the reply ({"code":1}, Base64 with each byte XOR 13) decodes to success
            assertTrue(com.jaltavel.v1.api.feedback.FeedbackApi.getInstance().sendFeedback("again", "1.0"));
            // quotes and an ampersand arrive as written
            assertTrue(com.jaltavel.v1.api.feedback.FeedbackApi.getInstance().sendFeedback("Tags & \"folders\"", "1.0"));
            // In the stored JSON the quotes appear escaped as backslash-quote while the ampersand
            // is unchanged.
            assertTrue(new String(java.nio.file.Files.readAllBytes(sent.toPath()), "UTF-8").contains("\"content\":\"Tags & \\\"folders\\\"\""));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            own.stop();
        }
    }

    @Test
    public void shareAppAndExportAll() throws Exception {
        Note note = savedNote("Trip");
        // NoteExporter.saveNote is called for the note before exporting; the zip later holds
        // Trip.txt.
        com.jaltavel.v1.service.NoteExporter.saveNote(note);
        SettingActivity settings = settings();
        settings.binding.llShare.performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chooser wraps the real share intent under EXTRA_INTENT; its text is the store link
        // for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // export all is hidden until the version row is held for six seconds
        assertEquals(View.GONE, settings.binding.llExportAll.getVisibility());
        // Only ACTION_DOWN is sent, with no UP, and the main looper is idled six seconds, which
        // amounts to holding the row.
        settings.binding.llVersion.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, settings.binding.llExportAll.getVisibility());
        Intent sent = exportAll(settings);
        share = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        // The export share carries the zip as its stream.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The zip is named after the app_name string and written to the export folder.
        java.io.File zip = new java.io.File(com.jaltavel.v1.utility.StoragePaths.getExportDir(), str(R.string.app_name) + ".zip");
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
            assertNotNull(file.getEntry("Trip.txt"));
        }
    }

    /** Taps Export all and waits for the share sheet it opens; returns what was sent to it. */
    static Intent exportAll(SettingActivity settings) throws Exception {
        settings.binding.llExportAll.performClick();
        Intent sent = null;
        // The share sheet starts some time after the click, so this polls every 50 ms for up to
        // five seconds; getNextStartedActivity removes each intent it returns.
        for (int i = 0; i < 100 && sent == null; i++) {
            idle(50);
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(sent);
        return sent;
    }

    @Test
    public void themeIsStoredAndApplied() throws Exception {
        ThemeActivity themes = start(ThemeActivity.class, new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class));
        // Apply starts disabled and is enabled once the pager has moved to item 2.
        assertFalse(themes.binding.applyButton.isEnabled());
        // swipe to the second theme (Grass) and apply it
        themes.binding.bannerView.setCurrentItem(2, true);
        // One second of idle lets the smooth scroll finish before the button is checked.
        idle(1000);
        assertTrue(themes.binding.applyButton.isEnabled());
        themes.binding.applyButton.performClick();
        // The theme is stored by its name, Grass.
        assertEquals("Grass", SPUtils.getInstance().getString(AppConstants.KEY_THEME));
        SettingActivity next = settings();
        android.util.TypedValue value = new android.util.TypedValue();
        // A new screen's theme resolves tnStatusBarColor to #F3F6DA, so the stored theme is
        // applied when activities start.
        next.getTheme().resolveAttribute(R.attr.tnStatusBarColor, value, true);
        assertEquals(android.graphics.Color.parseColor("#F3F6DA"), value.data);
    }

    @Test
    public void lockRules() throws Exception {
        Note note = savedNote("Locked");
        // The note is locked directly in the database so the forced removal later can be shown to
        // unlock it.
        NoteDatabase.getInstance().setNoteLocked(note.noteId, 1);
        LockActivity lock = start(LockActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockActivity.class));
        // an empty password is refused; cancel leaves the lock off
        lock.binding.lockView.performClick();
        // Two empty fields get the please_input_password toast; the dialog stays up until Cancel.
        typePassword("", "");
        assertEquals(str(R.string.please_input_password), toast());
        click(dialogRoot(), R.string.cancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED));
        // with a password and no security question, the password dialog offers no recovery
        lock.binding.lockView.performClick();
        typePassword("1234", "1234");
        // With the lock on, the option asks for the password, and no security_question entry is
        // offered since none was stored.
        lock.binding.lockOptionView.performClick();
        assertEquals(null, findText(dialogRoot(), str(R.string.security_question)));
        click(dialogRoot(), R.string.cancel);
        // changing the password asks for the old one first
        lock.binding.lockView.performClick();
        // Changing asks for the old password alone first, then the new one twice.
        typePassword("1234");
        typePassword("4321", "4321");
        assertEquals("4321", SPUtils.getInstance().getString(LockPasswordDialog.KEY_LOCK_PASSWORD));
        // holding the option five seconds turns the lock off and unlocks every note, no password
        lock.binding.lockOptionView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertNotNull(findText(dialogRoot(), str(R.string.dismiss_lock)));
        click(dialogRoot(), R.string.confirm);
        assertFalse(SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCK_ENABLED));
        // Confirming clears KEY_LOCK_ENABLED and sets locked to 0 on the note locked at the start,
        // with no password asked.
        assertEquals(0, NoteDatabase.getInstance().findNoteById(note.noteId).locked);
        // the security question's Save waits for an answer
        SecurityQuestionActivity.start(lock, false, null);
        SecurityQuestionActivity question = next(SecurityQuestionActivity.class);
        // Save follows the answer text: disabled when empty, enabled with x, disabled again once
        // cleared.
        assertFalse(question.binding.btnSave.isEnabled());
        question.binding.etAnswer.setText("x");
        assertTrue(question.binding.btnSave.isEnabled());
        question.binding.etAnswer.setText("");
        assertFalse(question.binding.btnSave.isEnabled());
    }

    @Test
    public void feedbackErrorPaths() throws Exception {
        SettingActivity settings = settings();
        settings.binding.llFeedback.performClick();
        View root = dialogRoot();
        // Sending an empty text shows feedback_no_text and keeps the dialog open.
        root.findViewById(R.id.tv_send).performClick();
        assertEquals(str(R.string.feedback_no_text), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        com.jaltavel.v1.api.feedback.FeedbackApi api = com.jaltavel.v1.api.feedback.FeedbackApi.getInstance();
        // a server that answers {"code":0,"msg":"busy"} (encoded): refused with its message
        com.sun.net.httpserver.HttpServer refusing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // Replies on any path with the JSON Base64 URL-encoded and each byte XORed with 13, a form
        // the API reads, as the busy message below shows.
        refusing.createContext("/", exchange -> {
            byte[] reply = java.util.Base64.getUrlEncoder().encode("{\"code\":0,\"msg\":\"busy\"}".getBytes("UTF-8"));
            for (int i = 0; i < reply.length; i++) {
                reply[i] ^= 13;
            }
            // The length is sent up front and matches the byte array written after it.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        // Points the API at the loopback server's chosen port.
        System.setProperty("notes.server.url", "http://127.0.0.1:" + refusing.getAddress().getPort());
        try {
            assertFalse(api.sendFeedback("hi", "1.0"));
            // A code of 0 makes sendFeedback return false and puts the server's msg into
            // api.message.
            assertEquals("busy", api.message);
        } finally {
            refusing.stop(0);
        }
        // no server at all: refused, not thrown
        assertFalse(api.sendFeedback("hi", "1.0"));
        // Input that is not valid Base64 decodes to the empty string.
        assertEquals("", com.jaltavel.v1.api.feedback.BaseFeedbackApi.decode("%%%"));
    }

    @Test
    public void settingsRowRules() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            // the language row only shows for the app's languages
            java.util.Locale.setDefault(new java.util.Locale("sv"));
            assertEquals(View.GONE, settings().binding.llBackup.getVisibility());
            java.util.Locale.setDefault(new java.util.Locale("fil"));
            SettingActivity settings = settings();
            assertEquals(View.VISIBLE, settings.binding.llBackup.getVisibility());
            // the default date pattern before any choice
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                    settings.binding.tvDateFormat.getText().toString());
            // no language saved: "Default" is offered and chosen
            settings.binding.llBackup.performClick();
            idle(200);
            // The Default entry's label is the default_ string with any underscores removed.
            String def = str(R.string.default_).replace("_", "");
            assertNotNull(findText(dialogRoot(), def));
            // Picking Español saves it; a new settings screen then names it.
            tap(dialogRoot(), "Español");
            click(dialogRoot(), R.string.confirm);
            // once saved, the saved language is the checked row and "Default" is gone
            settings = settings();
            assertEquals("Español", settings.binding.tvLanguage.getText().toString());
            settings.binding.llBackup.performClick();
            idle(200);
            assertEquals(null, findText(dialogRoot(), def));
            View row = findText(dialogRoot(), "Español");
            // The radio button rdo beside the Español text, found through the text view's parent,
            // is the checked one.
            assertTrue(((android.widget.RadioButton) ((View) row.getParent()).findViewById(R.id.rdo)).isChecked());
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    @Test
    public void exportAllWritesEachNoteAsText() throws Exception {
        // The name a/b:c? shows how names become file names: the slash, colon and question mark
        // are dropped, giving abc.txt.
        Note list = savedNote("a/b:c?");
        // The content is changed after the note is saved to the database: a text block and one
        // checked to-do item, and the exporter below is given these objects.
        list.noteContent = "[{\"type\":\"type_edittext\",\"content\":\"shop\"},"
                + "{\"type\":\"type_upcoming\",\"content\":[{\"content\":\"milk\",\"checked\":true}]}]";
        Note empty = savedNote("Empty");
        // An empty content yields no zip entry, which is why the zip holds a single file.
        empty.noteContent = "";
        com.jaltavel.v1.service.NoteExporter.saveNote(list);
        com.jaltavel.v1.service.NoteExporter.saveNote(empty);
        // Sets EXPORT_ALL_UNLOCKED before the settings screen opens; this test reaches Export all
        // without the six-second hold.
        SPUtils.getInstance().put(AppConstants.EXPORT_ALL_UNLOCKED, true);
        SettingActivity settings = settings();
        exportAll(settings);
        java.io.File zip = new java.io.File(com.jaltavel.v1.utility.StoragePaths.getExportDir(), str(R.string.app_name) + ".zip");
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip)) {
            assertEquals(1, file.size());
            java.util.zip.ZipEntry entry = file.getEntry("abc.txt");
            // Each file has the name line, then the text block, then the checked item milk as
            // --milk, each ending in a newline.
            assertEquals("a/b:c?\nshop\n--milk\n", new String(file.getInputStream(entry).readAllBytes(), "UTF-8"));
        }
    }
}
