/*
 * Static helpers that decode image files at reduced size, read image dimensions without loading
 * pixels, and write bitmaps to disk as JPEG at AppConstants.jpegQuality.
 */
package com.jaltavel.v1.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jaltavel.v1.vo.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapUtils {

    /**
     * Returns null when the file is missing or decoding runs out of memory; note that the
     * parameters come in height-then-width order.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqHeight, int reqWidth) {
        // 获得图片的宽高

        Bitmap bmp = null;
        // A null path is turned into an empty path, so the exists check fails and null is
        // returned.
        if (path == null) {
            path = "";
        }
        final File tmpFile = new File(path);
        if (!tmpFile.exists()) {
            return bmp;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        if (reqWidth > imgWidth || reqHeight > imgHeight) {
            bmp = BitmapFactory.decodeFile(path, options);
        }

        float rate = 1;
        // Only the longer side is compared with its limit: a 4000x3000 image with reqWidth 1000
        // gives rate 4.0; a square image keeps rate 1.
        if (imgWidth > imgHeight && imgWidth > reqWidth) {
            rate = (float) options.outWidth / (float) reqWidth;
        } else if (imgWidth < imgHeight && imgHeight > reqHeight) {
            rate = (float) options.outHeight / (float) reqHeight;
        }

        rate = rate > 0 ? rate : 1;
        // The rate is truncated to an int, so 1500 wide with reqWidth 1000 gives 1.5 and then a
        // sample size of 1, which is full size.
        options.inSampleSize = (int) rate;
        options.inJustDecodeBounds = false;

        try {
            // If memory runs out, the error is swallowed and bmp keeps its earlier value.
            bmp = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {

        }

        return bmp;
    }


    /**
     * Returns {width, height} read from the header; if an exception is thrown, the array keeps its
     * {0, 0} defaults.
     */
    public static int[] getImageSize(String filePath) {

        int[] imageSize = new int[2];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            imageSize[0] = imageWidth;
            imageSize[1] = imageHeight;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return imageSize;
    }

    public static String saveBitmapAsJpeg(Bitmap imgBitap, String desFilePath, int qualuty) {
        // The JPEG is written at AppConstants.jpegQuality.
        int quality = AppConstants.jpegQuality;
        // An empty destination falls back to a millisecond timestamp name in the image directory;
        // the path actually used is returned even when writing failed.
        if (TextUtils.isEmpty(desFilePath)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            desFilePath = StoragePaths.getImageDir() + File.separator + formatter.format(new Date()) + ".jpg";
        }
        try {
            OutputStream out = new FileOutputStream(desFilePath);
            imgBitap.compress(Bitmap.CompressFormat.JPEG, quality, out);

            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return desFilePath;
    }

    public static boolean compressBitmapToFile(Bitmap bitmap, String filepath) {

        FileOutputStream outputStream = null;
        try {
            File file = new File(filepath);
            File parentFile = file.getParentFile();

            // Creates any missing parent directories so that opening the stream does not fail for
            // a new folder.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            outputStream = new FileOutputStream(file);
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, AppConstants.jpegQuality, outputStream);
            outputStream.flush();
            // Returns what compress reported; every exception leads to false, and the finally
            // block closes the stream in all cases.
            return success;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


}
