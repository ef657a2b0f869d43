/*
 * Drives the note editor through its main jobs under Robolectric: saving, undo, history, menu
 * actions, search, sharing, tags, category, reminder, mood and date. Each test opens the main
 * screen and taps its new-note button, or reopens a stored note, then works the editor's views by
 * clicks, key events and lifecycle calls. It checks the note read back from NoteDatabase, the
 * toast, or the next started screen. The static helpers are also pulled into other test classes by
 * static import. Field main is set by newNote and read by open, so open needs newNote (directly or
 * through saved) to have run first in the same test.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.android.billingclient.api.BillingClient;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.widget.WidgetStyleActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteHistory;
import com.jaltavel.v1.vo.Tag;
import com.bytsh.bytshlib.utility.Utility;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/** Jobs of the note editor (NoteDetailActivity), reached as MainActivity's new-note button reaches it. */
public class NoteEditorJobsTest extends AppTestBase {

    /**
     * Set on every newNote call and used by open as the context that starts NoteDetailActivity;
     * being static, it holds the main screen from the most recent newNote, even one from an
     * earlier test.
     */
    static MainActivity main;

    /** Opens the main screen as the splash does and taps its new-note button. */
    static NoteDetailActivity newNote() throws Exception {
        // Both preferences are written before launchDefault, so they are already stored when
        // MainActivity starts.
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 1);
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        MainActivity.launchDefault(RuntimeEnvironment.getApplication());
        // Must be assigned here, because open and other tests read main afterwards.
        main = next(MainActivity.class);
        idle(200);
        // The new-note button is what starts the editor; next then hands that editor to the test.
        main.binding.btnNewNote.performClick();
        NoteDetailActivity editor = next(NoteDetailActivity.class);
        idle(200);
        return editor;
    }

    /** A new note with this title and text, saved by its save button. */
    static Note saved(String title, String text) throws Exception {
        NoteDetailActivity a = newNote();
        a.binding.etTitle.setText(title);
        a.contentEditor.setText(text);
        a.binding.imgSave.performClick();
        idle(100);
        // The saved note is found through AppState.lastNoteId, the id the save leaves there, since
        // the editor itself is not returned to the caller.
        return NoteDatabase.getInstance().findNoteById(AppState.lastNoteId);
    }

    /** Opens a stored note as the note list does. */
    static NoteDetailActivity open(Note note) throws Exception {
        // Uses main as the launching context together with the note's id and folder id, so a main
        // screen must have been opened earlier in the test.
        NoteDetailActivity.openNote(main, note.noteId, note.folderId);
        NoteDetailActivity a = next(NoteDetailActivity.class);
        idle(200);
        return a;
    }

    /** Taps the view showing this text (or its clickable parent) under root. */
    static void tap(View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        // Climbs from the view showing the text to its nearest clickable ancestor, because a label
        // is often not the click target itself. If no View ancestor is clickable, the loop stops
        // at the top view and the click goes there.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }


    /** The view with this id name in the latest dialog. */
    static View inDialog(String idName) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Resolves the id by its name at run time with getIdentifier, so dialog views can be
        // reached by name. A name that matches nothing gives id 0, and the assert below fails with
        // that name as its message.
        View v = d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName()));
        assertNotNull(idName, v);
        return v;
    }

    /**
     * Rereads a note's current row, so that assertions see what the app wrote rather than a copy
     * the test already holds.
     */
    static Note stored(long id) {
        return NoteDatabase.getInstance().findNoteById(id);
    }

    /** Opens the editor's more menu and taps this entry. */
    static void more(NoteDetailActivity a, int label) throws Exception {
        a.binding.imgMore.performClick();
        idle(100);
        // The menu popup is taken as the last child of the editor's decor view, which relies on
        // the popup being the child attached most recently.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        View popup = decor.getChildAt(decor.getChildCount() - 1);
        // findFirst walks the popup depth-first and returns its first RecyclerView, which is taken
        // as the menu list.
        RecyclerView list = findFirst(popup, RecyclerView.class);
        // scrolls down the menu, as a user would, until the entry shows
        for (int i = 0; findText(popup, text(label)) == null && i < list.getAdapter().getItemCount(); i++) {
            // Each pass scrolls to one more position and idles before checking again. The loop
            // ends when the entry is shown or i reaches the item count, and tap then asserts that
            // the entry was found.
            list.scrollToPosition(i);
            idle(50);
        }
        tap(popup, text(label));
        idle(300);
    }

    /**
     * Resolves a string resource through the application, so assertions compare against the same
     * localized text the app shows.
     */
    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void createTypeSaveByButton() throws Exception {
        Note note = saved("Shopping", "milk and bread");
        assertEquals("Shopping", note.noteName);
        // Uses contains rather than equals because noteContent stores the text inside a larger
        // saved form, a JSON array of blocks as the tools tests parse it.
        assertTrue(note.noteContent, note.noteContent.contains("milk and bread"));
        assertEquals(text(R.string.has_saved), toast());
    }

    @Test
    public void backAndPauseSave() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("typed then back");
        // A down event followed by an up event makes one complete back press; the editor saves on
        // it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        // Nothing is returned by the back press, so the stored note is found by
        // AppState.lastNoteId.
        Note note = NoteDatabase.getInstance().findNoteById(AppState.lastNoteId);
        assertTrue(note.noteContent.contains("typed then back"));
        // title falls back to the first text
        assertEquals("typed then back", note.noteName);

        NoteDetailActivity b = open(note);
        // A reopened note starts read-only, so the float edit button must be tapped before its
        // text can change.
        b.binding.btnFloatEdit.performClick();
        b.contentEditor.setText("changed, then paused");
        // callActivityOnPause runs onPause directly, with no idle afterwards, so the next
        // assertion only passes if the save happens within onPause itself.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(b);
        assertTrue(NoteDatabase.getInstance().findNoteById(note.noteId).noteContent.contains("changed, then paused"));
    }

    @Test
    public void reopenReadOnlyThenEdit() throws Exception {
        Note note = saved("Read", "only text");
        NoteDetailActivity a = open(note);
        assertEquals("Read", a.binding.etTitle.getText().toString());
        // The text is searched for inside llContainer, the container of the rendered blocks, not
        // read from contentEditor.
        assertNotNull(findText(a.binding.llContainer, "only text"));
        assertFalse(a.editable);
        assertEquals(View.VISIBLE, a.binding.btnFloatEdit.getVisibility());
        assertFalse(a.binding.etTitle.isEnabled());
        a.binding.btnFloatEdit.performClick();
        idle(100);
        assertTrue(a.editable);
        assertTrue(a.binding.etTitle.isEnabled());
        // while editing, the header's edit icon saves and returns to read-only
        View headerEdit = a.getWindow().getDecorView().findViewWithTag("imgEdit");
        a.contentEditor.setText("edited text");
        headerEdit.performClick();
        idle(100);
        assertTrue(stored(note.noteId).noteContent.contains("edited text"));
        assertFalse(a.editable);
        assertFalse(a.binding.etTitle.isEnabled());
        // A second tap on the same icon makes the note editable again.
        headerEdit.performClick();
        assertTrue(a.editable);
    }

    @Test
    public void undoRedo() throws Exception {
        NoteDetailActivity a = newNote();
        // a tap on the empty block (the app clears it unrecorded, then records again)
        a.contentEditor.performClick();
        // The idle between the two appends lets each one be recorded as its own undo step. One
        // undo removes only " two", leaving "one", and redo brings back "one two".
        a.contentEditor.append("one");
        idle(100);
        a.contentEditor.append(" two");
        idle(100);
        a.binding.imgUndo.performClick();
        assertEquals("one", a.contentEditor.getText().toString());
        a.binding.imgRedo.performClick();
        assertEquals("one two", a.contentEditor.getText().toString());
    }

    @Test
    public void emptyNoteIsNotSaved() throws Exception {
        NoteDetailActivity a = newNote();
        // The highest order number of notes stands in for a count: an inserted note would change
        // it, so an equal value afterwards means nothing was stored.
        int before = NoteDatabase.getInstance().getMaxOrderNum("note");
        a.binding.imgSave.performClick();
        idle(100);
        assertEquals(text(R.string.not_save_empty), toast());
        assertEquals(before, NoteDatabase.getInstance().getMaxOrderNum("note"));
        // The editor closes even when there is nothing to save.
        assertTrue(a.isFinishing());
    }

    @Test
    public void historySnapshotAndRestore() throws Exception {
        Note note = saved("Plan", "first version");
        // the last edit was 7 hours ago: the next save keeps a snapshot
        note.noteModifyDate -= 7 * 3600_000L;
        // The older modify date is written back with saveEntity before the note is opened, so the
        // editor loads it: 7 * 3,600,000 ms = 25,200,000 ms earlier than the save.
        NoteDatabase.getInstance().saveEntity(note);
        NoteDetailActivity a = open(note);
        a.binding.btnFloatEdit.performClick();
        a.contentEditor.setText("the second version");
        a.binding.imgSave.performClick();
        idle(100);
        List<NoteHistory> history = NoteDatabase.getInstance().getNoteHistory(note.noteId, 0);
        // Exactly one snapshot is expected, and it holds the text from before the edit.
        assertEquals(1, history.size());
        assertTrue(history.get(0).noteContent.contains("first version"));

        NoteDetailActivity b = open(stored(note.noteId));
        more(b, R.string.history_note);
        // the row counts the words of its own version
        assertEquals("2 " + b.getString(R.string.word), ((TextView) inDialog("tv_words")).getText().toString());
        // Tapping the row's container opens a second editor showing that old version.
        inDialog("sl_container").performClick();
        NoteDetailActivity old = next(NoteDetailActivity.class);
        idle(200);
        assertNotNull(findText(old.binding.llContainer, "first version"));
        assertEquals(View.VISIBLE, old.binding.tvRestore.getVisibility());
        old.binding.tvRestore.performClick();
        assertEquals(text(R.string.note_has_restore), toast());
        // The note this ordering puts first is taken as the restored copy. It is stored as a
        // separate note named "Plan(1)", while the original keeps the second version.
        Note restored = NoteDatabase.getInstance().findAllOrdered(Note.class, "noteId", true).get(0);
        assertEquals("Plan(1)", restored.noteName);
        assertTrue(restored.noteContent.contains("first version"));
        assertTrue(stored(note.noteId).noteContent.contains("second version"));
    }

    @Test
    public void pinFavouriteLockCopy() throws Exception {
        Note note = saved("Flags", "some text");
        NoteDetailActivity a = open(note);
        more(a, R.string.add_to_home_screen);
        // The default of 0 passed to getLongExtra cannot match the saved note's id, so a missing
        // extra fails the check.
        assertEquals(note.noteId, next(WidgetStyleActivity.class).getIntent().getLongExtra("noteId", 0));
        more(a, R.string.pin);
        // The check is pin > 0 rather than equality to a fixed value.
        assertTrue(stored(note.noteId).pin > 0);
        more(a, R.string.collection);
        assertEquals(1, stored(note.noteId).isFavor);
        assertEquals(text(R.string.has_favor), toast());
        // no app lock yet: the lock screen opens to set one
        more(a, R.string.lock);
        next(LockActivity.class);
        // With LOCK_ENABLED_KEY set, the same menu entry now locks the note instead of opening
        // LockActivity.
        SPUtils.getInstance().put(AppConstants.LOCK_ENABLED_KEY, true);
        more(a, R.string.lock);
        assertEquals(1, stored(note.noteId).locked);
        more(a, R.string.copy_note);
        idle(300);
        assertEquals(text(R.string.the_note_has_copyed), toast());
        // Uses the same ordering as the restore test to take the copy, and checks that the copy
        // has a different id. The text is trimmed before comparing.
        Note copy = NoteDatabase.getInstance().findAllOrdered(Note.class, "noteId", true).get(0);
        assertNotEquals(note.noteId, copy.noteId);
        assertEquals("some text", copy.getNoteText().trim());
    }

    @Test
    public void deleteToTrash() throws Exception {
        Note note = saved("Gone", "to the bin");
        NoteDetailActivity a = open(note);
        more(a, R.string.delete);
        // Delete asks for confirmation first; tv_delete in that dialog confirms it.
        inDialog("tv_delete").performClick();
        idle(100);
        // The row stays in the database with status 1, and the app then starts MainActivity.
        assertEquals(1, stored(note.noteId).status);
        next(MainActivity.class);
    }

    @Test
    public void searchInNote() throws Exception {
        // "cat" occurs twice: once alone and once inside "cats". The counter therefore reads 1/2
        // at first and 2/2 after next.
        Note note = saved("Find", "one cat, two cats");
        NoteDetailActivity a = open(note);
        more(a, R.string.note_search);
        assertEquals(View.VISIBLE, a.binding.llSearch.getVisibility());
        a.binding.etSearch.setText("cat");
        idle(100);
        assertEquals("1/2", a.binding.tvSearchCount.getText().toString());
        a.binding.imgSearchNext.performClick();
        assertEquals("2/2", a.binding.tvSearchCount.getText().toString());
        Spanned shown = a.contentEditor.getText();
        // lastIndexOf finds the "cat" inside "cats" at index 13, so the spans over 13..16 are
        // checked.
        int second = shown.toString().lastIndexOf("cat");
        boolean current = false;
        for (BackgroundColorSpan span : shown.getSpans(second, second + 3, BackgroundColorSpan.class)) {
            // The current match is told apart by that exact background colour; |= keeps the flag
            // true once any span has it.
            current |= span.getBackgroundColor() == 0xFFC09601;
        }
        assertTrue(current);
        a.binding.imgCloseSearch.performClick();
        idle(100);
        // assertNotEquals with VISIBLE accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, a.binding.llSearch.getVisibility());
    }

    @Test
    public void shareAsTextImageAndPdf() throws Exception {
        NoteDetailActivity a = open(saved("Trip", "pack the bags"));
        a.binding.imgShare.performClick();
        inDialog("text_option").performClick();
        // The text share is expected to join the title and the text with a newline, as in
        // "Trip\npack the bags".
        Intent sent = sharedIntent();
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Trip\npack the bags"));

        a.binding.imgShare.performClick();
        inDialog("image_option").performClick();
        idle(300);
        sent = sharedIntent();
        // The image share is checked only by its MIME type prefix and the presence of a stream
        // URI.
        assertTrue(sent.getType().startsWith("image/"));
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // PDF is for VIP users only
        a.binding.imgShare.performClick();
        inDialog("pdf_option").performClick();
        // Without VIP status, the PDF option starts VipActivity instead of sharing.
        VipActivity vip = next(VipActivity.class);
        try {
            // A "lifetime" product is added to BillingClient.ownedProducts; the restore button on
            // VipActivity then runs before the PDF option is tried again.
            BillingClient.ownedProducts.add("lifetime");
            vip.binding.tvRestore.performClick();
            a.binding.imgShare.performClick();
            inDialog("pdf_option").performClick();
            // A longer idle than the other share options is given before the shared intent is
            // read.
            idle(1000);
            sent = sharedIntent();
            Uri pdf = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The PDF is opened through the content resolver at the shared URI; try-with-resources
            // closes the renderer.
            try (PdfRenderer read = new PdfRenderer(a.getContentResolver().openFileDescriptor(pdf, "r"))) {
                assertEquals(1, read.getPageCount()); // the captured note on one page
            }
        } finally {
            // The product set and the three AppState flags are reset even if an assertion fails,
            // so later tests in the same process start without VIP status.
            BillingClient.ownedProducts.clear();
            AppState.isVip = AppState.isSubscribed = AppState.adFree = false;
        }
    }

    @Test
    public void noteInfo() throws Exception {
        NoteDetailActivity a = open(saved("Info", "three little words"));
        a.binding.imgEditInfo.performClick();
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        // "three little words" has 3 words, so the info message must begin with "3 ".
        assertTrue(shadowOf(info).getMessage().toString().startsWith("3 "));
    }

    @Test
    public void tagsAddAndRemove() throws Exception {
        Note note = saved("Tagged", "text");
        NoteDetailActivity a = open(note);
        a.binding.imgEditTag.performClick();
        ((TextView) inDialog("name_edit")).setText("");
        inDialog("ok_text").performClick();
        assertEquals(0, a.binding.llTagContainer.getChildCount());
        ((TextView) inDialog("name_edit")).setText("work");
        inDialog("ok_text").performClick();
        idle(100);
        Tag tag = NoteDatabase.getInstance().findTagByName("work");
        assertNotNull(tag);
        // Tag ids are stored wrapped in commas, so ",id," matches only that exact id. For example,
        // id 1 searched without commas would also match inside ",12,".
        assertTrue(NoteDatabase.getInstance().getNoteTagIds(note.noteId).contains("," + tag.tagId + ","));
        assertNotNull(findText(a.binding.llTagContainer, "work"));
        tap(a.binding.llTagContainer, "work");
        // Tapping a chip asks for confirmation; its positive button removes the tag from the note.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertNull(findText(a.binding.llTagContainer, "work"));
        assertFalse(Utility.getSafeString(NoteDatabase.getInstance().getNoteTagIds(note.noteId)).contains("," + tag.tagId + ","));
        // a deleted tag's name makes a new tag: listed on the Tags screen, its chip kept on reopening
        NoteDatabase.getInstance().deleteTag(tag.tagId);
        a.binding.imgEditTag.performClick();
        ((TextView) inDialog("name_edit")).setText("work");
        inDialog("ok_text").performClick();
        idle(100);
        assertTrue(NoteDatabase.getInstance().getAllTags().stream().anyMatch(t -> "work".equals(t.tagName)));
        // open starts a fresh editor, so the chip must come from stored data and not from the
        // current screen.
        assertNotNull(findText(open(note).binding.llTagContainer, "work"));
    }

    @Test
    public void moveToCategory() throws Exception {
        Note note = saved("Move", "me");
        NoteDetailActivity a = open(note);
        Folder target = null;
        // Keeps the last folder whose id differs from the note's. The test needs at least one
        // other folder; otherwise target stays null.
        for (Folder f : NoteDatabase.getInstance().getFolders()) {
            if (f.folderId != note.folderId) target = f;
        }
        a.binding.llCategory.performClick();
        idle(100);
        // The folder is chosen by tapping its name anywhere in the editor's window.
        tap(a.getWindow().getDecorView(), target.folderName);
        assertEquals(target.folderName, a.binding.tvCategory.getText().toString());
        assertEquals(target.folderId, stored(note.noteId).folderId);
    }

    @Test
    public void reminderAsksCalendarPermission() throws Exception {
        Note note = saved("Remind", "call mum");
        NoteDetailActivity a = open(note);
        a.binding.imgEditTime.performClick();
        // The dialog moves one month ahead and saves; the reminder is written only after the
        // permission result arrives.
        inDialog("next_month_button").performClick();
        inDialog("save_button").performClick();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_CALENDAR, asked[0]);
        // Before permission is granted, remindTime stays 0.
        assertEquals(0, stored(note.noteId).remindTime);
        shadowOf(a.getApplication()).grantPermissions(asked);
        // The grant is applied to the shadow application and then delivered by calling
        // onRequestPermissionsResult directly, with two PERMISSION_GRANTED codes.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle(100);
        long when = stored(note.noteId).remindTime;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        Calendar r = Calendar.getInstance();
        r.setTimeInMillis(when);
        // Only the month is compared. For example, if now is December, adding one month gives
        // January and the reminder must fall in January.
        assertEquals(c.get(Calendar.MONTH), r.get(Calendar.MONTH));
        assertEquals(when, a.remindTime);
    }

    @Test
    public void moodAndDate() throws Exception {
        Note note = saved("Diary", "a day");
        NoteDetailActivity a = open(note);
        // Like the header's edit icon, the mood and date controls are found by view tag.
        a.getWindow().getDecorView().findViewWithTag("imgMood").performClick();
        ViewGroup moods = (ViewGroup) inDialog("color_container");
        moods.getChildAt(2).performClick();
        inDialog("btn_confirm").performClick();
        idle(100);
        // The stored mood must equal the integer tag of the third mood view, the one tapped.
        assertEquals(Utility.getSafeInt32(moods.getChildAt(2).getTag()), stored(note.noteId).mood);

        a.getWindow().getDecorView().findViewWithTag("tvDate").performClick();
        inDialog("btn_next_month").performClick();
        inDialog("btn_confirm").performClick();
        idle(100);
        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(note.noteDate);
        Calendar after = Calendar.getInstance();
        after.setTimeInMillis(stored(note.noteId).noteDate);
        before.add(Calendar.MONTH, 1);
        // The date dialog moved one month ahead, so the stored noteDate must be in the month after
        // the original date.
        assertEquals(before.get(Calendar.MONTH), after.get(Calendar.MONTH));
    }

    /** The intent the app passed to the system share sheet last. */
    static Intent sharedIntent() {
        // getNextStartedActivity takes the intent off the queue. A chooser is unwrapped to its
        // inner intent, which must be ACTION_SEND.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            i = i.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, i.getAction());
        return i;
    }

    /**
     * Checks the root itself first, then its children depth-first in order. Returns the first
     * instance found, or null when there is none.
     */
    static <T> T findFirst(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = findFirst(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
