package com.jaltavel.v1.service.createpdf.interfaces;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Told when PDFUtils starts reading a PDF's pages and when the page bitmaps are ready.
 */
public interface OnPdfReorderedInterface {
    void onPdfReorderStarted();

    void onPdfReorderCompleted(List<Bitmap> bitmaps);

    void onPdfReorderFailed();
}
