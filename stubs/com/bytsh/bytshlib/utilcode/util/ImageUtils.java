package com.bytsh.bytshlib.utilcode.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) bitmap helper: not served by the
 * registry; only the members this app calls.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Writes the bitmap to filePath (folders made as needed) at full quality. False when it could
     * not be written.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return src.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * JPEG bytes of the bitmap at the highest quality (100, 95, ... 0) that fits in maxByteSize;
     * the quality 0 bytes when none fits. With recycle the bitmap is recycled afterwards.
     */
    public static byte[] compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 100; quality >= 0; quality -= 5) {
            out.reset();
            src.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxByteSize) {
                break;
            }
        }
        if (recycle && !src.isRecycled()) {
            src.recycle();
        }
        return out.toByteArray();
    }
}
