package image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the small package image.compress (origin unknown, not served by the registry);
 * only the members this app calls. Scales an image down to at most 1280 pixels on its longer
 * side, turns it upright by its EXIF orientation and writes it as a JPEG at quality 80.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private String destinationDirectoryPath;

    public ImageCompressor(Context context) {
        destinationDirectoryPath = context.getCacheDir().getAbsolutePath() + File.separator + "images";
    }

    public void setDestinationDirectoryPath(String path) {
        destinationDirectoryPath = path;
    }

    /**
     * The compressed copy, under the destination folder with the source's name.
     */
    public File compressToFile(File imageFile) throws IOException {
        return compress(imageFile, new File(destinationDirectoryPath, imageFile.getName()));
    }

    public static CompressorBuilder newBuilder(Context context) {
        return new CompressorBuilder(context);
    }

    /**
     * Writes the compressed copy of source to target and returns target.
     */
    static File compress(File source, File target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotationOf(source));
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = target.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(target)) {
            result.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return target;
    }

    private static int rotationOf(File source) {
        try {
            switch (new ExifInterface(source.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Compresses images into a target folder under new unique names.
     */
    public static class CompressorBuilder {

        private String targetDir;

        CompressorBuilder(Context context) {
            targetDir = context.getCacheDir().getAbsolutePath() + File.separator + "images";
        }

        public CompressorBuilder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public File compress(String path) throws IOException {
            String name = System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet() + ".jpg";
            return ImageCompressor.compress(new File(path), new File(targetDir, name));
        }
    }
}
