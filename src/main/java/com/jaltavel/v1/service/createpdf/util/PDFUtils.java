package com.jaltavel.v1.service.createpdf.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.jaltavel.v1.service.createpdf.interfaces.OnPdfReorderedInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a PDF's pages back as bitmaps with PdfRenderer, so they can be edited as images.
 */
public class PDFUtils {
    /** Pages are rendered at twice their size in points (144 dpi). */
    static final int RENDER_SCALE = 2;

    final Activity activity;

    public PDFUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Renders the pages of filePath in a background thread. pageOrder is a comma list of 1-based
     * page numbers giving the order, or null for every page in the file's order. The listener is
     * called on the UI thread.
     */
    public void reorderPdfPages(String pageOrder, String filePath, OnPdfReorderedInterface listener) {
        listener.onPdfReorderStarted();
        new Thread(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                List<Integer> order = new ArrayList<>();
                if (pageOrder == null) {
                    for (int i = 0; i < renderer.getPageCount(); i++) {
                        order.add(i);
                    }
                } else {
                    for (String number : pageOrder.split(",")) {
                        order.add(Integer.parseInt(number.trim()) - 1);
                    }
                }
                for (int index : order) {
                    try (PdfRenderer.Page page = renderer.openPage(index)) {
                        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * RENDER_SCALE, page.getHeight() * RENDER_SCALE, Bitmap.Config.ARGB_8888);
                        // Pages render onto transparent pixels, so the paper is painted first.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        bitmaps.add(bitmap);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(listener::onPdfReorderFailed);
                return;
            }
            activity.runOnUiThread(() -> listener.onPdfReorderCompleted(bitmaps));
        }).start();
    }
}
