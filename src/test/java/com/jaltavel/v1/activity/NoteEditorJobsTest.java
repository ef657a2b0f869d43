package com.jaltavel.v1.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.vo.Note;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs of the note editor (NoteDetailActivity), reached as MainActivity's new-note button reaches it. */
public class NoteEditorJobsTest extends AppTestBase {

    static MainActivity main;

    /** Opens the main screen as the splash does and taps its new-note button. */
    static NoteDetailActivity newNote() throws Exception {
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 1);
        SPUtils.getInstance().put(AppConstants.KEY_SHOW_GUIDE, false);
        MainActivity.launchDefault(RuntimeEnvironment.getApplication());
        main = next(MainActivity.class);
        idle(200);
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
        return NoteDatabase.getInstance().findNoteById(AppState.lastNoteId);
    }

    /** Opens a stored note as the note list does. */
    static NoteDetailActivity open(Note note) throws Exception {
        NoteDetailActivity.openNote(main, note.noteId, note.folderId);
        NoteDetailActivity a = next(NoteDetailActivity.class);
        idle(200);
        return a;
    }

    /** Taps the view showing this text (or its clickable parent) under root. */
    static void tap(View root, String text) throws Exception {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void createTypeSaveByButton() throws Exception {
        Note note = saved("Shopping", "milk and bread");
        assertEquals("Shopping", note.noteName);
        assertTrue(note.noteContent, note.noteContent.contains("milk and bread"));
        assertEquals(text(ultranotes.notebook.notepad.notes.R.string.has_saved), toast());
    }

    @Test
    public void backAndPauseSave() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("typed then back");
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
        Note note = NoteDatabase.getInstance().findNoteById(AppState.lastNoteId);
        assertTrue(note.noteContent.contains("typed then back"));
        // title falls back to the first text
        assertEquals("typed then back", note.noteName);

        NoteDetailActivity b = open(note);
        b.binding.btnFloatEdit.performClick();
        b.contentEditor.setText("changed, then paused");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(b);
        assertTrue(NoteDatabase.getInstance().findNoteById(note.noteId).noteContent.contains("changed, then paused"));
    }

    @Test
    public void reopenReadOnlyThenEdit() throws Exception {
        Note note = saved("Read", "only text");
        NoteDetailActivity a = open(note);
        assertEquals("Read", a.binding.etTitle.getText().toString());
        assertNotNull(findText(a.binding.llContainer, "only text"));
        assertFalse(a.editable);
        assertEquals(View.VISIBLE, a.binding.btnFloatEdit.getVisibility());
        assertFalse(a.binding.etTitle.isEnabled());
        a.binding.btnFloatEdit.performClick();
        idle(100);
        assertTrue(a.editable);
        assertTrue(a.binding.etTitle.isEnabled());
    }

    @Test
    public void undoRedo() throws Exception {
        NoteDetailActivity a = newNote();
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
        int before = NoteDatabase.getInstance().getMaxOrderNum("note");
        a.binding.imgSave.performClick();
        idle(100);
        assertEquals(text(ultranotes.notebook.notepad.notes.R.string.not_save_empty), toast());
        assertEquals(before, NoteDatabase.getInstance().getMaxOrderNum("note"));
        assertTrue(a.isFinishing());
    }
}
