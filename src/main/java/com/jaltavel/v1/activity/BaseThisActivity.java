/*
 * Adds PDF page reordering to the base activity: reorderPdf shows a progress dialog while PDFUtils
 * turns the file's pages into bitmaps. saveReorderedPages then writes each bitmap as a JPEG in the
 * temp directory in the background and opens PageListActivity with the resulting items. The first
 * dialog stays open until that list is ready or reordering fails.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.createpdf.interfaces.OnPdfReorderedInterface;
import com.jaltavel.v1.service.createpdf.util.PDFUtils;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.BitmapUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.PdfFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseThisActivity extends BaseFragmentActivity {

    public static void reorderPdf(final Activity activity, final String filePath) {
        PDFUtils pdfUtils = new PDFUtils(activity);
        final ProgressDlg progressDlg = new ProgressDlg(activity);
        progressDlg.showDialog();

        pdfUtils.reorderPdfPages(null, filePath, new OnPdfReorderedInterface() {
            @Override
            public void onPdfReorderCompleted(List<Bitmap> bitmaps) {
                saveReorderedPages(activity, progressDlg, filePath, bitmaps);
            }

            @Override
            public void onPdfReorderStarted() {

            }

            @Override
            public void onPdfReorderFailed() {
                // Failure only closes the dialog; nothing else is shown.
                progressDlg.closeProgressDlg();
            }
        });
    }

    /**
     * Two dialogs are open while saving: the caller's, closed in onMainExecute, and importPdfDlg
     * for the background work.
     */
    private static void saveReorderedPages(final Context context, final ProgressDlg progressDlg, final String filePath, final List<Bitmap> bitmaps) {
        final ProgressDlg importPdfDlg = new ProgressDlg(context);
        importPdfDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... secParams) {

                // The temp directory is emptied first so that pages from an earlier run are not
                // mixed into this list.
                FileUtils.deleteAllInDir(new File(StoragePaths.getTempDirectory()));
                List<ImageItem> imageItems = new ArrayList<ImageItem>();
                for (Bitmap bitmap : bitmaps) {
                    ImageItem imageItem = new ImageItem();
                    SimpleDateFormat sdFmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    // File names come from a millisecond timestamp plus the page index, for example
                    // "20xx0101120000123_0.jpg".
                    String filePath = StoragePaths.getTempDirectory() + File.separator + sdFmt.format(new Date()) + "_" + imageItems.size() + ".jpg";
                    imageItem.imagePath = BitmapUtils.saveBitmapAsJpeg(bitmap, filePath, 100);
                    imageItems.add(imageItem);
                }
                // The page list ends with its add-page tile.
                ImageItem addTile = new ImageItem();
                addTile.imagePath = "add";
                imageItems.add(addTile);
                return imageItems;
            }

            @Override
            public void onMainExecute(Object result) {
                progressDlg.closeProgressDlg();
                PdfFile pdfFile = new PdfFile();
                pdfFile.fileName = Utility.getLastFileName(filePath, false);
                pdfFile.filePath = filePath;
                // The cast holds because doInBackground returns an ArrayList.
                PageListActivity.launch(context, "", pdfFile, (ArrayList<ImageItem>) result);
            }
        }, false);
    }
}
