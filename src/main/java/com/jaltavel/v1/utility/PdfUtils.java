/*
 * Turns a list of ImageItems into a PDF. createPdfInBackground shows a progress dialog, then on a
 * small thread pool flattens each image onto a white canvas and saves it as a JPEG in the image
 * directory, updating the dialog on the UI thread. It then calls createPdf, which collects the
 * image paths, chooses A4 or a custom page size, and hands everything to CreatePdf. The completion
 * listener closes the dialog and passes the output path to PdfCallback.
 */
package com.jaltavel.v1.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jaltavel.v1.common.StringUtils2;
import com.jaltavel.v1.service.createpdf.interfaces.OnPDFCreatedInterface;
import com.jaltavel.v1.service.createpdf.model.ImageToPDFOptions;
import com.jaltavel.v1.service.createpdf.util.CreatePdf;
import com.jaltavel.v1.view.ProgressDialog;
import com.jaltavel.v1.vo.ImageItem;
import com.jaltavel.v1.vo.PdfFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ultranotes.notebook.notepad.notes.R;

public class PdfUtils {
    Context context;
    List<ImageItem> images = new ArrayList();
    PdfFile fileInfo;
    boolean compressImages = true;
    /**
     * Two to five threads, a queue of three and DiscardPolicy: a task submitted while all five
     * threads are busy and the queue is full is dropped without error, so its callback never
     * fires.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 3L, TimeUnit.SECONDS, new ArrayBlockingQueue(3), new ThreadPoolExecutor.DiscardPolicy());
    ProgressDialog progressDialog;

    /**
     * Copies the caller's items into this object's own list, so later changes to the caller's list
     * do not affect the PDF.
     */
    public PdfUtils(Context context, PdfFile fileInfo, List<ImageItem> images, boolean compressImages) {
        this.context = context;
        this.fileInfo = fileInfo;
        this.images.clear();
        this.compressImages = compressImages;
        for (ImageItem img : images) {
            this.images.add(img);
        }
    }




    /**
     * Sets imageSharedPath on the item, and createPdf later reads image paths through
     * getViewImagePath.
     */
    public static void compressImage(ImageItem imageItem, boolean compressImages) {
        // With AppState.skipImageProcessing set, the shared path is simply the view path and
        // nothing is decoded or written.
        if (AppState.skipImageProcessing) {
            imageItem.imageSharedPath = imageItem.getViewImagePath();
            return;
        }
        // An in-memory bitmap on the item is used first; otherwise the file at the view path is
        // decoded, and if that fails the item is left unchanged.
        Bitmap bitmap = imageItem.bitmapAntiTheft;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(imageItem.getViewImagePath());
        }
        if (bitmap == null) {
            return;
        }

        int bmpHeight = bitmap.getHeight();


        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);

        // ARGB_8888 stores 8 bits per channel.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);

        // White is painted before the source image is drawn, so transparent areas come out white
        // once saved as JPEG, which has no alpha.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.save();
        // The name is based on milliseconds, so two images handled in the same millisecond would
        // share a path.
        imageItem.imageSharedPath = StoragePaths.getImageDir() + File.separator + System.currentTimeMillis() + ".jpg";

        BitmapUtils.saveBitmapAsJpeg(bitmap1, imageItem.imageSharedPath, 100);


    }


    public static PdfUtils createDefault(Context context, PdfFile fileInfo, List<ImageItem> images) {
        return new PdfUtils(context, fileInfo, images, true);
    }

    public static PdfUtils create(Context context, PdfFile fileInfo, List<ImageItem> images, boolean compress) {
        return new PdfUtils(context, fileInfo, images, compress);
    }


    /**
     * Runs on whatever thread calls it; the compression flag passed on to CreatePdf is the one
     * held from the constructor.
     */
    public void createPdf(String password, boolean compressImages, boolean showDialog, PdfCallback pdfCallback) {

        String outPath = StoragePaths.getPdfDir();
        String pdfFileName = this.fileInfo.fileName;
        String sdPath = outPath + File.separator;

        int[] imageMaxSize = null;
        ArrayList<String> imagePaths = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            String imageFilePath = images.get(i).getViewImagePath();
            imagePaths.add(imageFilePath);
            int[] imageSize = BitmapUtils.getImageSize(imageFilePath);


            System.out.println("第" + (i + 1) + "张图 宽=" + imageSize[0] + " 高=" + imageSize[1]);
            // A custom page size is used only when the first image is landscape and every later
            // image has exactly its size: three 1920x1080 images give 1920x1080 pages, while a
            // portrait first image or one differing image gives A4.
            if (i == 0 && imageSize[0] > imageSize[1]) {
                imageMaxSize = imageSize;
            } else if (i > 0 && imageMaxSize != null) {
                if (imageMaxSize[0] != imageSize[0] || imageMaxSize[1] != imageSize[1]) {
                    imageMaxSize = null;
                }
            }
        }


        ImageToPDFOptions options = new ImageToPDFOptions();

        options.setImagesUri(imagePaths);
        options.setPageSize("A4");
        options.setImageScaleType("maintain_aspect_ratio");

        options.setPageNumStyle(null);
        options.setMasterPwd("MASTER_PASSWORD");

        options.setPageColor(Color.WHITE);
        options.setOutFileName(pdfFileName);
        // Password protection is turned on only for a non-empty password.
        if (!StringUtils2.isEmpty(password)) {
            options.setPassword(password);
            options.setPasswordProtected(true);
        }


        if (imageMaxSize != null) {
            options.setSize(imageMaxSize[0], imageMaxSize[1]);
        }


        try {
            new CreatePdf(options, sdPath, this.fileInfo, new OnPDFCreatedInterface() {
                @Override
                public void onPDFCreated(boolean success, String path) {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    pdfCallback.onComplete(path);
                }

                @Override
                public void onPDFCreationStarted() {

                }
            }, PdfUtils.this.compressImages).execute();
        } catch (OutOfMemoryError error) {

            error.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();
        }


    }


    /**
     * Must be called on the UI thread, because it builds and shows the dialog there, and the
     * context must be an Activity for the later runOnUiThread cast.
     */
    public void createPdfInBackground(boolean compressImages, boolean showDialog, PdfCallback pdfCallback) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setTitleText(context.getResources().getString(R.string.processing));
        progressDialog.show();


        executor.execute(new Runnable() {


            @Override
            public void run() {

                final int processAllCount = images.size();
                // With fewer than five images each step is padded to at least 400 ms, so the
                // progress can be seen; with five or more there is no pause.
                final int sleepMilsecond = images.size() >= 5 ? 0 : 400; //c处理张数非常多  让一下
                int processCount = 0;
                for (final ImageItem img : images) {
                    long start = System.currentTimeMillis();
                    // Entries whose imagePath is "add" are skipped and not counted.
                    if ("add".equals(img.imagePath)) {
                        continue;
                    }
                    // Snapshot taken before the increment, so the first image shows as "(0/N)".
                    final int currentCount = processCount;
                    processCount++;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            progressDialog.setTitleText(String.format("%s(%d/%d)", context.getResources().getString(R.string.processing), currentCount, processAllCount));
                            // Progress uses the item's position in the full list, including any
                            // skipped "add" entries, divided by the list size.
                            progressDialog.setProgressValue(images.indexOf(img) * 1f / processAllCount * 1f);

                        }
                    });

                    long finish = System.currentTimeMillis();
                    long timeElapsed = finish - start;
                    if (timeElapsed < sleepMilsecond) {
                        try {
                            Thread.sleep(sleepMilsecond - timeElapsed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Images are processed one at a time on the pool thread, after the progress
                    // update has been posted.
                    compressImage(img, compressImages);
                }
                // Runs on the pool thread after every image is processed, using the password
                // stored in fileInfo.
                createPdf(fileInfo.password, compressImages, showDialog, pdfCallback);

            }
        });


    }


    /**
     * Receives the output PDF path when CreatePdf reports completion, called from inside the
     * creation listener.
     */
    public interface PdfCallback {
        public void onComplete(String outPath);


    }
}
