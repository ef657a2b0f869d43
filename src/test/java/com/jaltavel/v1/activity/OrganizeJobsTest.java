/*
 * Robolectric tests drive the main screen's menus and the screens they open to organize notes into
 * categories, tags, favourites, trash and reminders, then check both the visible views and what
 * NoteDatabase stores. The helpers at the top act as a user would: main() starts MainActivity,
 * while tap and click press a view and then idle for a fixed time. enterName and confirm act on
 * whichever dialog ShadowDialog saw last, so each must directly follow the click that opened that
 * dialog. note, idOf, tagNames and folderNames read or write the database directly, to set up
 * state and to compare names in stored order. CalendarProvider records calendar inserts so the
 * reminder tests can inspect the event and alert rows.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.adapter.SwipeCallback;
import com.jaltavel.v1.adapter2.CategoryFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.Tag;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/**
 * Organizing jobs (categories, tags, favourites, trash, reminders), each reached from the main
 * screen's own menu entries as a user would.
 */
public class OrganizeJobsTest extends AppTestBase {

    /** The main screen after earlier launches (no rate prompt), with its welcome notes. */
    static MainActivity main() throws InterruptedException {
        // Stored in shared preferences before start, so the value is already present when the
        // activity is created.
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, 2);
        MainActivity main = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Lets work posted during launch finish before the tests query views or the database.
        idle(300);
        return main;
    }

    /** Taps the view showing this text in the activity's window (popups too), then lets it run. */
    static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    /**
     * findText may land on a label nested inside a clickable row, so the loop climbs parents until
     * one has a click listener. If none has one, it stops at the top of the hierarchy and clicks
     * that view.
     */
    static void tap(View root, String text) throws InterruptedException {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The idle after performClick lets posted work run, such as dialogs, toasts and activity
     * starts, so the next assertion sees the click's effects.
     */
    static void click(View view) throws InterruptedException {
        view.performClick();
        idle(200);
    }

    /** Presses the "more" button of the list's row at this position. */
    static void more(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // position must be a row currently on screen.
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_more));
    }

    /** Types a name into the shown name dialog (TagEditPopup) and presses its OK button. */
    static void enterName(String name) throws InterruptedException {
        // Works on the most recently shown dialog. A rejected name leaves that dialog open, so
        // callers may call this again to type a new name into the same dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.name_edit)).setText(name);
        // Whether the dialog closes depends on the screen's own name checks; the tests assert the
        // outcome through toasts and isShowing.
        root.findViewById(R.id.ok_text).performClick();
        idle(200);
    }

    /** Confirms the shown ConfirmDialog. */
    static void confirm() throws InterruptedException {
        // Asserting isShowing first makes a missing confirmation fail here rather than at the
        // click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_delete is the confirming button of the dialog.
        dialog.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        idle(200);
    }

    /**
     * Saves a note straight into the database with creation and modify dates both set to now and
     * no tags. The returned object is later read for its noteId.
     */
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

    /**
     * Names come back in the order getAllTags returns them, so list assertions check tag order as
     * well as contents.
     */
    static List<String> tagNames() {
        List<String> names = new ArrayList<>();
        for (Tag tag : NoteDatabase.getInstance().getAllTags()) {
            names.add(tag.tagName);
        }
        return names;
    }

    /**
     * Same as tagNames, but for folders; the assertions rely on "All" always coming back first.
     */
    static List<String> folderNames() {
        List<String> names = new ArrayList<>();
        for (Folder folder : NoteDatabase.getInstance().getFolders()) {
            names.add(folder.folderName);
        }
        return names;
    }

    @Test
    public void categoriesListAddRefusesEmptyOrTakenName() throws Exception {
        // The category screen opens from the drawer and shows the starting folders, where "(3)" is
        // the count of notes in Personal.
        MainActivity main = main();
        main.binding.drawerMenu.llCategory.performClick();
        CategoryActivity screen = next(CategoryActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Personal"));
        assertNotNull(findText(root, "(3)"));

        // One add dialog takes three names. Whitespace only is refused as empty, "Work" is refused
        // as taken, and "Trips" is accepted, closing the dialog and appending the folder last.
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

    /** Category screen from the folder switcher's "Add category" entry; main hears of the changes. */
    @Test
    public void categoryReorderKeptRenameDelete() throws Exception {
        // The screen's intent is captured and run in its own controller, so the test can later
        // destroy it and check that main picked up the changes.
        MainActivity main = main();
        click(main.binding.llFolder);
        tap(main, main.getString(R.string.add_category));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class, intent).setup();
        CategoryActivity screen = controller.get();
        idle(300);
        // a drag reports its moves to the adapter (SwipeCallback.onMove); "All" stays first
        screen.adapter.onPageMoved(2, 1);
        // Moving position 2 to 1 swaps the last two rows: [All, Personal, Work] becomes [All,
        // Work, Personal].
        assertEquals(List.of("All", "Work", "Personal"), folderNames());
        // A move onto position 0 is refused with the invalidate toast, and the stored order stays
        // as it was.
        screen.adapter.onPageMoved(1, 0);
        assertEquals(screen.getString(R.string.invalidate), toast());
        assertEquals(List.of("All", "Work", "Personal"), folderNames());

        RecyclerView list = screen.binding.dataRecycler;
        // rows swipe sideways only, so scrolling the list removes none
        int flags = new SwipeCallback(screen.adapter).getMovementFlags(list, list.findViewHolderForAdapterPosition(1));
        // makeFlag packs UP and DOWN into the swipe bits, so a zero AND with the flags means no
        // vertical swipe direction is enabled.
        assertEquals(0, flags & ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, ItemTouchHelper.UP | ItemTouchHelper.DOWN));
        // Row 1 is "Work" after the reorder and is renamed to "Office" through its more menu.
        more(list, 1);
        tap(screen, screen.getString(R.string.rename));
        enterName("Office");
        assertEquals(List.of("All", "Office", "Personal"), folderNames());
        assertNotNull(findText(list, "Office"));

        // Row 2, "Personal", is deleted only after the confirm dialog.
        more(list, 2);
        tap(screen, screen.getString(R.string.delete));
        confirm();
        assertEquals(List.of("All", "Office"), folderNames());

        // Row 0, "All", is refused with a toast before any confirm dialog, and no folder is
        // removed.
        more(list, 0);
        tap(screen, screen.getString(R.string.delete));
        assertEquals(screen.getString(R.string.this_category_cant_be_delete), toast());
        assertEquals(List.of("All", "Office"), folderNames());

        // The category screen is closed fully, and the folder switcher reopened on main now lists
        // the renamed folder and not the deleted one.
        controller.pause().stop().destroy();
        idle(300);
        click(main.binding.llFolder);
        View root = main.getWindow().getDecorView();
        assertNotNull(findText(root, "Office"));
        assertNull(findText(root, "Personal"));
    }

    /** The first RecyclerView under root. */
    static RecyclerView recycler(View root) {
        // Depth-first search in child order that returns the first match, or null when no
        // RecyclerView is found.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The category tab as MainActivity shows it in the category-tab style (in fl_container). */
    @Test
    public void categoryTabAndCategoryNotesSelectSortDelete() throws Exception {
        MainActivity main = main();
        // Both notes go into folder id 2, which the list screen opened below then shows.
        Note groceries = note(2, "Groceries", "[]");
        Note books = note(2, "Books", "[]");
        // Moving Books' modify date back by 60 s makes Groceries the newer note, so it starts at
        // row 0. Sorting by name ascending then puts Books first, a change visible at row 0.
        books.noteModifyDate -= 60_000;
        NoteDatabase.getInstance().saveEntity(books);
        // commitNow attaches the fragment at once, so its views exist for the clicks that follow.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new CategoryFragment()).commitNow();
        idle(300);
        View tab = main.findViewById(R.id.fl_container);
        // The tab's add button opens the same name dialog as the category screen, with the same
        // duplicate check.
        click(tab.findViewById(R.id.btn_add_category));
        enterName("Work");
        assertEquals(main.getString(R.string.category_exist), toast());
        enterName("Trips");
        assertEquals(List.of("All", "Personal", "Work", "Trips"), folderNames());
        assertNotNull(findText(tab, "Trips"));

        tap(tab, "Personal");
        CategoryListNoteActivity screen = next(CategoryListNoteActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        // The notes list lives inside a fragment in fl_container, so it is found by search rather
        // than by binding.
        RecyclerView list = recycler(screen.findViewById(R.id.fl_container));
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(list.findViewHolderForAdapterPosition(0).itemView, "Groceries"));

        click(screen.binding.imageCommonRight);
        tap(screen, screen.getString(R.string.sort));
        // The sort option is chosen in one dialog and applied with confirm_button, after which the
        // order is stored as the preference string asserted next.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.sort_name_asc));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.confirm_button));
        assertEquals("noteName asc", SPUtils.getInstance().getString(AppConstants.KEY_SORT_ORDER));
        assertNotNull(findText(list.findViewHolderForAdapterPosition(0).itemView, "Books"));

        click(screen.binding.imageCommonRight);
        tap(screen, screen.getString(R.string.select));
        assertEquals(View.VISIBLE, screen.binding.selectContainer.getVisibility());
        // A back press in select mode only leaves select mode; the activity does not finish.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.binding.selectContainer.getVisibility());
        click(screen.binding.imageCommonRight);
        tap(screen, screen.getString(R.string.select));
        // Deleting with nothing selected shows a toast and no dialog.
        click(screen.binding.imageDelete);
        assertEquals(screen.getString(R.string.no_select_notes), toast());
        tap(root, "Groceries");
        // The selection title starts with the selected count, here 1.
        assertTrue(screen.binding.checkTitle.getText().toString().startsWith("1"));
        click(screen.binding.imageDelete);
        confirm();
        // Deleting from this screen sets status to 1 rather than removing the row; the trash test
        // treats status 1 as trashed.
        assertEquals(1, NoteDatabase.getInstance().findNoteById(groceries.noteId).status);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.binding.selectContainer.getVisibility());

        // recreated, as on rotation, the screen keeps one list
        ActivityController<CategoryListNoteActivity> again = Robolectric.buildActivity(CategoryListNoteActivity.class, screen.getIntent()).setup();
        // After recreation exactly one fragment must sit in fl_container, so the screen does not
        // add a second list on top of the restored one.
        again.recreate();
        assertEquals(1, again.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_container).count());
    }

    /**
     * Linear search over the queryNotes result for an exact name match, returning the first hit. A
     * missing name fails the test with the name in the message.
     */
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
        // No tags exist at first, so the empty view is shown.
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
        screen.binding.addButton.performClick();
        enterName("");
        assertEquals(screen.getString(R.string.input_tag_name), toast());
        enterName("Home");
        // Once one tag exists the empty view turns INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, screen.binding.emptyView.getVisibility());
        screen.binding.addButton.performClick();
        enterName("Home");
        assertEquals(screen.getString(R.string.tag_exist), toast());
        // A refused name leaves the dialog open, so it is dismissed before the next add.
        ShadowDialog.getLatestDialog().dismiss();
        screen.binding.addButton.performClick();
        enterName("Work");
        // The newer tag "Work" is listed before "Home".
        assertEquals(List.of("Work", "Home"), tagNames());
        // a drag reports its moves to the adapter (SwipeCallback.onMove); the order is kept
        screen.adapter.onPageMoved(0, 1);
        // Moving row 0 to 1 swaps the stored order.
        assertEquals(List.of("Home", "Work"), tagNames());

        RecyclerView list = screen.binding.recyclerView;
        more(list, 0);
        tap(screen, screen.getString(R.string.rename));
        enterName("House");
        assertEquals(List.of("House", "Work"), tagNames());
        Tag tag = NoteDatabase.getInstance().findTagByName("House");

        // The tag is attached in the database directly. Tapping its row then opens a list that
        // holds only notes carrying it: Welcome is shown, Checklists is not.
        NoteDatabase.getInstance().addTagToNote(idOf("Welcome"), tag.tagId);
        tap(list, "House");
        TagNotesActivity notes = next(TagNotesActivity.class);
        idle(300);
        View root = notes.getWindow().getDecorView();
        assertNotNull(findText(root, "Welcome"));
        assertNull(findText(root, "Checklists"));

        // The tag screen is still in place, so its list is used again to delete the renamed tag.
        more(list, 0);
        tap(screen, screen.getString(R.string.delete));
        confirm();
        assertEquals(List.of("Work"), tagNames());
        assertNull(findText(list, "House"));
    }

    /** Favourites from the More tab, whose counts leave out trashed notes and deleted tags. */
    @Test
    public void favouritesListedFromMoreTab() throws Exception {
        MainActivity main = main();
        NoteDatabase db = NoteDatabase.getInstance();
        // Two favourites are set up, but Welcome is also trashed (status 1). Of the two new tags,
        // Old is deleted, so each count on the More tab should be 1.
        db.setNoteFavor(idOf("Checklists"), 1);
        long trashed = idOf("Welcome");
        db.setNoteFavor(trashed, 1);
        db.setNoteStatus(trashed, 1);
        for (String name : new String[]{"Home", "Old"}) {
            Tag tag = new Tag();
            tag.tagName = name;
            db.saveEntity(tag);
        }
        db.deleteTag(db.findTagByName("Old").tagId);
        tap(main, main.getString(R.string.more));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_favor_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_tag_count)).getText().toString());

        // The favourites list shows only Checklists; the trashed favourite and the non-favourite
        // Reminders are absent.
        click(main.findViewById(R.id.ll_favor_container));
        FavorActivity screen = next(FavorActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Checklists"));
        assertNull(findText(root, "Welcome"));
        assertNull(findText(root, "Reminders"));
        assertEquals(View.INVISIBLE, screen.binding.emptyView.getVisibility());
    }

    /** Long-presses the note card showing this title. */
    static void longPress(View root, String title) throws InterruptedException {
        // The climb stops at the view that carries a Note as its tag and is long-clickable, so the
        // press reaches the card the adapter bound.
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
        // All three starting notes are trashed so the trash screen lists them.
        for (long id : new long[]{welcome, checklists, reminders}) {
            NoteDatabase.getInstance().setNoteStatus(id, 1);
        }
        main.binding.drawerMenu.llRecycle.performClick();
        RecycleActivity screen = next(RecycleActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();

        // Recover sets status back to 0 and drops the note from the trash list.
        longPress(root, "Welcome");
        tap(screen, screen.getString(R.string.recover));
        assertEquals(screen.getString(R.string.has_recover), toast());
        assertEquals(0, NoteDatabase.getInstance().findNoteById(welcome).status);
        assertNull(findText(root, "Welcome"));

        // Delete in trash removes the note from the database entirely, so findNoteById returns
        // null.
        longPress(root, "Checklists");
        tap(screen, screen.getString(R.string.delete));
        confirm();
        assertNull(NoteDatabase.getInstance().findNoteById(checklists));
        assertNull(findText(root, "Checklists"));

        // The toolbar's right button empties the trash after confirmation. Welcome survives
        // because it was recovered earlier.
        View deleteAll = screen.findViewById(R.id.btn_common_right);
        click(deleteAll);
        confirm();
        assertNull(NoteDatabase.getInstance().findNoteById(reminders));
        assertNotNull(NoteDatabase.getInstance().findNoteById(welcome));
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
        // With the trash empty, the button only toasts and opens no dialog.
        click(deleteAll);
        assertEquals(screen.getString(R.string.no_note_delete), toast());
    }

    @Test
    public void remindersListed() throws Exception {
        MainActivity main = main();
        Note note = NoteDatabase.getInstance().findNoteById(idOf("Reminders"));
        // A reminder one hour ahead (3600_000 ms) puts Reminders on the reminder list, while
        // Welcome, having none, stays off it.
        note.remindTime = System.currentTimeMillis() + 3600_000L;
        NoteDatabase.getInstance().updateNoteRemind(note);
        main.binding.drawerMenu.llRemind.performClick();
        RemindActivity screen = next(RemindActivity.class);
        idle(300);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "Reminders"));
        assertNull(findText(root, "Welcome"));
    }

    /** The device calendar's provider (Robolectric has none): keeps what is inserted. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * The lists are static so the test can read them without holding the provider instance.
         * onCreate clears both, so each registration starts empty.
         */
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> alerts = new ArrayList<>();

        @Override
        public boolean onCreate() {
            events.clear();
            alerts.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Every query, whatever its arguments, returns one row with a fixed _ID, so any
            // calendar lookup finds exactly one calendar.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Rows sent to Events.CONTENT_URI go to events, and any other URI to alerts. The
            // returned id is the list's new size, so the first insert yields id 1.
            List<ContentValues> rows = uri.equals(CalendarContract.Events.CONTENT_URI) ? events : alerts;
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void reminderSetInEditorGoesToCalendarWithAlert() throws Exception {
        MainActivity main = main();
        // Registers CalendarProvider under the calendar authority so the editor's calendar writes
        // land in its lists.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        long id = idOf("Welcome");
        NoteDetailActivity.openNote(main, id, 1);
        NoteDetailActivity editor = next(NoteDetailActivity.class);
        idle(300);
        click(editor.binding.imgEditTime);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.time_row));
        TimeWheelLayout wheel = ShadowDialog.getLatestDialog().findViewById(R.id.time_wheel);
        TimeEntity time = new TimeEntity();
        time.setHour(21);
        time.setMinute(30);
        // The wheel's value is set in code instead of by scrolling; OK then copies it into the
        // reminder dialog's time text.
        wheel.setDefaultValue(time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_text));
        assertEquals("21:30", ((TextView) dialog.findViewById(R.id.time_text)).getText().toString());

        // without calendar permission it is asked for, and the reminder is saved once granted
        click(dialog.findViewById(R.id.save_button));
        // Without calendar permission, saving asks for it and leaves remindTime at 0.
        assertEquals(0, NoteDatabase.getInstance().findNoteById(id).remindTime);
        String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Zeros in the results array equal PackageManager.PERMISSION_GRANTED for both permissions,
        // so the editor continues the save.
        editor.onRequestPermissionsResult(AppConstants.REQUEST_CALENDAR_PERMISSION, permissions, new int[]{0, 0});
        idle(200);

        // The stored time must read back as 21:30 in local time and match the editor's own field.
        long remindTime = NoteDatabase.getInstance().findNoteById(id).remindTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(remindTime);
        assertEquals(21, calendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, calendar.get(Calendar.MINUTE));
        assertEquals(remindTime, editor.remindTime);
        assertEquals(editor.getString(R.string.calendar_create_success), toast());
        assertEquals(1, CalendarProvider.events.size());
        ContentValues event = CalendarProvider.events.get(0);
        // The event starts at the reminder time, carries the note title and has its alarm flag
        // set. Its alert fires 0 minutes before the start, as an alert.
        assertEquals(remindTime, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals("Welcome", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1, (int) event.getAsInteger(CalendarContract.Events.HAS_ALARM));
        ContentValues alert = CalendarProvider.alerts.get(0);
        assertEquals(0, (int) alert.getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) alert.getAsInteger(CalendarContract.Reminders.METHOD));
    }

    @Test
    public void reminderWithoutDeviceCalendarIsStillSaved() throws Exception {
        MainActivity main = main();
        // Permissions are granted up front, and no CalendarProvider is registered in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        long id = idOf("Checklists");
        NoteDetailActivity.openNote(main, id, 1);
        NoteDetailActivity editor = next(NoteDetailActivity.class);
        idle(300);
        click(editor.binding.imgEditTime);
        // Saving with the dialog's default time makes the calendar write fail, shown by the fail
        // toast, yet the reminder is still stored and the dialog closes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.save_button));
        assertEquals(editor.getString(R.string.calendar_create_fail), toast());
        assertTrue(NoteDatabase.getInstance().findNoteById(id).remindTime > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
