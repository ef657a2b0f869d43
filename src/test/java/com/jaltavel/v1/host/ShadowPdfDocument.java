/*
 * Stands in for PdfDocument's native side in tests, so that pages drawn through the page canvases
 * come out as a PDF that PDFBox can load again. startPage makes a bitmap for each page and appends
 * it to pages, and the page's canvas draws straight into that bitmap. nativeWriteTo turns every
 * bitmap collected so far into one PDF page, in start order. Only startPage fills the list.
 */
package com.jaltavel.v1.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test host: Robolectric has no PDF engine behind android.graphics.pdf.PdfDocument. Each page's
 * canvas draws on a white bitmap of the page's size (one pixel a point), and writeTo stores the
 * pages as images in a real PDF written with PDFBox. PdfDocument's own checks stay in force.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * The PdfDocument this instance stands behind; startPage reads and sets its private state
     * through it.
     */
    @RealObject
    PdfDocument document;
    /**
     * One bitmap for each started page, in start order; each write reads the whole list.
     */
    final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // A fixed handle; nativeWriteTo never reads it.
        return 1;
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // PdfDocument's own private checks, called by name, keep its rules: no page on a closed
        // document, and no new page while one is unfinished.
        ReflectionHelpers.callInstanceMethod(document, "throwIfClosed");
        ReflectionHelpers.callInstanceMethod(document, "throwIfCurrentPageNotFinished");
        if (info == null) {
            throw new IllegalArgumentException("page cannot be null");
        }
        Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // A new bitmap is transparent, and the write drops alpha, so undrawn areas need to be
        // painted white.
        bitmap.eraseColor(Color.WHITE);
        pages.add(bitmap);
        // Page's constructor is not public, so it is built reflectively around a canvas on the
        // bitmap; whatever is drawn on that canvas lands in the pages entry.
        PdfDocument.Page page = ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(bitmap)), ClassParameter.from(PdfDocument.PageInfo.class, info));
        // Recording the page as current lets the unfinished-page check above reject another
        // startPage until this page is finished.
        ReflectionHelpers.setField(document, "mCurrentPage", page);
        return page;
    }

    @Implementation
    protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            for (Bitmap bitmap : pages) {
                int w = bitmap.getWidth(), h = bitmap.getHeight();
                int[] pixels = new int[w * h];
                bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                // setRGB reads the packed ARGB ints that getPixels writes, and the RGB type drops
                // alpha.
                BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, w, h, pixels, 0, w);
                // Pixel counts are used as points, so a 612 by 792 bitmap fills a 612 by 792 point
                // page.
                PDPage page = new PDPage(new PDRectangle(w, h));
                pdf.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(pdf, page)) {
                    // The lossless encoding keeps the exact pixels.
                    content.drawImage(LosslessFactory.createFromImage(pdf, image), 0, 0, w, h);
                }
            }
            pdf.save(out);
        }
    }
}
