package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.Tag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * Organizing jobs (categories, tags, favourites, trash, reminders), each reached from the main
 * screen's own menu entries as a user would.
 */
public class OrganizeJobsTest extends AppTestBase {

    /** The main screen after earlier launches (no rate prompt), with its welcome notes. */
    static MainActivity main() throws InterruptedException {
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 2);
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(300);
        return main;
    }

    /** Taps the view showing this text in the activity's window (popups too), then lets it run. */
    static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws InterruptedException {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    static void click(View view) throws InterruptedException {
        view.performClick();
        idle(200);
    }

    /** Presses the "more" button of the list's row at this position. */
    static void more(RecyclerView list, int position) throws InterruptedException {
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_more));
    }

    /** Types a name into the shown name dialog (TagEditPopup) and presses its OK button. */
    static void enterName(String name) throws InterruptedException {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.name_edit)).setText(name);
        root.findViewById(R.id.ok_text).performClick();
        idle(200);
    }

    /** Confirms the shown ConfirmDialog. */
    static void confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        idle(200);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Note note(long folderId, String name, String content) {
        Note note = new Note();
        note.folderId = folderId;
        note.noteName = name;
        note.noteContent = content;
        note.noteDate = note.noteModifyDate = System.currentTimeMillis();
        note.tagIds = "";
        assertTrue(NoteDatabase.getInstance().saveEntity(note));
        return note;
    }

    static List<String> folderNames() {
        List<String> names = new ArrayList<>();
        for (Folder folder : NoteDatabase.getInstance().getFolders()) {
            names.add(folder.folderName);
        }
        return names;
    }

    @Test
    public void categoriesListAddRefusesEmptyOrTakenName() throws Exception {
        MainActivity main = main();
        main.binding.drawerMenu.llCategory.performClick();
        CategoryActivity screen = next(CategoryActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Personal"));
        assertNotNull(findText(root, "(3)"));

        screen.binding.layoutAddCategory.performClick();
        enterName("  ");
        assertEquals(screen.getString(R.string.input_category), toast());
        enterName("Work");
        assertEquals(screen.getString(R.string.category_exist), toast());
        enterName("Trips");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("All", "Personal", "Work", "Trips"), folderNames());
        assertNotNull(findText(root, "Trips"));
    }

    @Test
    public void categoryReorderKeptRenameDelete() throws Exception {
        MainActivity main = main();
        main.binding.drawerMenu.llCategory.performClick();
        CategoryActivity screen = next(CategoryActivity.class);
        idle(300);
        // a drag reports its moves to the adapter (SwipeCallback.onMove); "All" stays first
        screen.adapter.onPageMoved(2, 1);
        assertEquals(List.of("All", "Work", "Personal"), folderNames());
        screen.adapter.onPageMoved(1, 0);
        assertEquals(screen.getString(R.string.invalidate), toast());
        assertEquals(List.of("All", "Work", "Personal"), folderNames());

        RecyclerView list = screen.binding.dataRecycler;
        more(list, 1);
        tap(screen, screen.getString(R.string.rename));
        enterName("Office");
        assertEquals(List.of("All", "Office", "Personal"), folderNames());
        assertNotNull(findText(list, "Office"));

        more(list, 2);
        tap(screen, screen.getString(R.string.delete));
        confirm();
        assertEquals(List.of("All", "Office"), folderNames());

        more(list, 0);
        tap(screen, screen.getString(R.string.delete));
        assertEquals(screen.getString(R.string.this_category_cant_be_delete), toast());
        assertEquals(List.of("All", "Office"), folderNames());
    }

    static long idOf(String name) {
        for (Note note : NoteDatabase.getInstance().queryNotes(0, "", "", 0, -1, -1, -1)) {
            if (note.noteName.equals(name)) return note.noteId;
        }
        throw new AssertionError("no note " + name);
    }

    @Test
    public void tagsAddRenameDeleteAndNotesWithTag() throws Exception {
        MainActivity main = main();
        main.binding.drawerMenu.llTag.performClick();
        TagActivity screen = next(TagActivity.class);
        idle(300);
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
        screen.binding.addButton.performClick();
        enterName("");
        assertEquals(screen.getString(R.string.input_tag_name), toast());
        enterName("Home");
        screen.binding.addButton.performClick();
        enterName("Home");
        assertEquals(screen.getString(R.string.tag_exist), toast());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(1, NoteDatabase.getInstance().getAllTags().size());

        RecyclerView list = screen.binding.recyclerView;
        idle(200);
        more(list, 0);
        tap(screen, screen.getString(R.string.rename));
        enterName("House");
        Tag tag = NoteDatabase.getInstance().getAllTags().get(0);
        assertEquals("House", tag.tagName);

        NoteDatabase.getInstance().addTagToNote(idOf("Welcome"), tag.tagId);
        tap(list, "House");
        TagNotesActivity notes = next(TagNotesActivity.class);
        idle(300);
        View root = notes.getWindow().getDecorView();
        assertNotNull(findText(root, "Welcome"));
        assertNull(findText(root, "Checklists"));

        more(list, 0);
        tap(screen, screen.getString(R.string.delete));
        confirm();
        assertTrue(NoteDatabase.getInstance().getAllTags().isEmpty());
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
    }

    @Test
    public void favouritesListed() throws Exception {
        MainActivity main = main();
        NoteDatabase.getInstance().setNoteFavor(idOf("Checklists"), 1);
        main.binding.drawerMenu.llFavor.performClick();
        FavorActivity screen = next(FavorActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Checklists"));
        assertNull(findText(root, "Welcome"));
        assertEquals(View.INVISIBLE, screen.binding.emptyView.getVisibility());
    }

    /** Long-presses the note card showing this title. */
    static void longPress(View root, String title) throws InterruptedException {
        View view = findText(root, title);
        assertNotNull("no note " + title, view);
        while (!(view.getTag() instanceof Note && view.isLongClickable())) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        idle(200);
    }

    @Test
    public void trashRecoverDeleteAndDeleteAll() throws Exception {
        MainActivity main = main();
        long welcome = idOf("Welcome"), checklists = idOf("Checklists"), reminders = idOf("Reminders");
        for (long id : new long[]{welcome, checklists, reminders}) {
            NoteDatabase.getInstance().setNoteStatus(id, 1);
        }
        main.binding.drawerMenu.llRecycle.performClick();
        RecycleActivity screen = next(RecycleActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();

        longPress(root, "Welcome");
        tap(screen, screen.getString(R.string.recover));
        assertEquals(screen.getString(R.string.has_recover), toast());
        assertEquals(0, NoteDatabase.getInstance().findNoteById(welcome).status);
        assertNull(findText(root, "Welcome"));

        longPress(root, "Checklists");
        tap(screen, screen.getString(R.string.delete));
        confirm();
        assertNull(NoteDatabase.getInstance().findNoteById(checklists));
        assertNull(findText(root, "Checklists"));

        View deleteAll = screen.findViewById(R.id.btn_common_right);
        click(deleteAll);
        confirm();
        assertNull(NoteDatabase.getInstance().findNoteById(reminders));
        assertNotNull(NoteDatabase.getInstance().findNoteById(welcome));
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
        click(deleteAll);
        assertEquals(screen.getString(R.string.no_note_delete), toast());
    }

    @Test
    public void remindersListed() throws Exception {
        MainActivity main = main();
        Note note = NoteDatabase.getInstance().findNoteById(idOf("Reminders"));
        note.remindTime = System.currentTimeMillis() + 3600_000L;
        NoteDatabase.getInstance().updateNoteRemind(note);
        main.binding.drawerMenu.llRemind.performClick();
        RemindActivity screen = next(RemindActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Reminders"));
        assertNull(findText(root, "Welcome"));
    }
}
