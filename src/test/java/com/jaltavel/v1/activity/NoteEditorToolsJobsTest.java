/*
 * Exercises the editor's toolbar tools on new notes, using NoteEditorJobsTest's static helpers,
 * and checks both the spans inside contentEditor and the JSON blocks the save writes to
 * noteContent. Dialogs and popups are reached through top, which reads the platform's
 * WindowManagerGlobal view list by reflection and treats its last entry as the front window; inTop
 * and tapGrid build on it. Private state such as table icon bounds and the checklist drag callback
 * is read through field, which searches up the class chain. saveBlocks saves by the button and
 * parses the stored content, and block picks a block by type, so most tests end by asserting on
 * what was persisted.
 */
package com.jaltavel.v1.activity;

import static com.jaltavel.v1.activity.NoteEditorJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.chinalwb.are.spans.ListBulletSpan;
import com.chinalwb.are.spans.ListNumberSpan;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.view.table.Table;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.BackgroundItem;
import com.jaltavel.v1.vo.Note;
import com.jaltavel.v1.vo.NoteItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import ultranotes.notebook.notepad.notes.R;

/** The editor's tools: text styles, lists, note-wide style, checklists, tables, dividers, links, emoji, background. */
public class NoteEditorToolsJobsTest extends AppTestBase {

    /** The top-most window (dialog or popup) the app shows. */
    @SuppressWarnings("unchecked")
    static View top() throws Exception {
        // WindowManagerGlobal is not public API, so its singleton and its mViews list of window
        // root views are read by reflection.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = global.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> views = (List<View>) f.get(global);
        // The last element is taken as the front window, which relies on roots being appended as
        // windows are added.
        return views.get(views.size() - 1);
    }

    static View inTop(String idName) throws Exception {
        View root = top();
        // The id is resolved against the top window's own resources and package, so views of any
        // dialog or popup can be found by name.
        View v = root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
        assertNotNull(idName, v);
        return v;
    }

    /** Taps item i of the first grid in the top window, as a finger would. */
    static void tapGrid(int i) throws Exception {
        GridView grid = findFirst(top(), GridView.class);
        idle(100);
        // Passes child i as the item view, which assumes item i is laid out as child i, that is,
        // the grid has not scrolled.
        grid.performItemClick(grid.getChildAt(i), i, grid.getAdapter().getItemId(i));
        idle(100);
    }

    /** Saves by the button and gives the stored blocks. */
    static JSONArray saveBlocks(NoteDetailActivity a) throws Exception {
        a.binding.imgSave.performClick();
        idle(100);
        // The stored content is parsed as a JSON array, so a note saved in any other form fails
        // here.
        return new JSONArray(NoteDatabase.getInstance().findNoteById(AppState.lastNoteId).noteContent);
    }

    static JSONObject block(JSONArray blocks, String type) throws Exception {
        for (int i = 0; i < blocks.length(); i++) {
            // Returns the first block of the given type; later blocks of the same type are
            // ignored.
            if (type.equals(blocks.getJSONObject(i).getString("type"))) return blocks.getJSONObject(i);
        }
        // fail throws, so the return after it never runs; the message lists all blocks to show
        // what was saved.
        fail("no " + type + " in " + blocks);
        return null;
    }

    @Test
    public void formatSelectedText() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("hello world");
        // The selection covers "hello", characters 0..5.
        a.contentEditor.setSelection(0, 5);
        idle(100);
        // The font toolbar is expected to show while text is selected.
        assertEquals(View.VISIBLE, a.binding.llFontConfig.getVisibility());
        a.binding.imgBold.performClick();
        a.binding.imgItalic.performClick();
        a.binding.imgUnderline.performClick();
        a.binding.imgThrough.performClick();
        a.binding.imgForegroundColor.performClick();
        idle(100);
        tapGrid(3);
        Editable t = a.contentEditor.getText();
        int styles = 0;
        // The style bits are ORed across spans: BOLD (1) | ITALIC (2) = 3 = BOLD_ITALIC, whether
        // the styles sit in one span or two.
        for (StyleSpan s : t.getSpans(0, 5, StyleSpan.class)) styles |= s.getStyle();
        assertEquals(Typeface.BOLD_ITALIC, styles);
        assertTrue(t.getSpans(0, 5, UnderlineSpan.class).length > 0);
        assertTrue(t.getSpans(0, 5, StrikethroughSpan.class).length > 0);
        // A single colour pick must leave exactly one ForegroundColorSpan on the selection.
        assertEquals(1, t.getSpans(0, 5, ForegroundColorSpan.class).length);
        // "world" (6..11) must have no style spans, so styling stayed inside the selection.
        assertEquals(0, t.getSpans(6, 11, StyleSpan.class).length);
        int size = Integer.parseInt(a.binding.etFontSize.getText().toString());
        a.binding.imgAdd.performClick();
        assertEquals(size + 1, Integer.parseInt(a.binding.etFontSize.getText().toString()));
        // After alignment, the saved type_edittext block is checked for a style string longer than
        // 2 characters.
        a.binding.imgAlign.performClick();
        a.binding.imgAlignCenter.performClick();
        assertEquals(Layout.Alignment.ALIGN_CENTER,
                t.getSpans(0, 5, AlignmentSpan.class)[0].getAlignment());
        // the styles are kept with the note
        assertTrue(block(saveBlocks(a), "type_edittext").getString("style").length() > 2);
    }

    @Test
    public void numberedAndBulletedLists() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("first");
        // The cursor is at the end of "first" when the numbered list is switched on.
        a.contentEditor.setSelection(5);
        a.binding.toolbar.imgNumList.performClick();
        Editable t = a.contentEditor.getText();
        assertEquals(1, t.getSpans(0, t.length(), ListNumberSpan.class).length);
        a.contentEditor.append("\nsecond");
        // The cursor moves to the end of the new line "second" before the bullet list is applied.
        a.contentEditor.setSelection(a.contentEditor.length());
        a.binding.toolbar.imgBulletList.performClick();
        t = a.contentEditor.getText();
        assertEquals(1, t.getSpans(0, t.length(), ListBulletSpan.class).length);
    }

    @Test
    public void noteWideStyleAppliedToFolder() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("all of it");
        a.binding.toolbar.imgText.performClick();
        idle(100);
        inTop("btn_bold").performClick();
        // apply_all_row asks for the style to apply beyond this one note.
        inTop("apply_all_row").performClick();
        inTop("btn_ok").performClick();
        idle(300);
        Editable t = a.contentEditor.getText();
        StyleSpan[] bold = t.getSpans(0, t.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // The bold span must span the whole text, from start to end.
        assertEquals(t.length(), t.getSpanEnd(bold[0]) - t.getSpanStart(bold[0]));
        // noteId2 is the value this file passes as the folder id in openNote; the bold setting is
        // read back for that id through UserSettings.
        NoteItem folderStyle = UserSettings.getUserData(a.noteId2);
        assertTrue(folderStyle.isBold);
    }

    @Test
    public void checklistAddTickReorderDelete() throws Exception {
        NoteDetailActivity a = newNote();
        a.binding.toolbar.imgTodo.performClick();
        idle(400);
        View list = a.binding.llContainer.findViewWithTag("type_upcoming");
        RecyclerView rows = list.findViewWithTag("recycleView");
        NoteDetailActivity.ChecklistAdapter adapter = (NoteDetailActivity.ChecklistAdapter) rows.getAdapter();
        // Tapping ll_add on a new checklist gives two rows, so the checklist starts with one row.
        list.findViewById(R.id.ll_add).performClick();
        idle(300);
        assertEquals(2, adapter.getItemCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_content)).setText("eggs");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_content)).setText("milk");
        rows.getChildAt(0).findViewById(R.id.img_checked).performClick();
        idle(100);
        assertTrue(adapter.getItems().get(0).checked);
        // drag the first row below the second
        ItemTouchHelper.Callback drag = touchCallback(rows);
        // onMove swaps the rows; clearView is then called on the holder now at position 1, as a
        // finished drag would.
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        drag.clearView(rows, rows.findViewHolderForAdapterPosition(1));
        idle(100);
        assertEquals("milk", adapter.getItems().get(0).content);
        JSONArray items = block(saveBlocks(a), "type_upcoming").getJSONArray("content");
        assertEquals(2, items.length());
        // After the drag, the ticked "eggs" is second both in the adapter and in the saved block.
        assertEquals("eggs", items.getJSONObject(1).getString("content"));
        assertTrue(items.getJSONObject(1).getBoolean("checked"));
        // reopened, the tick is still there
        NoteDetailActivity.openNote(a, AppState.lastNoteId, a.noteId2);
        NoteDetailActivity b = next(NoteDetailActivity.class);
        idle(300);
        RecyclerView reopened = b.binding.llContainer.findViewWithTag("type_upcoming").findViewWithTag("recycleView");
        assertTrue(((NoteDetailActivity.ChecklistAdapter) reopened.getAdapter()).getItems().get(1).checked);
        // The rows removed next belong to the first editor a, not the reopened b; removing the
        // last row removes the whole block.
        rows.getChildAt(0).findViewById(R.id.img_remove).performClick();
        idle(100);
        assertEquals(1, adapter.getItemCount());
        rows.getChildAt(0).findViewById(R.id.img_remove).performClick();
        idle(100);
        assertNull(a.binding.llContainer.findViewWithTag("type_upcoming"));
    }

    @Test
    public void tableCellsRowsAndColumnsAddedAndDeleted() throws Exception {
        NoteDetailActivity a = newNote();
        a.binding.toolbar.imgExtras.performClick();
        idle(100);
        inTop("btn_table").performClick();
        idle(300);
        Table table = a.binding.llContainer.findViewWithTag("type_table").findViewById(R.id.table);
        // A new table starts with 3 rows.
        assertEquals(3, table.getTableModels().size());
        // A cell is focused before any row or column icon is tapped.
        findFirst(table, EditText.class).requestFocus();
        tapIcon(table, "addRowBounds");
        assertEquals(4, table.getTableModels().size());
        int columns = table.getTableModels().get(0).arrayCells.size();
        tapIcon(table, "addColumnBounds");
        assertEquals(columns + 1, table.getTableModels().get(0).arrayCells.size());
        tapIcon(table, "horizontalMoreBounds");
        inTop("tv_delete_column").performClick();
        // Deleting a column asks for confirmation, which MediaJobsTest.confirm accepts.
        MediaJobsTest.confirm();
        assertEquals(columns, table.getTableModels().get(0).arrayCells.size());
        findFirst(table, EditText.class).requestFocus(); // its column is gone: another cell
        tapIcon(table, "verticalMoreBounds");
        inTop("tv_delete_row").performClick();
        MediaJobsTest.confirm();
        findFirst(table, EditText.class).setText("A1");
        idle(100);
        JSONArray rows = block(saveBlocks(a), "type_table").getJSONArray("content");
        // One row was added and one deleted, and one column was added and one deleted, so the
        // saved table is back to 3 rows and the original column count.
        assertEquals(3, rows.length());
        assertEquals(columns, rows.getJSONObject(0).getJSONArray("arrayCells").length());
        assertTrue(rows.toString().contains("A1"));
    }

    @Test
    public void dividerAndWebLink() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("see");
        a.binding.toolbar.imgExtras.performClick();
        idle(100);
        inTop("btn_divider").performClick();
        idle(100);
        assertNotNull(a.binding.llContainer.findViewWithTag("type_divider"));

        a.binding.toolbar.imgExtras.performClick();
        idle(100);
        inTop("btn_http_link").performClick();
        idle(100);
        ((TextView) inTop("text_input")).setText("Docs");
        ((TextView) inTop("url_input")).setText("not a url");
        inTop("confirm_button").performClick();
        // Text without the shape of a URL is rejected with this toast, and no link is added.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_correct_url), toast());
        ((TextView) inTop("url_input")).setText("example.org");
        inTop("confirm_button").performClick();
        idle(100);
        View link = a.binding.llContainer.findViewWithTag("type_link");
        assertEquals("Docs", ((TextView) link.findViewById(R.id.tv_link)).getText().toString());
        link.findViewById(R.id.ll_container).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("http://example.org"));

        link.findViewById(R.id.img_more).performClick();
        idle(100);
        tap(a.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.edit));
        ((TextView) inTop("url_input")).setText("https://example.com");
        inTop("confirm_button").performClick();
        idle(100);
        JSONArray blocks = saveBlocks(a);
        // The saved JSON text escapes each slash as \/, hence the escaped form in the search
        // string.
        assertTrue(block(blocks, "type_link").toString().contains("https:\\/\\/example.com"));
        block(blocks, "type_divider");
        link.findViewById(R.id.img_more).performClick();
        idle(100);
        tap(a.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.delete));
        // Deleting a link also asks for confirmation through tv_delete.
        inTop("tv_delete").performClick();
        idle(100);
        assertNull(a.binding.llContainer.findViewWithTag("type_link"));
    }

    @Test
    public void emoji() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("hi ");
        // The cursor sits after "hi " when the emoji is inserted.
        a.contentEditor.setSelection(3);
        a.binding.toolbar.imgEmoji.performClick();
        idle(300);
        tapGrid(0);
        Editable t = a.contentEditor.getText();
        // The emoji is stored in the text as an ImageSpan, and exactly one is expected.
        assertEquals(1, t.getSpans(0, t.length(), ImageSpan.class).length);
    }

    /** Opens the background picker on this tab and taps the first tile whose path holds part. */
    static BackgroundItem pickBackground(NoteDetailActivity a, int tab, String part) throws Exception {
        a.binding.toolbar.imgBackground.performClick();
        idle(300);
        // The tab is chosen by tapping its label in the picker window.
        tap(top(), RuntimeEnvironment.getApplication().getString(tab));
        idle(300);
        for (GridView g : all(top(), GridView.class)) {
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                BackgroundItem item = (BackgroundItem) g.getAdapter().getItem(i);
                // String.valueOf turns a null path into "null", so such tiles are skipped rather
                // than throwing.
                if (String.valueOf(item.path).contains(part)) {
                    g.performItemClick(g.getChildAt(i), i, i);
                    idle(100);
                    return item;
                }
            }
        }
        // Reached only if no grid in the picker holds a tile whose path contains part.
        throw new AssertionError("no tile " + part);
    }

    @Test
    public void background() throws Exception {
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("coloured");
        int[] tabs = {R.string.grid, R.string.color, R.string.gradient};
        String[] parts = {"grid/", "color/color_", "gradient/"};
        // For each tab, the test picks the first matching tile, applies it, saves, and reopens to
        // confirm that the stored value survives and is drawn as a bitmap.
        for (int i = 0; i < tabs.length; i++) {
            pickBackground(a, tabs[i], parts[i]);
            inTop("btn_apply").performClick();
            idle(200);
            String bg = a.background;
            assertTrue(bg, bg.contains(parts[i]));
            a.binding.imgSave.performClick();
            idle(100);
            Note note = NoteDatabase.getInstance().findNoteById(AppState.lastNoteId);
            assertEquals(bg, note.background);
            a = open(note);
            assertEquals(bg, a.background);
            assertTrue(a.binding.mainContent.getBackground() instanceof BitmapDrawable);
            // The reopened editor is read-only, so edit mode is switched on before the next round
            // uses the toolbar.
            a.binding.btnFloatEdit.performClick();
        }
    }

    @Test
    public void backgroundDarkModeTile() throws Exception {
        // night mode recreates every live AppCompat screen: forget those left by earlier tests
        Field active = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // Clears AppCompatDelegate's private static set of live delegates by reflection.
        active.setAccessible(true);
        ((java.util.Collection<?>) active.get(null)).clear();
        NoteDetailActivity a = newNote();
        a.contentEditor.setText("at night");
        // The monitor is registered before night mode changes, so the NoteDetailActivity Android
        // rebuilds is recorded; false means it does not block the start.
        Instrumentation.ActivityMonitor rebuilt = InstrumentationRegistry.getInstrumentation()
                .addMonitor(NoteDetailActivity.class.getName(), null, false);
        try {
            // Picking a tile whose path holds "darkmode" switches the default night mode and
            // stores 1 under DARK_MODE_KEY, without tapping apply.
            assertTrue(pickBackground(a, R.string.color, "darkmode").isDarkmode);
            idle(200);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(1, SPUtils.getInstance().getInt(AppConstants.DARK_MODE_KEY, 0));
            // The note's text must already be stored, so the rebuilt screen can show it.
            assertTrue(NoteDatabase.getInstance().findNoteById(AppState.lastNoteId).noteContent.contains("at night"));
            NoteDetailActivity b = (NoteDetailActivity) rebuilt.getLastActivity();
            assertNotSame(a, b); // the editor Android rebuilds shows the saved note
            assertEquals(AppState.lastNoteId, b.noteId);
            assertTrue(b.contentEditor.getText().toString().contains("at night"));
        } finally {
            // Night mode is restored in finally, so later tests run in day mode even if this one
            // fails.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Test
    public void backgroundPackageTile() throws Exception {
        NoteDetailActivity a = newNote();
        a.binding.etTitle.setText("packaged");
        pickBackground(a, R.string.hot, "package/bg_01");
        inTop("btn_apply").performClick();
        // Waits at most 100 rounds of 100 ms for BACKGROUND_PACKAGE_KEY to become true, after the
        // package has been fetched and unpacked.
        for (int t = 0; t < 100 && !SPUtils.getInstance().getBoolean(AppConstants.BACKGROUND_PACKAGE_KEY); t++) idle(100);
        String bg = StoragePaths.getBuiltinBackgroundDir() + "/package/bg_01.png";
        assertEquals(bg, a.background);
        assertTrue(new File(bg).isFile());
        assertTrue(a.binding.mainContent.getBackground() instanceof BitmapDrawable);
        // once downloaded, the package is not fetched again
        File zip = new File(StoragePaths.getBackgroundDir(), "background_230101.zip");
        // The downloaded zip is deleted; it must not come back when the second tile is picked.
        assertTrue(zip.delete());
        pickBackground(a, R.string.hot, "package/bg_02");
        inTop("btn_apply").performClick();
        idle(300);
        assertFalse(zip.exists());
        assertEquals(StoragePaths.getBuiltinBackgroundDir() + "/package/bg_02.png", a.background);
        a.binding.imgSave.performClick();
        idle(100);
        // the note list draws it
        MainActivity.launchDefault(RuntimeEnvironment.getApplication());
        MainActivity list = next(MainActivity.class);
        idle(500);
        View card = findText(list.getWindow().getDecorView(), "packaged");
        while (!(card.getTag() instanceof Note)) card = (View) card.getParent();
        assertTrue(card.getBackground() instanceof BitmapDrawable);
    }

    /**
     * Collects every instance, the root first and then its children depth-first; an empty list
     * means there are none.
     */
    static <T> List<T> all(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static ItemTouchHelper.Callback touchCallback(RecyclerView rv) throws Exception {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            // ItemTouchHelper attaches itself to a RecyclerView as an item decoration, so the drag
            // helper is found among the decorations.
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The helper's callback is kept in its private mCallback field, which is read by
                // reflection.
                return (ItemTouchHelper.Callback) field(rv.getItemDecorationAt(i), "mCallback");
            }
        }
        throw new AssertionError("no drag helper");
    }

    static Object field(Object o, String name) throws Exception {
        // Searches the declared fields of each class from the object's own class up to Object.
        // Only when none has the name is NoSuchFieldException thrown.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Draws the table, as its icons are placed when drawn, and taps the one in these bounds. */
    static void tapIcon(Table table, String bounds) throws Exception {
        // The bitmap is at least 1x1 because createBitmap rejects a zero width or height, which an
        // unlaid-out table can have.
        table.draw(new Canvas(Bitmap.createBitmap(Math.max(1, table.getWidth()), Math.max(1, table.getHeight()), Bitmap.Config.ARGB_8888)));
        RectF icon = (RectF) field(table, bounds);
        touch(table, icon.centerX(), icon.bottom - 1); // the part inside the table: some stick out
        idle(300);
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart, which the view handles as one tap.
     */
    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
