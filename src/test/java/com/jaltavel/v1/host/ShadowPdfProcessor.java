/*
 * Stands in for PdfProcessor's native methods in tests, using PDFBox. create loads the file into
 * the PDDocument held in document. The page-size methods read each page's media box, and
 * renderPage draws a page into an AWT copy of the bitmap and then copies the result back. create
 * must run before any other call, because the other calls read document. ensurePdfDestroyed closes
 * it and clears the field, so a second call does nothing.
 */
package com.jaltavel.v1.host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test host: Robolectric has no pdfium behind android.graphics.pdf.PdfRenderer, whose pages are
 * read through PdfProcessor. This one opens the file with PDFBox and renders a page onto the
 * bitmap, scaled to the clip (or the whole bitmap) unless a transform is given.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor")
public class ShadowPdfProcessor {
    PDDocument document;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        byte[] data = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        // With no LoadParams or no password, the file is opened with an empty password.
        document = Loader.loadPDF(data, params == null || params.getPassword() == null ? "" : params.getPassword());
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    PDRectangle box(int index) {
        return document.getPage(index).getMediaBox();
    }

    @Implementation
    protected int getPageWidth(int index) {
        // Media box size in points, truncated to an int: a width of 595.5 gives 595.
        return (int) box(index).getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) box(index).getHeight();
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forms)
            throws IOException {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Rect dst = clip != null ? clip : new Rect(0, 0, w, h);
        int[] pixels = new int[w * h];
        // The bitmap's current pixels are copied in first, so the page is drawn over them and
        // pixels outside the clip come back unchanged.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        Graphics2D g = image.createGraphics();
        g.clipRect(dst.left, dst.top, dst.width(), dst.height());
        if (transform == null) {
            g.translate(dst.left, dst.top);
            // Maps the page's points onto dst. For example, a 600 by 800 point page drawn into a
            // 300 by 400 bitmap with no clip is scaled by 0.5 on both axes.
            g.scale((double) dst.width() / box(index).getWidth(), (double) dst.height() / box(index).getHeight());
        } else {
            float[] m = new float[9];
            transform.getValues(m);
            // AffineTransform takes scaleX, shearY, shearX, scaleY, translateX and translateY in
            // that order, so the Android entries are reordered to match. The perspective row is
            // not used.
            g.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                    m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
        }
        // PDFBox draws at one unit a point through g, so the clip and the transform set above
        // decide where the page lands.
        new PDFRenderer(document).renderPageToGraphics(index, g);
        g.dispose();
        // Copies the drawn image back into the caller's bitmap, which holds the result.
        image.getRGB(0, 0, w, h, pixels, 0, w);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        if (document != null) {
            document.close();
            // Cleared so that a repeated call skips the close.
            document = null;
        }
    }
}
