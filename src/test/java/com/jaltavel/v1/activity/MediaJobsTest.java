package com.jaltavel.v1.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jaltavel.v1.AppTestBase;
import com.jaltavel.v1.activity.fragmentmedia.MultiplyPreviewActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.service.NoteExporter;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.ImageItem;
import com.wxiwei.office.officereader.RenbeTecActivity;
import cn.hzw.doodle.DoodleParams;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import ultranotes.notebook.notepad.notes.R;

/** Images, video, audio and documents in a note, export and backup files. */
public class MediaJobsTest extends AppTestBase {

    /** The device's MediaStore holding the rows the test puts in (Robolectric has no media provider). */
    public static class Media extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test helpers share the
         * same rows. Each row gets id count+1, so ids are 1-based positions, which lets openFile
         * map an id back to position id-1.
         */
        static MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_data", "mime_type", "date_modified"});
        @Override public boolean onCreate() { return true; }
        /**
         * The selection string is ignored; only the selection args and the uri's last segment
         * choose the rows.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // With no projection, all stored columns are returned; otherwise MatrixCursor keeps
            // only the requested columns, and RowBuilder.add skips values for columns that are not
            // in it.
            MatrixCursor c = new MatrixCursor(p != null ? p : rows.getColumnNames());
            for (rows.moveToPosition(-1); rows.moveToNext(); ) { // by MIME type, or one item by its id
                // Without args, a row matches when its _id text equals the uri's last segment,
                // e.g. ".../media/1" gives row 1; with args, they are a list of MIME types and a
                // row matches when its mime_type is one of them.
                if (a == null ? u.getLastPathSegment().equals(rows.getString(0)) : Arrays.asList(a).contains(rows.getString(2))) {
                    // _display_name is not stored but derived from the file path, e.g.
                    // ".../DCIM/a.jpg" gives "a.jpg".
                    c.newRow().add("_id", rows.getLong(0)).add("_data", rows.getString(1)).add("mime_type", rows.getString(2))
                            .add("date_modified", rows.getLong(3)).add("_display_name", new File(rows.getString(1)).getName());
                }
            }
            return c;
        }
        /**
         * No type is reported for any uri.
         */
        @Override public String getType(Uri u) { return null; }
        /**
         * Builds the target path from the relative_path and _display_name values under public
         * external storage and creates the parent folders but not the file itself; the row gets an
         * empty MIME type and date 1.
         */
        @Override public Uri insert(Uri u, ContentValues v) {
            File f = new File(Environment.getExternalStoragePublicDirectory(v.getAsString("relative_path")), v.getAsString("_display_name"));
            f.getParentFile().mkdirs();
            rows.addRow(new Object[]{(long) rows.getCount() + 1, f.getPath(), "", 1L});
            // After addRow the count equals the new row's id, so the returned uri ends in that id,
            // e.g. the third insert returns ".../3".
            return android.content.ContentUris.withAppendedId(u, rows.getCount());
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            // Relies on id equalling position+1: an id of 3 moves to position 2 before reading its
            // _data path.
            rows.moveToPosition((int) android.content.ContentUris.parseId(u) - 1);
            return android.os.ParcelFileDescriptor.open(new File(rows.getString(1)), android.os.ParcelFileDescriptor.parseMode(mode));
        }
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs before each test so that files registered by an earlier test never show up in a later
     * test's gallery.
     */
    @org.junit.Before
    public void clearMedia() {
        // Replaces the shared cursor with an empty one that has the same four columns.
        Media.rows = new MatrixCursor(Media.rows.getColumnNames());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes the bytes into a subfolder of the app's external files dir, replacing any earlier
     * file of that name.
     */
    static File file(String dir, String name, byte[] bytes) throws Exception {
        File f = new File(app().getExternalFilesDir(dir), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    /**
     * A solid-colour JPEG of w by h pixels at quality 90; tests later decode it to check the
     * width, e.g. 64, after copying, cropping or rotating.
     */
    static File jpeg(String dir, String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        File f = new File(app().getExternalFilesDir(dir), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Puts a file in the device's MediaStore. */
    static void mediaStore(File f, String mime) {
        // Uses the same count+1 id scheme as Media.insert, so ids stay 1-based positions.
        Media.rows.addRow(new Object[]{(long) Media.rows.getCount() + 1, f.getPath(), mime, 1L});
    }

    /**
     * Holds the controller of the editor built last, so a test can drive that editor's lifecycle,
     * as the export test does with pause().
     */
    static org.robolectric.android.controller.ActivityController<NoteDetailActivity> editorController;

    /** A new note's editor, started as MainActivity's "+" starts it, with permissions granted. */
    static NoteDetailActivity editor() {
        return editor(0);
    }

    static NoteDetailActivity editor(long noteId) {
        // Empties the queue of started activities, so the next read returns the intent openNote
        // starts and not one left over from earlier.
        shadowOf(app()).clearNextStartedActivities();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Granted up front so the editor's storage and recording paths run without stopping at a
        // permission request.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO");
        // openNote is given a throwaway plain Activity as its launcher; the intent it starts is
        // captured and then built into the real editor with setup, which creates, starts and
        // resumes it.
        NoteDetailActivity.openNote(Robolectric.buildActivity(Activity.class).setup().get(), noteId, 0);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), intent.getComponent().getClassName());
        editorController = Robolectric.buildActivity(NoteDetailActivity.class, intent).setup();
        return editorController.get();
    }

    /** Picks the first file of the gallery picker the editor opened and hands the result back. */
    static void pickFirst(Activity editor) throws Exception {
        // The editor's image or video button started the picker for a result; its intent is reused
        // to start ImportActivity, and the same request is answered at the end.
        ShadowActivity.IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
        ImportActivity picker = start(ImportActivity.class, req.intent);
        // Gives the picker time to load the gallery before its grid is read.
        idle(300);
        GridView grid = picker.findViewById(R.id.galleryView);
        // Lets the GridView create child views from its adapter, so getChildAt returns a view to
        // click.
        shadowOf(grid).populateItems();
        // With one registered file and a camera tile the count is 2, so position 1 is the file.
        int first = grid.getCount() - 1; // after the camera tile, if any
        grid.performItemClick(grid.getChildAt(first), first, first);
        picker.findViewById(R.id.importTextView).performClick();
        // Polls for up to 30 rounds of 100 ms, about 3 s, for the import to finish the picker.
        for (int i = 0; i < 30 && !picker.isFinishing(); i++) {
            idle(100);
        }
        assertTrue(picker.isFinishing());
        result(editor, req, picker);
    }

    /**
     * Hands the callee's result code and intent to the caller's onActivityResult for the request
     * it made, then lets the caller's handling run.
     */
    static void result(Activity caller, ShadowActivity.IntentForResult req, Activity callee) throws Exception {
        // Cleared first, so that later reads of started activities see only those started while
        // the result is handled.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(caller).receiveResult(req.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle(100);
    }

    /** Taps the visible view showing this text in the activity's window. */
    static void tap(Activity a, String text) throws Exception {
        idle(100);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        View v = null;
        // Searches the window's children from the last added to the first, so that a menu popup
        // shown over the content wins over the same text in the note.
        for (int i = decor.getChildCount() - 1; v == null && i >= 0; i--) { // popups on top first
            v = findText(decor.getChildAt(i), text);
        }
        assertNotNull("no view shows " + text, v);
        // The matched view is often a label inside a clickable row, so this climbs parents until
        // it reaches a view with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }

    /** Taps the view with this id in the popup window shown last. */
    static void tapPopup(int id) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    /**
     * Confirms whichever dialog is showing: the positive button of a platform AlertDialog, or the
     * tv_delete view of the app's own dialog.
     */
    static void confirm() throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            d.findViewById(R.id.tv_delete).performClick();
        }
        idle(100);
    }

    /** The blocks of the note: tag of each child of the editor's container. */
    static String blocks(NoteDetailActivity editor) {
        // Joins the tag of each container child with spaces, e.g. "type_edittext type_image
        // type_edittext".
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < editor.binding.llContainer.getChildCount(); i++) {
            b.append(editor.binding.llContainer.getChildAt(i).getTag()).append(' ');
        }
        return b.toString().trim();
    }

    /**
     * Returns the first child with this tag; when none has it, the failure lists every tag
     * present.
     */
    static View block(NoteDetailActivity editor, String tag) {
        for (int i = 0; i < editor.binding.llContainer.getChildCount(); i++) {
            if (tag.equals(editor.binding.llContainer.getChildAt(i).getTag())) {
                return editor.binding.llContainer.getChildAt(i);
            }
        }
        throw new AssertionError("no " + tag + " in " + blocks(editor));
    }

    /** Attaches a document as the editor's document picker returns it; its block. */
    static View attach(NoteDetailActivity editor, File doc) {
        // The extras button opens a popup whose btn_doc entry starts the document picker for a
        // result; the result is answered with a FileProvider content uri for the file, under the
        // package name plus ".fileprovider".
        editor.binding.toolbar.imgExtras.performClick();
        tapPopup(R.id.btn_doc);
        ShadowActivity.IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
        Uri picked = FileProvider.getUriForFile(app(), app().getPackageName() + ".fileprovider", doc);
        shadowOf(editor).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Documents of any kind, the docx test included, end up in a block tagged type_pdf.
        return block(editor, "type_pdf");
    }

    /**
     * Sharing goes through a chooser, so the share intent itself is the chooser's EXTRA_INTENT.
     */
    static Intent shared() {
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void galleryImagesAreInsertedAndSaved() throws Exception {
        // One 64 by 48 JPEG in DCIM is the only gallery item, so pickFirst takes it.
        mediaStore(jpeg("DCIM", "a.jpg", 64, 48), "image/jpeg");
        NoteDetailActivity editor = editor();
        editor.binding.toolbar.imgImage.performClick();
        pickFirst(editor);
        editor.binding.imgSave.performClick();
        idle(200);
        // The image block's img_cover carries the path of the copy as its tag; it must sit in the
        // app's image folder and keep the 64 pixel width.
        String path = (String) block(editor, "type_image").findViewById(R.id.img_cover).getTag();
        assertTrue(path.startsWith(StoragePaths.getImageDir()));
        assertEquals(64, BitmapFactory.decodeFile(path).getWidth());
        // Saving stores the block's tag in the note's content, read back from the database by the
        // note's id.
        assertTrue(NoteDatabase.getInstance().findNoteById(editor.currentNote.noteId).noteContent.contains("type_image"));
    }

    @Test
    public void selectAllAfterOnePickTakesEachImageOnce() throws Exception {
        mediaStore(jpeg("DCIM", "a.jpg", 64, 48), "image/jpeg");
        mediaStore(jpeg("DCIM", "b.jpg", 64, 48), "image/jpeg");
        NoteDetailActivity editor = editor();
        editor.binding.toolbar.imgImage.performClick();
        // Built through its own controller rather than start(), so the test can destroy the picker
        // at the end.
        ActivityController<ImportActivity> controller = Robolectric.buildActivity(ImportActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        ImportActivity picker = controller.get();
        idle(300);
        GridView grid = picker.findViewById(R.id.galleryView);
        shadowOf(grid).populateItems();
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        picker.findViewById(R.id.ll_select_all).performClick();
        // The import button's label carries the selection count through the import_image format
        // string.
        assertEquals(picker.getString(R.string.import_image, "2"), ((TextView) picker.findViewById(R.id.importTextView)).getText().toString());
        // a folder switch and the close leave no gallery receiver registered
        picker.selectFolder(0);
        // Destroying after a folder switch must leave no receiver for ACTION_ADD_IMAGEFILE
        // registered.
        controller.destroy();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent("ACTION_ADD_IMAGEFILE")).isEmpty());
    }

    @Test
    public void imageMenuViewsCropsSharesAndDeletesMergingText() throws Exception {
        mediaStore(jpeg("DCIM", "a.jpg", 64, 48), "image/jpeg");
        NoteDetailActivity editor = editor();
        // The new note's first block is its text block; the caret placed after "one" makes the
        // image split the text into two blocks around it.
        EditText text = editor.binding.llContainer.getChildAt(0).findViewById(R.id.arEditText);
        text.setText("onetwo");
        text.setSelection(3);
        editor.binding.toolbar.imgImage.performClick();
        pickFirst(editor);
        assertEquals("type_edittext type_image type_edittext", blocks(editor));
        View image = block(editor, "type_image");
        String path = (String) image.findViewById(R.id.img_cover).getTag();

        // Tapping img_delete opens the block's menu, whose entries tap() then finds by their text.
        image.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.view));
        MultiplyPreviewActivity preview = next(MultiplyPreviewActivity.class);
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof com.jaltavel.v1.activity.fragmentmedia.ImageMediaFragment);

        image.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.edit));
        ShadowActivity.IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity crop = start(CropImageActivity.class, req.intent);
        // Rotating the 64 by 48 image right makes it 48 wide; the crop is saved to a new path,
        // which the block's tag then holds.
        crop.findViewById(R.id.rotate_right_button).performClick();
        crop.findViewById(R.id.confirm_button).performClick();
        result(editor, req, crop);
        String cropped = (String) image.findViewById(R.id.img_cover).getTag();
        assertNotEquals(path, cropped);
        assertEquals(48, BitmapFactory.decodeFile(cropped).getWidth());

        image.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.share));
        assertEquals("image/*", shared().getType());

        image.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.delete));
        // Deleting the image also joins the two text blocks back into one holding "onetwo".
        confirm();
        assertEquals("type_edittext", blocks(editor));
        assertEquals("onetwo", ((EditText) editor.binding.llContainer.getChildAt(0).findViewById(R.id.arEditText)).getText().toString());
    }

    @Test
    public void videoIsInsertedPreviewedAndSaved() throws Exception {
        // An 8-byte file stands for the video; its length is checked again after the download
        // copies it.
        mediaStore(file("Movies", "v.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}), "video/mp4");
        NoteDetailActivity editor = editor();
        editor.binding.toolbar.imgExtras.performClick();
        tapPopup(R.id.btn_video);
        pickFirst(editor);
        // A video uses the type_image block, told apart by its visible play icon.
        View video = block(editor, "type_image");
        assertEquals(View.VISIBLE, video.findViewById(R.id.img_play).getVisibility());

        video.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.play_video));
        MultiplyPreviewActivity preview = next(MultiplyPreviewActivity.class);
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof com.jaltavel.v1.activity.fragmentmedia.VideoMediaFragment);

        video.findViewById(R.id.img_delete).performClick();
        // Download copies the video unchanged into public DCIM, so exactly one 8-byte file appears
        // there.
        tap(editor, editor.getString(R.string.download));
        idle(300);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
        assertEquals(1, saved.length);
        assertEquals(8, saved[0].length());
    }

    @Test
    public void recordingAsksForTheMicrophoneAndAddsAnAudioBlock() throws Exception {
        NoteDetailActivity editor = editor();
        // Denied first, so that the voice button has to ask for the microphone.
        shadowOf(app()).denyPermissions("android.permission.RECORD_AUDIO");
        editor.binding.toolbar.imgVoice.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertEquals("android.permission.RECORD_AUDIO", asked.requestedPermissions[0]);
        shadowOf(app()).grantPermissions("android.permission.RECORD_AUDIO");
        // The permission is granted and the result delivered with 0,
        // PackageManager.PERMISSION_GRANTED, so the editor goes on to show the recorder popup.
        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        tapPopup(R.id.record_button);
        // Waits 2.1 s so that the timer has left 00:00 and the record button now offers pause.
        idle(2100);
        View popup = editor.contentScroller.getPopupWindow().getContentView();
        assertNotNull(findText(popup, editor.getString(R.string.pause)));
        assertNotEquals("00:00", ((android.widget.TextView) popup.findViewById(R.id.duration_text)).getText().toString());
        popup.findViewById(R.id.done_button).performClick();
        // The block's view_model view carries the AudioItem, whose path must be an .m4a file in
        // the record folder.
        String out = ((com.jaltavel.v1.vo.AudioItem) block(editor, "type_record").findViewById(R.id.view_model).getTag()).path;
        assertTrue(out.startsWith(StoragePaths.getRecordDir()) && out.endsWith(".m4a"));
    }

    @Test
    public void importedAudioPlaysWithProgressExportsSharesAndDeletes() throws Exception {
        // A 100-byte file of zeros stands for the song; only its name and length are checked.
        File mp3 = file("Music", "song.mp3", new byte[100]);
        NoteDetailActivity editor = editor();
        editor.binding.toolbar.imgVoice.performClick();
        tapPopup(R.id.import_button);
        ShadowActivity.IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
        // The import entry starts a chooser wrapping a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) req.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri picked = FileProvider.getUriForFile(app(), app().getPackageName() + ".fileprovider", mp3);
        shadowOf(editor).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(picked));
        View audio = block(editor, "type_record");
        String path = ((com.jaltavel.v1.vo.AudioItem) audio.findViewById(R.id.view_model).getTag()).path;
        // The import copies the file into the audio folder under a name ending in "_song.mp3",
        // with all 100 bytes.
        assertTrue(path.startsWith(StoragePaths.getAudioDir()) && path.endsWith("_song.mp3"));
        assertEquals(100, new File(path).length());

        // Robolectric decodes no audio: the player is told the file's length, as a decoder would
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        audio.findViewById(R.id.img_play).performClick();
        // After 1.5 s of the 3 s track, the player is still playing and the first visualizer bar
        // is marked as passed.
        idle(1500);
        com.jaltavel.v1.view.custom.FixedViualizeView bars = audio.findViewById(R.id.fixed_viualize);
        assertTrue(editor.audioPlayer.isPlaying());
        assertTrue(bars.getChildAt(0).isSelected());

        audio.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.download));
        idle(300);
        // The download copy lands in public Documents and keeps the .mp3 extension.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).listFiles();
        assertTrue(saved[0].getName().endsWith(".mp3"));
        audio.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.share));
        assertEquals("*/*", shared().getType());
        audio.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.delete));
        confirm();
        assertFalse(blocks(editor).contains("type_record"));
    }

    @Test
    public void documentIsAttachedOpenedSharedAndRemoved() throws Exception {
        // A five-byte docx in the app's Download folder; the attached copy must hold the same
        // bytes.
        File doc = file("Download", "report.docx", "hello".getBytes());
        NoteDetailActivity editor = editor();
        View block = attach(editor, doc);
        // The attached copy keeps its file name inside the app's document folder.
        String path = StoragePaths.getDocumentDir() + File.separator + "report.docx";
        assertEquals("hello", new String(Files.readAllBytes(new File(path).toPath())));

        block.findViewById(R.id.img_more).performClick();
        tap(editor, editor.getString(R.string.view));
        RenbeTecActivity viewer = next(RenbeTecActivity.class);
        // Viewing opens RenbeTecActivity on the copy's path, not on the picked file.
        assertEquals(path, viewer.getIntent().getStringExtra(RenbeTecActivity.EXTRA_FILE_PATH));

        block.findViewById(R.id.img_more).performClick();
        tap(editor, editor.getString(R.string.share));
        assertEquals("*/*", shared().getType());
        block.findViewById(R.id.img_more).performClick();
        tap(editor, editor.getString(R.string.remove));
        confirm();
        assertFalse(blocks(editor).contains("type_pdf"));

        // a PDF: the first view downloads the reader's library zip from the server and unzips it
        View pdf = attach(editor, file("Download", "scan.pdf", "%PDF-1.4".getBytes()));
        // The first tap on the block fetches the reader library; after a 2 s wait the editor's
        // toast says PDFs can now be viewed, and a second tap opens the viewer on the copy.
        pdf.findViewById(R.id.ll_container).performClick();
        idle(2000);
        assertEquals(editor.getString(R.string.now_can_view_pdf), toast());
        pdf.findViewById(R.id.ll_container).performClick();
        assertEquals(StoragePaths.getDocumentDir() + File.separator + "scan.pdf",
                next(RenbeTecActivity.class).getIntent().getStringExtra(RenbeTecActivity.EXTRA_FILE_PATH));
    }

    @Test
    public void exportAllUnlocksAfterALongPressAndZipsTheNotes() throws Exception {
        // Writes body text and a title into a new note and saves it, so the note gets an id used
        // below.
        NoteDetailActivity editor = editor();
        ((EditText) editor.binding.llContainer.getChildAt(0).findViewById(R.id.arEditText)).setText("milk and bread");
        editor.binding.etTitle.setText("Shopping");
        editor.binding.imgSave.performClick();
        long id = editor.currentNote.noteId;
        // Reopening by that id, entering edit mode and pausing the controller must write the
        // note's backup as "<id>.dat" in the notes folder.
        editor = editor(id); // opened again, edited, then left with the home key: saved and its backup file written
        editor.binding.btnFloatEdit.performClick();
        editorController.pause();
        idle(300);
        File dat = new File(StoragePaths.getNotesDir(), id + ".dat");
        assertTrue(dat.exists());
        // The backup is read back through NoteExporter and must carry the title.
        assertEquals("Shopping", NoteExporter.loadNote(editor.currentNote.noteId).noteName);

        SettingActivity settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        View exportAll = settings.findViewById(R.id.ll_export_all);
        // The export-all row stays hidden until the version row is held down.
        assertNotEquals(View.VISIBLE, exportAll.getVisibility());
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN with no ACTION_UP followed by 6.1 s of idle time counts as a long press
        // and reveals the row.
        settings.findViewById(R.id.ll_version).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(6100);
        assertEquals(View.VISIBLE, exportAll.getVisibility());
        exportAll.performClick();
        idle(500);
        Intent share = shared();
        // The archive is named after the app in the export folder; each note becomes "<title>.txt"
        // holding the title line and then the text line.
        File zip = new File(StoragePaths.getExportDir(), app().getString(R.string.app_name) + ".zip");
        // Here "Shopping.txt" must hold "Shopping\n" followed by "milk and bread\n", read as
        // UTF-8.
        try (ZipFile z = new ZipFile(zip)) {
            assertEquals("Shopping\nmilk and bread\n",
                    new String(z.getInputStream(z.getEntry("Shopping.txt")).readAllBytes(), "UTF-8"));
        }
        assertEquals("*/*", share.getType());

        // Setting the note's status to 1 must remove its backup file.
        NoteDatabase.getInstance().setNoteStatus(editor.currentNote.noteId, 1);
        idle(300);
        assertFalse(dat.exists());
    }
    /** Draws a line across the middle of the doodle screen with a finger, then taps save. */
    static void drawAndSave(DoodleActivity doodle) throws Exception {
        // Lets the doodle screen lay out so that drawView has a real width and height before
        // touches are placed.
        idle(100);
        View v = doodle.drawView;
        long t = SystemClock.uptimeMillis();
        // Dispatches DOWN at 10% of the width and then MOVE and UP at 90%, all at half height; on
        // a 64-pixel view that is a stroke from x 6.4 to 57.6, so the middle pixel is painted.
        // Save is then the third child of the first child of the draw view's parent.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float x = v.getWidth() * (action == MotionEvent.ACTION_DOWN ? 0.1f : 0.9f);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
        }
        ((ViewGroup) ((ViewGroup) v.getParent()).getChildAt(0)).getChildAt(2).performClick();
    }

    /** Taps the doodle screen's Background and picks the chooser's item at this position. */
    static void background(DoodleActivity doodle, int position) {
        // The Background label opens a popup grid; getView builds the item view at that position
        // so the click has a view to pass.
        findText(doodle.getWindow().getDecorView(), "Background").performClick();
        GridView grid = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.gv_data);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The middle pixel of the image, which must be this wide. */
    static int middle(String path, int width) {
        // Asserts the width first, then reads the centre pixel, e.g. (32, 24) for a 64 by 48
        // image.
        Bitmap b = BitmapFactory.decodeFile(path);
        assertEquals(width, b.getWidth());
        return b.getPixel(width / 2, b.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // strokes are painted
    public void imageMarkupTheDrawNoteAndPdfPageMarkupDrawOverTheImages() throws Exception {
        mediaStore(jpeg("DCIM", "a.jpg", 64, 48), "image/jpeg");
        NoteDetailActivity editor = editor();
        editor.binding.toolbar.imgImage.performClick();
        pickFirst(editor);
        View image = block(editor, "type_image");
        image.findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.edit));
        ShadowActivity.IntentForResult req = shadowOf(editor).getNextStartedActivityForResult();
        CropImageActivity crop = start(CropImageActivity.class, req.intent);
        // The crop screen's edit button starts the doodle screen for a result; results then pass
        // back doodle to crop, and crop to editor.
        crop.findViewById(R.id.edit_button).performClick();
        ShadowActivity.IntentForResult doodleReq = shadowOf(crop).getNextStartedActivityForResult();
        DoodleActivity doodle = start(DoodleActivity.class, doodleReq.intent);
        drawAndSave(doodle);
        result(crop, doodleReq, doodle);
        result(editor, req, crop);
        // The stroke across the middle leaves the centre of the marked-up 64-pixel image black.
        assertEquals(Color.BLACK, middle((String) image.findViewById(R.id.img_cover).getTag(), 64));

        // the quick "draw" note: the editor opens the drawing screen itself (the guide showed above)
        NoteDetailActivity.openNoteWithAction(editor, 0, 0, NoteDetailActivity.ACTION_DRAW);
        // The editor itself starts the drawing screen for a result as soon as it opens.
        editor = start(NoteDetailActivity.class, shadowOf(app()).getNextStartedActivity());
        req = shadowOf(editor).getNextStartedActivityForResult();
        doodle = start(DoodleActivity.class, req.intent);
        background(doodle, 1); // the first colour, after the one grid image
        drawAndSave(doodle);
        result(editor, req, doodle);
        // The drawing is as wide as the draw view, and the corner pixel (1,1), which the stroke
        // never reaches, shows the chosen background colour.
        assertEquals(Color.BLACK, middle(editor.imagePaths.get(0), doodle.drawView.getWidth()));
        assertEquals(0xFFDAF7F5, BitmapFactory.decodeFile(editor.imagePaths.get(0)).getPixel(1, 1));
        // The same request intent starts a second drawing, whose output is read from the doodle's
        // own result intent under key_image_path.
        doodle = start(DoodleActivity.class, req.intent); // again, on the grid image
        background(doodle, 0);
        drawAndSave(doodle);
        // With the grid background, the corner pixel must match the same pixel of the grid_00.png
        // asset.
        assertEquals(BitmapFactory.decodeStream(app().getAssets().open("background/grid/grid_00.png")).getPixel(1, 1),
                BitmapFactory.decodeFile(shadowOf(doodle).getResultIntent().getStringExtra("key_image_path")).getPixel(1, 1));

        // markup of page 2 of a PDF being edited
        ArrayList<ImageItem> pages = PdfToolsJobsTest.pages(2);
        // Opens the page editor on the second of the two pages, index 1.
        MulImageEditPageActivity.start(editor, pages, 1);
        MulImageEditPageActivity pageEditor = start(MulImageEditPageActivity.class, PdfToolsJobsTest.copied(shadowOf(app()).getNextStartedActivity()));
        pageEditor.findViewById(R.id.ll_markup).performClick();
        req = shadowOf(pageEditor).getNextStartedActivityForResult();
        doodle = start(MarkupDoodleActivity.class, PdfToolsJobsTest.copied(req.intent));
        // Opens the colour dialog, then picks child 1 of the colour row and child 5 of the shade
        // row before confirming with tv_ok.
        findText(doodle.getWindow().getDecorView(), "Colour").performClick(); // red, darkest shade
        ((ViewGroup) dialog().findViewById(R.id.ll_color_container)).getChildAt(1).performClick();
        ((ViewGroup) dialog().findViewById(R.id.ll_gradient_container)).getChildAt(5).performClick();
        dialog().findViewById(R.id.tv_ok).performClick();
        drawAndSave(doodle);
        // The markup result goes back to the page editor, which then returns every page in its
        // "arrayImages" extra.
        shadowOf(pageEditor).receiveResult(req.intent, shadowOf(doodle).getResultCode(), PdfToolsJobsTest.copied(shadowOf(doodle).getResultIntent()));
        pageEditor.findViewById(R.id.ll_next).performClick();
        List<ImageItem> out = (List<ImageItem>) shadowOf(pageEditor).getResultIntent().getSerializableExtra("arrayImages");
        // Page 1 was not marked up, so it keeps its original path; page 2 is 20 pixels wide, with
        // the chosen red across its middle.
        assertEquals(pages.get(0).imagePath, out.get(0).getViewImagePath());
        assertEquals(0xFFDB2323, middle(out.get(1).getViewImagePath(), 20));
        pageEditor.findViewById(R.id.ll_markup).performClick(); // the next markup starts in that colour
        // The next markup request passes the last used colour in its DoodleParams.
        assertEquals(0xFFDB2323, ((DoodleParams) shadowOf(pageEditor).getNextStartedActivityForResult().intent.getSerializableExtra("params")).mPaintColor);
    }

    @Test
    public void gifSharedIntoANoteIsPreviewedAsAGif() throws Exception {
        mediaStore(file("Download", "a.gif", new java.math.BigInteger(
                "47494638396101000100800000FF00000000FF2C00000000010001000002024401003B", 16).toByteArray()), "image/gif");
        editor(); // the gallery shares it, and Android picks the editor as its target
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/gif").setPackage(app().getPackageName())
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"));
        // Resolving checks that the app's manifest routes an image/gif SEND to the editor.
        String target = app().getPackageManager().resolveActivity(send, 0).activityInfo.name;
        assertEquals(NoteDetailActivity.class.getName(), target);
        NoteDetailActivity editor = start(NoteDetailActivity.class, send.setClassName(app(), target));
        idle(300);
        block(editor, "type_image").findViewById(R.id.img_delete).performClick();
        tap(editor, editor.getString(R.string.view));
        MultiplyPreviewActivity preview = next(MultiplyPreviewActivity.class);
        idle(500);
        // After 500 ms of loading, the preview's photo_view must hold a Glide GifDrawable;
        // otherwise the failure prints what it holds.
        Object shown = ((ImageView) preview.findViewById(R.id.photo_view)).getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof GifDrawable);
    }
}
