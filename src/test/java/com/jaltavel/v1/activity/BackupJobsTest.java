/*
 * Drives local backup and restore through the app's screens and checks the note database
 * afterwards. Each test seeds notes with addNote and makes a ZIP through localBackup on
 * BackupSyncActivity. It then adds or damages data so that a restore can be told apart: from the
 * history list's row menu, from a ZIP handed to MainActivity as a VIEW or SEND intent, or from the
 * first-version backup screen's send button. The helper click finds a view by the text it shows,
 * and notes() reads the notes back, so counts and names show what a restore brought back.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;


import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.Note;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ultranotes.notebook.notepad.notes.R;

/** Local backup and restore jobs: backup ZIP, history, restore, a backup file opened with the app. */
public class BackupJobsTest extends AppTestBase {

    /**
     * Runs before each test and grants both legacy storage permissions on the shadow application,
     * so every storage step below runs with them already held.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Saves a note straight to the database in folder 1, with an empty JSON array as content, a
     * fresh random guid, and the same creation and modify time; the object passed to saveEntity is
     * the one returned.
     */
    static Note addNote(String name) {
        Note note = new Note();
        note.folderId = 1;
        note.noteName = name;
        note.guid = java.util.UUID.randomUUID().toString();
        note.noteContent = "[]";
        note.noteDate = System.currentTimeMillis();
        note.noteModifyDate = note.noteDate;
        NoteDatabase.getInstance().saveEntity(note);
        return note;
    }

    /**
     * The arguments go to queryNotesInFolder exactly as given; the tests read the size as the
     * number of notes present, e.g. 2 after one backed-up note plus one added later, and 1 after a
     * restore.
     */
    static List<Note> notes() {
        return NoteDatabase.getInstance().queryNotesInFolder(-1, "", "", 0);
    }

    /**
     * Finds the first view showing the text under the decor view, then climbs through its parents
     * until one has a click listener, since a label usually sits inside a clickable row; if no
     * ancestor has one, the loop stops at the top View and clicks that.
     */
    static void click(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void clickInDialog(String text) {
        // Looks in the latest dialog's window instead of the activity and clicks the found view
        // itself, without climbing to a clickable parent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("dialog shows no " + text, view);
        view.performClick();
    }

    /** Local backup writes a ZIP to the backup folder. */
    static File localBackup(BackupSyncActivity sync) throws Exception {
        // Opens the backup dialog from the local backup button and presses its tv_backup entry.
        sync.binding.btnLocalBackup.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_backup).performClick();
        idle(3000);
        // Exactly one ZIP is expected in StoragePaths.getBackupDir(), so each test needs that
        // folder empty at its start, and a second backup within one test would fail the count of
        // 1.
        File[] zips = new File(StoragePaths.getBackupDir()).listFiles((d, n) -> n.endsWith(".zip"));
        assertNotNull(zips);
        assertEquals(1, zips.length);
        assertTrue(zips[0].length() > 0);
        return zips[0];
    }

    /**
     * One note is backed up and one is added afterwards, so 2 notes before the restore and 1 after
     * show that the restore replaces the notes rather than merging them.
     */
    @Test
    public void localBackupListedAndRestored() throws Exception {
        addNote("kept in backup");
        BackupSyncActivity sync = start(BackupSyncActivity.class, new Intent());
        File zip = localBackup(sync);
        addNote("added after backup");
        assertEquals(2, notes().size());

        sync.binding.btnLocalRestore.performClick();
        BackupHistoryActivity history = next(BackupHistoryActivity.class);
        idle(500);
        ListView list = (ListView) history.binding.recyclerView;
        assertEquals(1, list.getAdapter().getCount());
        // Row 0 is built directly from the adapter with getView, so its views exist without a
        // layout pass; its more icon is clicked on that built row.
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(row, zip.getName()));
        row.findViewById(R.id.img_more).performClick();
        idle(300);
        // The row menu must offer all four actions before recover is chosen.
        for (int id : new int[]{R.string.recover, R.string.send, R.string.information, R.string.delete}) {
            assertNotNull(findText(history.getWindow().getDecorView(), history.getString(id)));
        }
        click(history, history.getString(R.string.recover));
        idle(3000);
        List<Note> restored = notes();
        assertEquals(1, restored.size());
        assertEquals("kept in backup", restored.get(0).noteName);
        // Success here is reported in the latest dialog, not in a toast.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), history.getString(R.string.restore_success)));
    }

    /**
     * Information shows a dialog that names the ZIP; delete, once confirmed with the alert's
     * positive button, removes the file, empties the list and toasts has_delete.
     */
    @Test
    public void historyInformationAndDelete() throws Exception {
        addNote("note");
        BackupSyncActivity sync = start(BackupSyncActivity.class, new Intent());
        File zip = localBackup(sync);
        sync.binding.btnLocalRestore.performClick();
        BackupHistoryActivity history = next(BackupHistoryActivity.class);
        idle(500);
        ListView list = (ListView) history.binding.recyclerView;
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.img_more).performClick();
        idle(300);
        click(history, history.getString(R.string.information));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), zip.getName()));

        // The menu is opened a second time from the same row view for the delete step.
        row.findViewById(R.id.img_more).performClick();
        idle(300);
        click(history, history.getString(R.string.delete));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(!zip.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(history.getString(R.string.has_delete), toast());
    }

    /** The main screen as the app is after its first launch (no rate prompt, default list made). */
    static MainActivity openWith(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        // Uses commit rather than apply so the isListCreated flag is written before the activity
        // starts; a launch count of 3 and rated set to true keep launch-time prompts away from the
        // restore.
        app.getSharedPreferences("note", Context.MODE_PRIVATE).edit().putBoolean("isListCreated", true).commit();
        SPUtils.getInstance().put(AppConstants.KEY_RATED, true);
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 3);
        return start(MainActivity.class, intent.setClass(app, MainActivity.class));
    }

    /**
     * Copies the file into the cache directory under its own name and returns a file URI to the
     * copy; REPLACE_EXISTING lets the same name be copied again.
     */
    static Uri shared(File file) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File copy = new File(app.getCacheDir(), file.getName());
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return Uri.fromFile(copy);
    }

    /**
     * Opening the ZIP with ACTION_VIEW restores it: of two notes only the backed-up one remains,
     * the toast reports success, and the list shows that note but not the later one.
     */
    @Test
    public void backupFileOpenedWithAppRestores() throws Exception {
        addNote("kept in backup");
        File zip = localBackup(start(BackupSyncActivity.class, new Intent()));
        addNote("added after backup");
        MainActivity main = openWith(new Intent(Intent.ACTION_VIEW, shared(zip)));
        idle(3000);
        assertEquals(1, notes().size());
        assertEquals(main.getString(R.string.restore_success), toast());
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "kept in backup"));
        assertNull(findText(root, "added after backup"));
    }

    @Test
    public void firstVersionBackupSentAsContentUri() throws Exception {
        OrganizeJobsTest.main(); // a first launch adds the folders and the welcome notes
        BackupActivity_v1 v1 = start(BackupActivity_v1.class, new Intent());
        // A backup on the old screen toasts toast26; clearing the started activities before
        // pressing send makes getNextStartedActivity return the intent from send, whose wrapped
        // EXTRA_INTENT must carry the file as a content URI.
        v1.findViewById(R.id.backupBtn).performClick();
        assertEquals(v1.getString(R.string.toast26), toast());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        v1.findViewById(R.id.sendBtn).performClick();
        Intent send = shadowOf(v1).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void damagedOrEmptyBackupRefused() throws Exception {
        addNote("mine");
        Context app = RuntimeEnvironment.getApplication();
        File bad = new File(app.getFilesDir(), "bad.zip");
        Files.write(bad.toPath(), "not a zip".getBytes());
        File empty = new File(app.getFilesDir(), "empty.zip");
        empty.createNewFile();
        for (File file : new File[]{bad, empty}) {
            // Resetting the toasts makes toast() read this round's message, not the one from the
            // previous file.
            ShadowToast.reset();
            MainActivity main = openWith(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, shared(file)));
            idle(2000);
            assertEquals(main.getString(R.string.restore_fail), toast());
            assertEquals(1, notes().size());
        }
    }
}
