/*
 * Decodes an image in two passes, first its size only and then with a power-of-two subsample. It
 * scales the result down to MAX_SIDE on the long side and writes it as a new JPEG in the builder's
 * target directory, which defaults to the app cache.
 */
package com.jaltavel.v1.extra.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks imported images: at most 1920 pixels on the long side, saved as an 80% JPEG.
 */
public class ImageCompressor {
    static final int MAX_SIDE = 1920;
    static final int QUALITY = 80;

    public static CompressorBuilder newBuilder(Context context) {
        return new CompressorBuilder(context);
    }

    public static class CompressorBuilder {
        final Context context;
        String targetDir;

        CompressorBuilder(Context context) {
            this.context = context;
            this.targetDir = context.getCacheDir().getAbsolutePath();
        }

        public CompressorBuilder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Writes the shrunk copy into the target directory and returns it; the source is kept. */
        public File compress(String path) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            int sample = 1;
            // Halves until the long side is at most 3840, so the decoded bitmap stays above 1920
            // and the final step is an exact scale: 8000x6000 stops at sample 4 (2000x1500), then
            // scale 0.96 gives 1920x1440.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // Capped at 1, so images already within 1920 are never enlarged.
            float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File dir = new File(targetDir);
            dir.mkdirs();
            // The millisecond prefix keeps repeated imports apart, and only the last extension is
            // dropped, so "a.b.png" becomes "<millis>_a.b.jpg".
            File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            } finally {
                // Recycled even when writing throws, so the bitmap memory is released either way.
                bitmap.recycle();
            }
            return out;
        }
    }
}
