/*
 * Checks the main screen end to end, from the default data created on the first open to a restore
 * from a shared backup. Each test opens MainActivity the way a launch does:
 * MainActivity.launchDefault starts an intent, and the test builds the activity from that captured
 * intent. The builder is kept in controller so the test can pause, destroy or send the activity a
 * new intent. Results are read from the note database, the SPUtils preferences and the views.
 * titles walks the visible views for tv_title text, so it reports what is shown rather than what
 * the adapter holds. Changes made behind the screen reach it through the broadcasts sent in the
 * tests.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.adapter2.MoreFragment;
import com.jaltavel.v1.adapter2.NoteCalendarFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.widget.WidgetStyleActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ultranotes.notebook.notepad.notes.R;

/** The main screen (search-tab style, the one DeviceUtils selects). */
public class MainScreenJobsTest extends AppTestBase {

    /**
     * Titles of the three notes a first open creates; the tests compare with containsAll, so the
     * order here is not asserted.
     */
    private static final List<String> WELCOME = Arrays.asList("Reminders", "Checklists", "Welcome");

    /**
     * Set by the most recent openMain; a second openMain replaces it, so tests destroy the old one
     * before opening again.
     */
    private ActivityController<MainActivity> controller;

    /** The main screen as the splash opens it on a later launch (launch-time dialogs done). */
    private MainActivity openMain() throws InterruptedException {
        // A count of 2 avoids both the feature intro shown at count 1 and the rate dialog shown at
        // count 10, as checked in launchTimeDialogs.
        return openMain(2);
    }

    private MainActivity openMain(int launchCount) throws InterruptedException {
        // The launch count is stored before launchDefault runs, and the activity is built from the
        // intent launchDefault started, so it gets the same extras as a real launch; setup() takes
        // it through create, start and resume.
        SPUtils.getInstance().put(AppConstants.KEY_LAUNCH_COUNT, launchCount);
        MainActivity.launchDefault(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(300);
        return controller.get();
    }

    /** Taps the view showing this text (or its clickable parent). */
    private static void tap(View root, String text) throws InterruptedException {
        idle(200);
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        // Climbs to the first ancestor with a click listener, e.g. from a menu label to the row
        // that handles the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Titles of the cards shown in the list, top to bottom. */
    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        collect(main.findViewById(R.id.fl_container), titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden cards and hidden
        // text blocks are never counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == R.id.tv_title && view instanceof TextView) {
            titles.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), titles);
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Note saveNote(String name, long folderId, String content, long modified) {
        Note note = new Note();
        note.noteName = name;
        note.folderId = folderId;
        note.noteContent = content;
        // Sets no guid and lets the caller choose the folder, content and time; the time goes to
        // both the creation and modify dates, which the order checks rely on.
        note.noteDate = note.noteModifyDate = modified;
        NoteDatabase.getInstance().saveEntity(note);
        return note;
    }

    /** First main launch creates the default folders and notes and lays out the tabs. */
    @Test
    public void mainScreenShowsDefaultDataAndTabs() throws Exception {
        MainActivity main = openMain();
        List<Folder> folders = NoteDatabase.getInstance().getFolders();
        // The first three folders must be All, Personal and Work in this order, and the label
        // shows All.
        assertEquals(Arrays.asList("All", "Personal", "Work"),
                Arrays.asList(folders.get(0).folderName, folders.get(1).folderName, folders.get(2).folderName));
        assertEquals("All", main.binding.tvFolderName.getText().toString());
        // the folder label lies between the menu icon and the icon group, "Category" on one line
        assertTrue(main.binding.llFolder.getLeft() >= main.binding.imgMenu.getRight());
        assertTrue(main.binding.llFolder.getRight() <= ((View) main.binding.imgSearch.getParent()).getLeft());
        assertEquals(1, main.binding.tvTitle.getLineCount());
        assertTrue(titles(main).containsAll(WELCOME));
        // All four tab labels must be found inside the tab bar.
        for (int tab : new int[]{R.string.note, R.string.search, R.string.calendar, R.string.more}) {
            assertNotNull(findText(main.binding.tabBar, main.getString(tab)));
        }
        assertEquals(View.VISIBLE, main.binding.llBottomBar.getVisibility());
        // the tip bar shows on a first launch until its close button hides it
        assertEquals(View.VISIBLE, main.binding.llTip.getVisibility());
        main.binding.imgCloseTip.performClick();
        assertEquals(View.GONE, main.binding.llTip.getVisibility());
        // a second start does not add the defaults again
        controller.pause().stop().destroy();
        openMain();
        // After the second open there are still three folders and three notes in folder 1, so the
        // defaults are added only once.
        assertEquals(3, NoteDatabase.getInstance().getFolders().size());
        assertEquals(3, NoteDatabase.getInstance().queryNotes(1, "", "", 0, -1, -1, -1).size());
    }

    /** A card shows title, text, checklist items and image; a changed note is listed. */
    @Test
    public void noteCardsShowTheirContent() throws Exception {
        MainActivity main = openMain();
        // Writes a real 40x30 PNG so the image block has a file to load; the card is then found by
        // a view tagged with that file's path.
        File image = new File(main.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modify time is one second ahead so Shopping is expected first, and the content holds
        // a text block, a checked checklist item and an image path.
        Note note = saveNote("Shopping", 1, "[{\"type\":\"type_edittext\",\"content\":\"Buy milk\",\"style\":\"[]\"},"
                + "{\"type\":\"type_upcoming\",\"content\":[{\"content\":\"eggs\",\"checked\":true}]},"
                + "{\"type\":\"type_image\",\"content\":\"" + image.getAbsolutePath() + "\"}]", System.currentTimeMillis() + 1000);
        // The list learns of the note through ACTION_NOTE_CHANGED with the note as its extra.
        main.sendBroadcast(new Intent(AppConstants.ACTION_NOTE_CHANGED).putExtra("note", note));
        idle(300);
        assertEquals("Shopping", titles(main).get(0));
        View list = main.findViewById(R.id.fl_container);
        assertNotNull(findText(list, "Buy milk"));
        assertNotNull(findText(list, "eggs"));
        assertNotNull(list.findViewWithTag(image.getAbsolutePath()));
    }

    /** The folder switcher lists the folders and "Add category"; a folder filters the list. */
    @Test
    public void folderSwitcherChangesList() throws Exception {
        MainActivity main = openMain();
        // Diary goes into folder 2, which the switcher shows as Personal, so choosing Personal
        // lists only Diary.
        saveNote("Diary", 2, "[]", System.currentTimeMillis());
        main.binding.llFolder.performClick();
        idle(300);
        assertNotNull(findText(decor(main), "Work"));
        tap(decor(main), "Personal");
        assertEquals("Personal", main.binding.tvFolderName.getText().toString());
        assertEquals(Arrays.asList("Diary"), titles(main));

        main.binding.llFolder.performClick();
        idle(300);
        tap(decor(main), main.getString(R.string.add_category));
        // The add_category entry leaves the main screen for CategoryActivity.
        next(CategoryActivity.class);

        // the drawer's "All notes" shows every folder again
        main.binding.drawerMenu.llAllNotes.performClick();
        idle(300);
        assertEquals("All", main.binding.tvFolderName.getText().toString());
        // Four titles: the three default notes plus Diary.
        assertEquals(4, titles(main).size());
    }

    /** The drawer entries, tabs and title-bar buttons open their screens. */
    @Test
    public void menusOpenTheirScreens() throws Exception {
        MainActivity main = openMain();
        main.binding.imgMenu.performClick();
        // Opening the drawer shows the mask; once every entry below has been clicked, the mask is
        // GONE again.
        assertEquals(View.VISIBLE, main.binding.viewMask.getVisibility());
        Object[][] entries = {
                {main.binding.drawerMenu.llRemind, RemindActivity.class},
                {main.binding.drawerMenu.llFavor, FavorActivity.class},
                {main.binding.drawerMenu.llCategory, CategoryActivity.class},
                {main.binding.drawerMenu.llTag, TagActivity.class},
                {main.binding.drawerMenu.llRecycle, RecycleActivity.class},
                {main.binding.drawerMenu.llLock, LockActivity.class},
                {main.binding.drawerMenu.llSync, BackupSyncActivity.class},
                {main.binding.drawerMenu.llWidget, WidgetStyleActivity.class},
                {main.binding.drawerMenu.llSetting, SettingActivity.class},
                {main.binding.imgSearch, SearchActivity.class},
                {main.binding.imgCalendar, CalendarActivity.class},
                {main.binding.imgVip, VipActivity.class},
        };
        // Each view is clicked, and next must find that row's activity class started; the cast of
        // entry[1] holds because the table pairs views with activity classes.
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            next((Class<? extends Activity>) entry[1]);
        }
        assertEquals(View.GONE, main.binding.viewMask.getVisibility());
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.sync));
        next(BackupSyncActivity.class);

        // The search tab starts SearchActivity, while calendar and more swap the tab bar's
        // fragment; calendar also hides the bottom bar, and note brings it back.
        tap(main.binding.tabBar, main.getString(R.string.search));
        next(SearchActivity.class);
        tap(main.binding.tabBar, main.getString(R.string.calendar));
        assertTrue(main.binding.tabBar.getCurrentFragment() instanceof NoteCalendarFragment);
        assertEquals(View.GONE, main.binding.llBottomBar.getVisibility());
        tap(main.binding.tabBar, main.getString(R.string.more));
        assertTrue(main.binding.tabBar.getCurrentFragment() instanceof MoreFragment);
        tap(main.binding.tabBar, main.getString(R.string.note));
        assertEquals(View.VISIBLE, main.binding.llBottomBar.getVisibility());
        assertTrue(titles(main).containsAll(WELCOME));
    }

    /** "Compact view" in the more menu shows cards without their text, "List" with it. */
    @Test
    public void viewModeDialogChangesCards() throws Exception {
        MainActivity main = openMain();
        // The welcome text is the marker: compact view hides it from the cards and list view shows
        // it again.
        String text = "Write notes, add pictures, recordings and documents.";
        assertNotNull(findText(main.findViewById(R.id.fl_container), text));
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.compact_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_compact_style).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        idle(300);
        // Compact stores VIEW_MODE 4 and list stores 5.
        assertEquals(4, SPUtils.getInstance().getInt(AppConstants.VIEW_MODE, 0));
        assertTrue(titles(main).containsAll(WELCOME));
        assertNull(findText(main.findViewById(R.id.fl_container), text));
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.compact_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_list_style).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        idle(300);
        assertEquals(5, SPUtils.getInstance().getInt(AppConstants.VIEW_MODE, 0));
        assertNotNull(findText(main.findViewById(R.id.fl_container), text));
    }

    /** The sort dialog stores the chosen order and the list follows it. */
    @Test
    public void sortDialogChangesOrder() throws Exception {
        MainActivity main = openMain();
        // Apples has a modify time of 1000 ms after the epoch and Zebra one in the future, so
        // newest-first would put Zebra on top; only a name sort puts Apples first and Zebra last.
        saveNote("Apples", 1, "[]", 1000);
        saveNote("Zebra", 1, "[]", System.currentTimeMillis() + 5000);
        main.binding.imgCloseTip.performClick(); // room for all five cards
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.sort));
        tap(dialog(), main.getString(R.string.sort_name_asc));
        tap(dialog(), main.getString(R.string.confirm));
        // The choice is stored as the string "noteName asc".
        assertEquals("noteName asc", SPUtils.getInstance().getString(AppConstants.KEY_SORT_ORDER));
        List<String> titles = titles(main);
        assertEquals("Apples", titles.get(0));
        assertEquals("Zebra", titles.get(titles.size() - 1));

        // confirming without a choice keeps the stored order
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.sort));
        tap(dialog(), main.getString(R.string.confirm));
        assertEquals("noteName asc", SPUtils.getInstance().getString(AppConstants.KEY_SORT_ORDER));
        assertEquals("Apples", titles(main).get(0));
    }

    /** Select all, refuse an empty selection, delete to the trash after confirmation. */
    @Test
    public void multiSelectDeletesToTrash() throws Exception {
        MainActivity main = openMain();
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.select));
        assertEquals(View.VISIBLE, main.binding.llSelectBar.getVisibility());
        // Delete with nothing selected only toasts no_select_notes.
        main.binding.imgDelete.performClick();
        assertEquals(main.getString(R.string.no_select_notes), toast());

        tap(main.findViewById(R.id.fl_container), "Welcome");
        // In select mode, tapping a card selects it; select all then counts all three default
        // notes.
        assertEquals("1 selected", main.binding.tvSelectCount.getText().toString());
        main.binding.imgSelectAll.performClick();
        assertEquals("3 selected", main.binding.tvSelectCount.getText().toString());
        main.binding.imgDelete.performClick();
        assertNotNull(findText(dialog(), main.getString(R.string.confirm_delete)));
        tap(dialog(), main.getString(R.string.delete));
        // queryNotes with 1 in its fourth argument finds the three notes in the trash, and with 0
        // finds none live, so delete moves notes there rather than erasing them.
        assertEquals(3, NoteDatabase.getInstance().queryNotes(1, "", "", 1, -1, -1, -1).size());
        assertEquals(0, NoteDatabase.getInstance().queryNotes(1, "", "", 0, -1, -1, -1).size());
        assertTrue(titles(main).isEmpty());
        assertEquals(View.GONE, main.binding.llSelectBar.getVisibility());
    }

    /** New note and the quick buttons open the editor for the current folder with their action. */
    @Test
    public void createButtonsOpenEditor() throws Exception {
        MainActivity main = openMain();
        main.binding.btnNewNote.performClick();
        Intent intent = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), intent.getComponent().getClassName());
        // New note carries folderId 1, the folder shown, and noteId 0, with no action extra.
        assertEquals(1L, intent.getLongExtra("folderId", 0));
        assertEquals(0L, intent.getLongExtra("noteId", -1));
        assertNull(intent.getStringExtra("action"));
        // The buttons and action strings pair by index.
        int[] buttons = {R.id.img_todo, R.id.img_draw, R.id.img_record, R.id.img_image};
        String[] actions = {"ACTION_TODO", "ACTION_DRAW", "ACTION_RECORD", "ACTION_IMAGE"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            intent = nextStarted();
            assertEquals(NoteDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(actions[i], intent.getStringExtra("action"));
        }
        // from the calendar tab a new note carries the day picked there
        tap(main.binding.tabBar, main.getString(R.string.calendar));
        main.binding.btnNewNote.performClick();
        // Read after the tap, the calendar fragment's selected day must be positive and equal to
        // the createDate extra.
        long day = ((NoteCalendarFragment) main.binding.tabBar.getCurrentFragment()).getSelectedTimeMillis();
        assertTrue(day > 0);
        assertEquals(day, nextStarted().getLongExtra("createDate", 0));
    }

    /** The ongoing notification's buttons reach MyReceiver, which opens the editor or closes it. */
    @Test
    public void quickActionNotification() throws Exception {
        MainActivity main = openMain();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(AppConstants.NOTIFICATION_ID);
        // The ongoing flag is checked, then apply inflates the RemoteViews into real views so
        // their buttons can be clicked.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View views = notification.contentView.apply(main, new FrameLayout(main));
        views.findViewById(R.id.img_todo).performClick();
        idle(100);
        Intent intent = nextStarted();
        assertEquals(NoteDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ACTION_TODO", intent.getStringExtra("action"));
        assertEquals(1L, intent.getLongExtra("folderId", 0));
        views.findViewById(R.id.img_attach).performClick();
        idle(100);
        // The attach button sends an empty action string, not null.
        assertEquals("", nextStarted().getStringExtra("action"));
        views.findViewById(R.id.img_close).performClick();
        idle(100);
        // Close cancels the notification, so the manager no longer holds NOTIFICATION_ID.
        assertNull(shadowOf(manager).getNotification(AppConstants.NOTIFICATION_ID));
    }

    /** Back first leaves the selection, then goes to the launcher. */
    @Test
    public void backLeavesSelectionThenGoesHome() throws Exception {
        MainActivity main = openMain();
        main.binding.imgMore.performClick();
        tap(decor(main), main.getString(R.string.select));
        pressBack(main);
        assertEquals(View.GONE, main.binding.llSelectBar.getVisibility());
        // The first back only closes the selection and starts nothing; the second starts the home
        // screen intent.
        assertNull(nextStarted());
        pressBack(main);
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static void pressBack(Activity activity) throws InterruptedException {
        // Sends a down event then an up event, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(100);
    }

    /** A note saved in the editor is listed when the editor returns to the main screen. */
    @Test
    public void noteSavedInEditorIsListed() throws Exception {
        MainActivity main = openMain();
        main.binding.btnNewNote.performClick();
        // The editor starts from the intent the new-note button produced, so it gets the same
        // folder and note extras.
        NoteDetailActivity editor = start(NoteDetailActivity.class, nextStarted());
        idle(300);
        editor.binding.etTitle.setText("Groceries");
        editor.binding.imgSave.performClick();
        idle(500);
        // Saving starts MainActivity; that intent is passed to the existing activity through
        // controller.newIntent, and the saved note must then be listed first.
        Intent back = nextStarted();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        idle(300);
        assertEquals("Groceries", titles(main).get(0));
    }

    /** A restore or a folder change (ACTION_FOLDER_CHANGED) reloads folders and notes. */
    @Test
    public void folderChangeReloadsFoldersAndNotes() throws Exception {
        MainActivity main = openMain();
        Folder folder = new Folder();
        folder.folderName = "Travel";
        // saveNote reads folder.folderId after saveEntity, relying on the save to fill it in.
        NoteDatabase.getInstance().saveEntity(folder);
        saveNote("Trip", folder.folderId, "[]", System.currentTimeMillis());
        main.sendBroadcast(new Intent(AppConstants.ACTION_FOLDER_CHANGED));
        idle(300);
        assertTrue(titles(main).contains("Trip"));
        main.binding.llFolder.performClick();
        tap(decor(main), "Travel");
        assertEquals(Arrays.asList("Trip"), titles(main));

        // a category added on the category screen reaches the switcher when that screen closes
        Folder added = new Folder();
        added.folderName = "Recipes";
        NoteDatabase.getInstance().saveEntity(added);
        // The category refresh is sent under a plain action string rather than an AppConstants
        // constant.
        main.sendBroadcast(new Intent("ACTION_REFRESH_CATEGORY"));
        idle(300);
        main.binding.llFolder.performClick();
        idle(300);
        assertNotNull(findText(decor(main), "Recipes"));
    }

    /** The feature intro once on the first main launch; the rate dialog on every tenth. */
    @Test
    public void launchTimeDialogs() throws Exception {
        openMain(1);
        // Launch count 1 shows the feature intro, recognised by its day_night line with a leading
        // dash.
        assertNotNull(findText(dialog(), "- " + RuntimeEnvironment.getApplication().getString(R.string.day_night)));
        int shown = ShadowDialog.getShownDialogs().size();
        // Pause and resume must not show the intro again, so the shown-dialog count stays the
        // same.
        controller.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        controller.pause().stop().destroy();

        MainActivity main = openMain(10);
        ViewGroup stars = ShadowDialog.getLatestDialog().findViewById(R.id.ll_rate_container);
        // At count 10 the rate dialog shows; tapping the last star sets KEY_RATED and starts an
        // ACTION_VIEW intent.
        stars.getChildAt(stars.getChildCount() - 1).performClick();
        assertTrue(SPUtils.getInstance().getBoolean(AppConstants.KEY_RATED));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        controller.pause().resume();
        // Only one more dialog than the intro count has been shown, the rate dialog itself, so
        // resuming does not show it again.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** A backup file sent to the app is restored and the list shows the restored notes. */
    @Test
    public void backupFileSentToAppIsRestored() throws Exception {
        MainActivity main = openMain();
        // Exports a share backup through DialogHelper and takes the file's stream URI from the
        // intent wrapped in EXTRA_INTENT.
        DialogHelper.showExportDialog(main, false, BackupDialog.MODE_SHARE, "", null);
        idle(1500);
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // Setting the first live note's status to 1 and broadcasting ACTION_NOTES_CHANGED drops
        // the list from three notes to two before the restore.
        NoteDatabase.getInstance().setNoteStatus(NoteDatabase.getInstance().queryNotes(1, "", "", 0, -1, -1, -1).get(0).noteId, 1);
        main.sendBroadcast(new Intent(AppConstants.ACTION_NOTES_CHANGED));
        idle(300);
        assertEquals(2, titles(main).size());

        // The send intent is delivered through pause, newIntent and resume, as when the app is
        // already open; afterwards all three default notes are listed again.
        controller.pause().newIntent(new Intent(Intent.ACTION_SEND).setType("application/zip")
                .putExtra(Intent.EXTRA_STREAM, (android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))).resume();
        idle(2000);
        assertEquals(main.getString(R.string.restore_success), toast());
        assertTrue(titles(main).containsAll(WELCOME));
    }
}
