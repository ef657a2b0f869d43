package com.jaltavel.v1.service.createpdf.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;

import com.jaltavel.v1.service.createpdf.interfaces.OnPDFCreatedInterface;
import com.jaltavel.v1.service.createpdf.model.ImageToPDFOptions;
import com.jaltavel.v1.vo.PdfFile;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the images of an ImageToPDFOptions into a PDF file, one image per page, each scaled to fit
 * inside the margins with its aspect ratio kept and centred on the page. execute() works off the
 * main thread and reports to the listener on the main thread. PdfDocument has no encryption, so a
 * password in the options is not applied to the file.
 */
public class CreatePdf {
    /** A4 in PDF points (1/72 inch). */
    static final int A4_WIDTH = 595, A4_HEIGHT = 842;

    final ImageToPDFOptions options;
    final String outDir;
    final PdfFile pdfFile;
    final OnPDFCreatedInterface listener;
    final boolean compress;
    int pageCount;

    public CreatePdf(ImageToPDFOptions options, String outDir, PdfFile pdfFile, OnPDFCreatedInterface listener, boolean compress) {
        this.options = options;
        this.outDir = outDir;
        this.pdfFile = pdfFile;
        this.listener = listener;
        this.compress = compress;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onPDFCreationStarted);
        Runnable work = () -> {
            String name = options.getOutFileName() == null ? String.valueOf(System.currentTimeMillis()) : options.getOutFileName();
            String path = new File(outDir, name.toLowerCase().endsWith(".pdf") ? name : name + ".pdf").getAbsolutePath();
            boolean success = write(path);
            // filePath stays the source's: the caller reports it as the origin of the new file
            if (success && pdfFile != null) {
                pdfFile.pageNum = pageCount;
            }
            main.post(() -> listener.onPDFCreated(success, path));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(work).start();
        } else {
            work.run();
        }
    }

    boolean write(String path) {
        int pageWidth = options.getWidth() > 0 ? options.getWidth() : A4_WIDTH;
        int pageHeight = options.getHeight() > 0 ? options.getHeight() : A4_HEIGHT;
        int[] margins = options.getMargins();
        int border = options.getBorderWidth();
        RectF box = new RectF(margins[0] + border, margins[1] + border, pageWidth - margins[2] - border, pageHeight - margins[3] - border);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        PdfDocument document = new PdfDocument();
        try {
            int number = 1;
            for (String imagePath : options.getImagesUri()) {
                Bitmap bitmap = decode(imagePath, box);
                if (bitmap == null) {
                    continue;
                }
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, number++).create());
                Canvas canvas = page.getCanvas();
                canvas.drawColor(options.getPageColor());
                float scale = Math.min(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
                float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
                RectF dst = new RectF(box.centerX() - w / 2, box.centerY() - h / 2, box.centerX() + w / 2, box.centerY() + h / 2);
                canvas.drawBitmap(bitmap, null, dst, paint);
                if (border > 0) {
                    Paint stroke = new Paint();
                    stroke.setStyle(Paint.Style.STROKE);
                    stroke.setStrokeWidth(border);
                    stroke.setColor(Color.BLACK);
                    canvas.drawRect(dst.left - border / 2f, dst.top - border / 2f, dst.right + border / 2f, dst.bottom + border / 2f, stroke);
                }
                document.finishPage(page);
                bitmap.recycle();
            }
            pageCount = number - 1;
            if (number == 1) {
                return false;
            }
            new File(path).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(path)) {
                document.writeTo(out);
            }
            return true;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } finally {
            document.close();
        }
    }

    /**
     * Decodes the image no larger than needed: twice the page box when compressing (enough for
     * print at 144 dpi), else at most 4096 pixels a side.
     */
    Bitmap decode(String imagePath, RectF box) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float maxW = compress ? box.width() * 2 : 4096, maxH = compress ? box.height() * 2 : 4096;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (bounds.outWidth / decode.inSampleSize > maxW || bounds.outHeight / decode.inSampleSize > maxH) {
            decode.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(imagePath, decode);
    }
}
