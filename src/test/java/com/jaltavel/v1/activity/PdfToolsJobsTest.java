/*
 * Drives the PDF page workflow under Robolectric: a page list built from generated JPEG pages, the
 * one-page editor it opens for a result, the crop screen, and the conversion popup that writes a
 * PDF. Helpers build the page files and the list, round-trip intents through a Parcel so each
 * screen only sees copies, and open or sample written PDFs. Tests drive a screen, hand any result
 * back to its caller with receiveResult, and then read the shared static
 * PageListActivity.pageItems or the files on disk to check what changed. One test starts from a
 * real two-page PDF attached to a note and ends with the converted PDF back in that note.
 */
package com.jaltavel.v1.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.PdfConfig;
import com.jaltavel.v1.vo.PdfFile;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import ultranotes.notebook.notepad.notes.R;

/** The PDF page list, the multi-page image editor and the PDF settings. */
public class PdfToolsJobsTest extends AppTestBase {

    /** Pages as the PDF edit renders them into the temp folder; page i is (i+1)*10 px wide. */
    static ArrayList<ImageItem> pages(int n) throws Exception {
        // Each page is a JPEG 20 px high, so n = 3 gives widths 10, 20 and 30; the rotation checks
        // below rely on these sizes.
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(StoragePaths.getTempDirectory(), "page" + i + ".jpg");
            // Creates the temp folder first; a FileOutputStream cannot create a file whose parent
            // directory is missing.
            f.getParentFile().mkdirs();
            Bitmap b = Bitmap.createBitmap((i + 1) * 10, 20, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The bitmap is never drawn on, so only the file's pixel dimensions carry meaning
                // for the tests.
                b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ImageItem item = new ImageItem();
            // Only imagePath is set; every other ImageItem field keeps its default.
            item.imagePath = f.getPath();
            items.add(item);
        }
        return items;
    }

    /** The page list as the PDF edit opens it (PageListActivity's own launcher). */
    static PageListActivity pageList(int n, boolean checkMode) throws Exception {
        PdfFile pdf = new PdfFile();
        pdf.id = "1";
        pdf.fileName = "report";
        // The PdfFile only names a report.pdf path in the document folder; no file is written
        // there.
        pdf.filePath = new File(StoragePaths.getDocumentDir(), "report.pdf").getPath();
        // A bare host activity is enough for the launcher, which starts PageListActivity from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageListActivity.launchWithOptions(host, "", "", pdf, pages(n), checkMode, "");
        // Fetches the activity the launcher just started.
        PageListActivity list = next(PageListActivity.class);
        GridView grid = list.findViewById(R.id.galleryView);
        // Lays out the grid's children so item taps, drags and getChildAt work.
        shadowOf(grid).populateItems();
        return list;
    }

    /** The intent as the system hands it over: its extras are copies, not the caller's objects. */
    static Intent copied(Intent intent) {
        // Writing and re-reading the intent through a Parcel makes fresh extra objects, so a
        // started screen can only reach the caller's items through its result intent.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has read it.
        parcel.recycle();
        return copy;
    }

    static void tapPage(GridView grid, int position) {
        // The adapter builds the item view that performItemClick passes on; the position doubles
        // as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static int width(String path) {
        // Decodes the whole image only to read its pixel width.
        return BitmapFactory.decodeFile(path).getWidth();
    }

    static PdfRenderer read(File pdf) throws Exception {
        // Opened read-only; closing the returned renderer also closes this descriptor, so callers
        // use try-with-resources.
        return new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    /** The centre pixel of a page as the app renders it: white paper, then the page. */
    static int centre(PdfRenderer pdf, int index) {
        try (PdfRenderer.Page page = pdf.openPage(index)) {
            Bitmap b = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            // Without the white fill, unpainted parts of the page would read as transparent black
            // instead of paper.
            b.eraseColor(Color.WHITE);
            page.render(b, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // Samples the middle pixel; a page 100 wide and 140 high is read at (50, 70).
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void attachedPdfPagesAreAddedDeletedMovedAndConvertedBackIntoTheNote() throws Exception {
        // The source PDF sits in the app's external Download folder and is built right here with
        // two 100 x 140 pages.
        File scan = new File(MediaJobsTest.app().getExternalFilesDir("Download"), "scan.pdf");
        PdfDocument doc = new PdfDocument(); // a red page, then a blue one
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            PdfDocument.Page page = doc.startPage(new PdfDocument.PageInfo.Builder(100, 140, 1).create());
            page.getCanvas().drawColor(color);
            doc.finishPage(page);
        }
        try (FileOutputStream out = new FileOutputStream(scan)) {
            doc.writeTo(out);
        }
        doc.close();
        // Clears the media store and adds one JPEG, the picture the gallery pick takes later.
        new MediaJobsTest().clearMedia();
        MediaJobsTest.mediaStore(MediaJobsTest.jpeg("DCIM", "a.jpg", 64, 48), "image/jpeg");
        NoteDetailActivity editor = MediaJobsTest.editor();
        // attach puts the PDF into the note and returns its block; the block's menu offers Edit.
        View block = MediaJobsTest.attach(editor, scan);
        block.findViewById(R.id.img_more).performClick();
        MediaJobsTest.tap(editor, editor.getString(R.string.edit));
        idle(1500); // pages rendered, then saved as images
        PageListActivity list = next(PageListActivity.class);
        GridView grid = list.findViewById(R.id.galleryView);
        assertEquals(3, grid.getCount()); // two pages and the add tile
        // Both sides have the low four bits of each channel set so JPEG rounding still passes: red
        // 0xFFFF0000 and a decoded 0xFFFE0302 both become 0xFFFF0F0F.
        assertEquals(Color.RED | 0x0F0F0F, BitmapFactory.decodeFile(PageListActivity.pageItems.get(0).imagePath).getPixel(100, 140) | 0x0F0F0F);
        tapPage(grid, 0); // the page editor counts the two pages, not the add tile
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        // The editor gets a parcel copy, as the system would hand it over, so it cannot change the
        // list's items by reference.
        MulImageEditPageActivity pageEditor = start(MulImageEditPageActivity.class, copied(req.intent));
        TextView numbers = pageEditor.findViewById(R.id.tv_numbers);
        assertEquals("1/2", numbers.getText().toString());
        // Two taps on the right arrow: the first moves from 1/2 to 2/2, the second must leave 2/2,
        // so the add tile is never counted as a page.
        for (int i = 0; i < 2; i++) {
            pageEditor.findViewById(R.id.img_page_right).performClick();
            idle(500);
            assertEquals("2/2", numbers.getText().toString());
        }
        pageEditor.findViewById(R.id.ll_next).performClick();
        // Feeds the editor's result back to the list under the original request, again as a parcel
        // copy.
        shadowOf(list).receiveResult(req.intent, shadowOf(pageEditor).getResultCode(), copied(shadowOf(pageEditor).getResultIntent()));
        assertEquals(3, grid.getCount()); // the tile is kept

        tapPage(grid, 2); // add a page from the gallery: it goes before the tile
        MediaJobsTest.pickFirst(list);
        // Three pages plus the tile.
        assertEquals(4, grid.getCount());
        // In select mode a tap on position 0 marks the red page instead of opening the editor.
        list.findViewById(R.id.ll_edt_pdf).performClick(); // select the red page and delete it
        tapPage(grid, 0);
        list.findViewById(R.id.ll_delete).performClick();
        assertEquals(2, grid.getCount()); // the tile is hidden while selecting
        idle(100); // the blue page is dragged after the added one
        // A long press on the first cell (blue) starts the drag; the ACTION_UP over the second
        // cell's corner drops it there, giving the order added picture, then blue.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        View second = grid.getChildAt(1);
        // Down time and event time share the current uptime, so the event reads as an immediate
        // release.
        long t = android.os.SystemClock.uptimeMillis();
        grid.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5, 0));
        // Back leaves select mode rather than the screen, as
        // checkModeTogglesPagesSelectsAllAndBackLeavesItFirst shows, so the convert button is
        // still on the list.
        list.onBackPressed();

        list.findViewById(R.id.tv_convert_pdf).performClick();
        // The first convert tap opens the settings popup; the popup's own convert button starts
        // the job with its defaults.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_convert_pdf).performClick();
        idle(2500);
        // The output keeps the attached file's name, scan.pdf, but is written to the app's PDF
        // folder.
        File converted = new File(StoragePaths.getPdfDir(), "scan.pdf");
        try (PdfRenderer pdf = read(converted)) {
            assertEquals(2, pdf.getPageCount());
            // Page 0 is now the gallery picture and page 1 the blue page, each compared with the
            // same low-bit tolerance as the red check.
            assertEquals(0xFF3366CC | 0x0F0F0F, centre(pdf, 0) | 0x0F0F0F);
            assertEquals(Color.BLUE | 0x0F0F0F, centre(pdf, 1) | 0x0F0F0F);
        }
        // The block's container tag holds the path of the file it shows, so a match proves the
        // attachment now points at the converted PDF.
        assertEquals(converted.getPath(), block.findViewById(R.id.ll_container).getTag()); // the note now holds it
    }

    @Test
    public void pageOpensInTheEditorWhereItIsRotatedCroppedAndReturned() throws Exception {
        // Three pages of widths 10, 20 and 30, outside check mode so a tap opens the editor.
        PageListActivity list = pageList(3, false);
        GridView grid = list.findViewById(R.id.galleryView);
        assertEquals(3, grid.getCount());
        tapPage(grid, 1);
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the editor with request code 263.
        assertEquals(263, req.requestCode);
        MulImageEditPageActivity editor = start(MulImageEditPageActivity.class, copied(req.intent));
        // Tapping position 1 opens the editor on that page, counted from 1 as 2/3.
        assertEquals("2/3", ((TextView) editor.findViewById(R.id.tv_numbers)).getText().toString());
        Banner banner = editor.findViewById(R.id.banner);
        assertTrue(banner.isShown() && banner.getHeight() > 100); // the page fills the page area
        idle(3500); // and stays with no tap
        // Banner items count from 0 while the counter counts from 1, so item 1 matches 2/3.
        assertEquals(1, banner.getCurrentItem());
        assertEquals("2/3", ((TextView) editor.findViewById(R.id.tv_numbers)).getText().toString());

        // Rotation writes the turned image back to the page file at once, since the width is read
        // from pageItems right after the click.
        editor.findViewById(R.id.ll_rotate).performClick();
        assertEquals(20, width(PageListActivity.pageItems.get(1).imagePath)); // 20x20 page stays square
        editor.findViewById(R.id.img_page_right).performClick();
        idle(500);
        assertEquals("3/3", ((TextView) editor.findViewById(R.id.tv_numbers)).getText().toString());
        editor.findViewById(R.id.ll_rotate).performClick();
        assertEquals(20, width(PageListActivity.pageItems.get(2).imagePath)); // 30x20 turned to 20x30

        // Crop starts CropImageActivity for a result; its edit button is hidden when opened from
        // here.
        editor.findViewById(R.id.ll_crop).performClick();
        ShadowActivity.IntentForResult cropReq = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity crop = start(CropImageActivity.class, cropReq.intent);
        assertEquals(View.GONE, crop.findViewById(R.id.edit_button).getVisibility());
        // Rotating right in the crop turns the 20 x 30 page back to 30 x 20.
        crop.findViewById(R.id.rotate_right_button).performClick();
        crop.findViewById(R.id.confirm_button).performClick();
        // The crop result goes back to the editor as a parcel copy, and below the editor's result
        // goes back to the list the same way.
        shadowOf(editor).receiveResult(cropReq.intent, shadowOf(crop).getResultCode(), copied(shadowOf(crop).getResultIntent()));

        editor.findViewById(R.id.ll_next).performClick();
        shadowOf(list).receiveResult(req.intent, shadowOf(editor).getResultCode(), copied(shadowOf(editor).getResultIntent()));
        // The cropped image is kept at a separate view path, 30 px wide, while imagePath still
        // names the page file.
        ImageItem cropped = PageListActivity.pageItems.get(2);
        assertNotEquals(cropped.imagePath, cropped.getViewImagePath());
        assertEquals(30, width(cropped.getViewImagePath()));

        list.onBackPressed(); // leaves, writing the page order: the edited image becomes the page
        assertTrue(list.isFinishing());
        // After back the view path has replaced imagePath, and sort holds the page's position
        // counted from 0, here 2.
        assertEquals(cropped.getViewImagePath(), cropped.imagePath);
        assertEquals(2, cropped.sort);
    }

    @Test
    public void checkModeTogglesPagesSelectsAllAndBackLeavesItFirst() throws Exception {
        // Two pages in check mode, where a tap toggles a page's isChecked between 0 and 2.
        PageListActivity list = pageList(2, true);
        GridView grid = list.findViewById(R.id.galleryView);
        ImageView selectAll = list.findViewById(R.id.selectView);
        // The select-all icon's drawable while not every page is checked; later checks compare by
        // identity against it.
        Object none = selectAll.getDrawable();
        tapPage(grid, 0);
        assertEquals(2, PageListActivity.pageItems.get(0).isChecked);
        assertSame(none, selectAll.getDrawable());
        tapPage(grid, 1);
        assertNotSame(none, selectAll.getDrawable()); // every page checked
        tapPage(grid, 1);
        // Unchecking page 1 brings the icon back to its not-all state.
        assertSame(none, selectAll.getDrawable());
        // Select all checks page 1 again as well.
        list.findViewById(R.id.ll_checked_all).performClick();
        assertEquals(2, PageListActivity.pageItems.get(1).isChecked);
        assertNull(shadowOf(list).getNextStartedActivity()); // taps in check mode open no editor

        // The first back leaves check mode, hiding the bottom bar and clearing the checks; only
        // the second back finishes the screen.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        assertEquals(View.GONE, list.findViewById(R.id.ll_bottom_selected_container).getVisibility());
        assertEquals(0, PageListActivity.pageItems.get(0).isChecked);
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void addButtonFillsAnEmptyPageList() throws Exception {
        // An empty list, so the add button is the only way to get pages in.
        PageListActivity list = pageList(0, false);
        list.findViewById(R.id.ll_add).performClick();
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        // The picker's reply carries the pages as an ArrayList under arrayImages; one page fills
        // the list.
        shadowOf(list).receiveResult(req.intent, Activity.RESULT_OK, new Intent().putExtra("arrayImages", pages(1)));
        assertEquals(1, PageListActivity.pageItems.size());
    }

    @Test
    public void pdfSettingsAreSavedAndConversionStarts() throws Exception {
        PageListActivity list = pageList(2, false);
        list.findViewById(R.id.tv_convert_pdf).performClick();
        // The settings popup; the quality and orientation rows open their own popups, each taken
        // as the latest one shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_name)).setText("Trip");
        // Turning the password switch on reveals its input field.
        popup.findViewById(R.id.ll_password).performClick();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_pwd_input).getVisibility());
        ((EditText) popup.findViewById(R.id.et_pwd)).setText("secret");
        popup.findViewById(R.id.ll_white_margin).performClick();
        // The idle lets each popup interaction settle before the next popup opens.
        idle(100);
        popup.findViewById(R.id.ll_quality).performClick();
        PopupWindow quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        quality.getContentView().findViewById(R.id.ll_low).performClick();
        // Low quality is shown as a label ending in 50%.
        assertTrue(((TextView) popup.findViewById(R.id.tv_quality)).getText().toString().endsWith("50%"));
        idle(100);
        popup.findViewById(R.id.ll_orientation).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_orientation_landscape).performClick();
        popup.findViewById(R.id.tv_convert_pdf).performClick();

        // Confirming stores the choices: the password and margin switches as 1, low quality as 2,
        // landscape as 2; the typed name and password go onto pdfFile.
        PdfConfig saved = list.pdfFile.readPdfConfig();
        assertEquals(1, saved.password);
        assertEquals(1, saved.margin);
        assertEquals(2, saved.quality);
        assertEquals(2, saved.direction);
        assertEquals("Trip", list.pdfFile.fileName);
        assertEquals("secret", list.pdfFile.password);
        idle(2000); // each page re-encoded, then the PDF written and opened in the viewer
        // The viewer intent carries the written file's path, named from the typed name Trip.
        Intent viewer = shadowOf(list).getNextStartedActivity();
        File trip = new File(StoragePaths.getPdfDir(), "Trip.pdf");
        assertEquals(trip.getPath(), viewer.getStringExtra(com.wxiwei.office.officereader.RenbeTecActivity.EXTRA_FILE_PATH));
        try (PdfRenderer pdf = read(trip)) {
            assertEquals(2, pdf.getPageCount());
        }
        // The list finishes once the viewer has been started.
        assertTrue(list.isFinishing());
    }
}
