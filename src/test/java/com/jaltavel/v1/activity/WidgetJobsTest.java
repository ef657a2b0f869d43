/*
 * Robolectric tests of the eight home-screen note widgets. The note helper saves one note with
 * text, checklist and image blocks, and widgets() gives the shadow widget manager that creates
 * widgets and returns their rendered views. Most tests put a note in AppState.currentNote before
 * createWidget, then check the title, the content rows, the add icon and the SPUtils entry
 * "NOTE_WIDGET_IDS_" plus the note id, which lists bound widget ids, each followed by a comma.
 * Others drive the note picker, the style and how-to screens, and a boot broadcast.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.widget.AppWidget01Provider;
import com.jaltavel.v1.widget.AppWidget02Provider;
import com.jaltavel.v1.widget.AppWidget03Provider;
import com.jaltavel.v1.widget.AppWidget04Provider;
import com.jaltavel.v1.widget.AppWidget05Provider;
import com.jaltavel.v1.widget.AppWidget06Provider;
import com.jaltavel.v1.widget.AppWidget07Provider;
import com.jaltavel.v1.widget.AppWidget08Provider;
import com.jaltavel.v1.widget.WidgetStyleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;

import ultranotes.notebook.notepad.notes.R;

/** The eight home-screen widgets, the note picker, the style and how-to screens, boot. */
public class WidgetJobsTest extends AppTestBase {

    /**
     * The Robolectric application, used for files, broadcasts, intents and the widget manager by
     * every helper and test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * createWidget renders a provider into a given layout and returns a new id; getViewFor returns
     * that id's current view.
     */
    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app));
    }

    /** A saved note with a text block, a checklist (one item ticked) and two images. */
    private Note note(String name) throws Exception {
        // the app's first launch made the default folders
        NoteDatabase.getInstance().insertDefaultData();
        // A real PNG is written so that the image blocks point at a file that exists; its path
        // goes straight into the note's JSON.
        File image = new File(app.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 by 30 solid blue bitmap, enough for the widget to load a drawable into its
            // cover image.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Note note = new Note();
        note.folderId = 1;
        note.noteName = name;
        // Four blocks: one text, one checklist with "milk" ticked and "eggs" not, and two image
        // blocks with the same path; the provider test expects only the first image to be drawn.
        note.noteContent = "[{\"type\":\"type_edittext\",\"content\":\"hello " + name + "\"},"
                + "{\"type\":\"type_upcoming\",\"content\":[{\"content\":\"milk\",\"checked\":true},"
                + "{\"content\":\"eggs\",\"checked\":false}]},"
                + "{\"type\":\"type_image\",\"content\":\"" + image + "\"},"
                + "{\"type\":\"type_image\",\"content\":\"" + image + "\"}]";
        // Creation and modification share one timestamp.
        note.noteDate = note.noteModifyDate = System.currentTimeMillis();
        note.tagIds = "";
        // The save must succeed, because the tests then look the note up again by note.noteId.
        assertTrue(NoteDatabase.getInstance().saveEntity(note));
        return note;
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachProviderRendersItsChosenNote() throws Exception {
        Note note = note("Groceries");
        // Parallel to layouts: index i pairs provider i + 1 with its item layout.
        Class<?>[] providers = {AppWidget01Provider.class, AppWidget02Provider.class, AppWidget03Provider.class,
                AppWidget04Provider.class, AppWidget05Provider.class, AppWidget06Provider.class,
                AppWidget07Provider.class, AppWidget08Provider.class};
        int[] layouts = {R.layout.app_widget_item_01, R.layout.app_widget_item_02, R.layout.app_widget_item_03,
                R.layout.app_widget_item_04, R.layout.app_widget_item_05, R.layout.app_widget_item_06,
                R.layout.app_widget_item_07, R.layout.app_widget_item_08};
        // The note is set again before each createWidget, because the new widget binds whatever
        // note AppState.currentNote holds.
        for (int i = 0; i < providers.length; i++) {
            // the style screen leaves the note for the widget the launcher then adds
            AppState.currentNote = NoteDatabase.getInstance().findNoteById(note.noteId);
            // The unchecked cast is needed because the array holds Class<?>.
            @SuppressWarnings("unchecked")
            int id = widgets().createWidget((Class<? extends AppWidgetProvider>) providers[i], layouts[i]);
            View view = widgets().getViewFor(id);
            assertEquals("Groceries", text(view, R.id.tv_title));
            assertEquals(View.INVISIBLE, view.findViewById(R.id.img_widget_add).getVisibility());
            ViewGroup content = view.findViewById(R.id.ll_content_container);
            // text, two checklist rows, and only the first image
            assertEquals("provider " + (i + 1), 4, content.getChildCount());
            assertEquals("hello Groceries", text(content.getChildAt(0), R.id.tv_content));
            assertEquals("milk", text(content.getChildAt(1), R.id.tv_content));
            assertNotNull(((android.widget.ImageView) content.getChildAt(3).findViewById(R.id.img_cover)).getDrawable());
            int color = ((TextView) content.getChildAt(0).findViewById(R.id.tv_content)).getCurrentTextColor();
            // Only the seventh provider (i == 6) draws its text in #BCBCBC; the assertion fails if
            // any other provider uses that color.
            assertEquals(i == 6, color == Color.parseColor("#BCBCBC"));
            // contains rather than equals, because the ids of earlier passes are already in the
            // list; an id of 5 must appear as "5,".
            assertTrue(SPUtils.getInstance().getString("NOTE_WIDGET_IDS_" + note.noteId, "").contains(id + ","));
        }
    }

    @Test
    public void emptyWidgetOpensPickerAndShowsPickedNote() throws Exception {
        note("Picked");
        // With no current note the widget stays unbound, so its add icon shows.
        AppState.currentNote = null;
        int id = widgets().createWidget(AppWidget02Provider.class, R.layout.app_widget_item_02);
        View view = widgets().getViewFor(id);
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_widget_add).getVisibility());
        view.findViewById(R.id.ll_main_container).performClick();
        SelectNotesActivity picker = next(SelectNotesActivity.class);
        // Gives the picker time to load and show its note list before the tap.
        idle(500);
        SecuritySettingsJobsTest.tap(picker.getWindow().getDecorView(), "Picked");
        idle(200);
        assertTrue(picker.isFinishing());
        assertEquals("Picked", text(widgets().getViewFor(id), R.id.tv_title));
    }

    @Test
    public void styleScreenPinsChosenStyleForTheNote() throws Exception {
        Note note = note("Styled");
        // The shadow reports that pinning is supported, so picking a style pins a widget instead
        // of opening the how-to screen.
        widgets().setRequestPinAppWidgetSupported(true);
        // the note's "more" menu: Add to home screen
        NoteDetailActivity detail = start(NoteDetailActivity.class, new Intent(app, NoteDetailActivity.class)
                .putExtra("folderId", note.folderId).putExtra("noteId", note.noteId).putExtra("createDate", 0L));
        idle(300);
        detail.binding.imgMore.performClick();
        idle(300);
        SecuritySettingsJobsTest.tap(detail.getWindow().getDecorView(), app.getString(R.string.add_to_home_screen));
        WidgetStyleActivity styles = next(WidgetStyleActivity.class);
        // The first child of the content view, then its own first child, is the list of style
        // cards.
        ViewGroup list = (ViewGroup) ((ViewGroup) styles.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        // One extra child plus one card for each of the eight providers.
        assertEquals(1 + 8, list.getChildCount());
        // Because the extra child comes first, index 5 is style 5, which matches the
        // AppWidget05Provider added below.
        ViewGroup card = (ViewGroup) list.getChildAt(5);
        // The card's last child is its button.
        card.getChildAt(card.getChildCount() - 1).performClick();
        assertTrue(styles.isFinishing());
        assertEquals(note.noteId, AppState.currentNote.noteId);
        // the launcher adds the pinned widget of style 5
        int id = widgets().createWidget(AppWidget05Provider.class, R.layout.app_widget_item_05);
        assertEquals("Styled", text(widgets().getViewFor(id), R.id.tv_title));
        // without pinning support the how-to screen opens instead
        widgets().setRequestPinAppWidgetSupported(false);
        WidgetStyleActivity.start(styles, note.noteId);
        styles = next(WidgetStyleActivity.class);
        list = (ViewGroup) ((ViewGroup) ((ViewGroup) styles.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Index 1 is the first style; its choice now has to fall back to the how-to screen.
        card = (ViewGroup) list.getChildAt(1);
        card.getChildAt(card.getChildCount() - 1).performClick();
        HowAddWidgetActivity howTo = next(HowAddWidgetActivity.class);
        assertNotNull(findText(howTo.getWindow().getDecorView(), app.getString(R.string.widget_course)));
        assertTrue(howTo.binding.courseText.getText().length() > 0);
    }

    @Test
    public void bootCompletedRefreshesWidgets() throws Exception {
        Note note = note("Booted");
        AppState.currentNote = NoteDatabase.getInstance().findNoteById(note.noteId);
        int id = widgets().createWidget(AppWidget07Provider.class, R.layout.app_widget_item_07);
        // The flag is not stored yet, so the default false comes back.
        assertTrue(!SPUtils.getInstance().getBoolean("app_widgetid_dark_" + id, false));
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Runs the queued broadcast delivery on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // only updateAllWidgets (the boot refresh) records provider 7's dark flag
        assertTrue(SPUtils.getInstance().getBoolean("app_widgetid_dark_" + id, false));
        assertEquals("Booted", text(widgets().getViewFor(id), R.id.tv_title));
    }

    @Test
    public void widgetBindingRules() throws Exception {
        Note note = note("Shared");
        AppState.currentNote = NoteDatabase.getInstance().findNoteById(note.noteId);
        // a launcher update with several new ids binds the current note to the first only
        int[] ids = widgets().createWidgets(AppWidget04Provider.class, R.layout.app_widget_item_04, 2);
        assertEquals("Shared", text(widgets().getViewFor(ids[0]), R.id.tv_title));
        assertEquals(View.VISIBLE, widgets().getViewFor(ids[1]).findViewById(R.id.img_widget_add).getVisibility());
        // An exact match: only the first id is stored for the note.
        assertEquals(ids[0] + ",", SPUtils.getInstance().getString("NOTE_WIDGET_IDS_" + note.noteId));
        // picking it for the second widget adds that widget to the note's list
        widgets().getViewFor(ids[1]).findViewById(R.id.ll_main_container).performClick();
        SelectNotesActivity picker = next(SelectNotesActivity.class);
        idle(500);
        SecuritySettingsJobsTest.tap(picker.getWindow().getDecorView(), "Shared");
        idle(200);
        // The picked widget's id is appended after the first, giving "id0,id1,".
        assertEquals(ids[0] + "," + ids[1] + ",", SPUtils.getInstance().getString("NOTE_WIDGET_IDS_" + note.noteId));
        assertEquals("Shared", text(widgets().getViewFor(ids[1]), R.id.tv_title));
        // a bound widget opens its note
        widgets().getViewFor(ids[1]).findViewById(R.id.ll_main_container).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks do not see it
        // again.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(note.noteId, open.getLongExtra("noteId", 0));
    }
}
