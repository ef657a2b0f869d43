/*
 * Copies a file into the shared DCIM collection. On Android 10 (Q) and later it inserts through
 * MediaStore, and on older versions it writes the file directly and then runs a media scan. The
 * MIME type, given or guessed from the extension, picks the image or video collection, and the
 * source is deleted only after the copy succeeds.
 */
package com.jaltavel.v1.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a note's image or video file into the shared gallery (DCIM).
 */
public class MediaStoreSaver {

    /**
     * Same as saveFile.
     */
    public static boolean saveToLocal(Context context, String path, boolean deleteSource, String mimeType) {
        // Passes every argument through unchanged, so both entry points behave the same.
        return saveFile(context, path, deleteSource, mimeType);
    }

    /**
     * An empty mimeType is taken from the file's extension. With deleteSource the original is
     * removed after a successful copy. Returns false when the file is missing or the copy fails.
     */
    public static boolean saveFile(Context context, String path, boolean deleteSource, String mimeType) {
        // String.valueOf turns a null path into the name null, which normally fails the isFile
        // check and returns false.
        File source = new File(String.valueOf(path));
        if (!source.isFile()) {
            return false;
        }
        if (mimeType == null || mimeType.length() == 0) {
            String name = source.getName();
            // For example, IMG.PNG gives the extension png and the type image/png. A name with no
            // dot gives an empty extension, which has no match, so the image/jpeg fallback is
            // used.
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot + 1) : "";
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            if (mimeType == null) {
                mimeType = "image/jpeg";
            }
        }
        boolean isVideo = mimeType.startsWith("video");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
                // Only a type starting with video goes to the video collection; every other type,
                // audio or documents included, is inserted as an image.
                Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(source, out);
                } catch (Exception e) {
                    // Removes the entry that was just inserted and only partly written, then
                    // rethrows to the outer catch, which returns false.
                    resolver.delete(uri, null, null);
                    throw e;
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                dir.mkdirs();
                File target = new File(dir, source.getName());
                // Keeps an existing file from being overwritten: if DCIM already has clip.mp4, it
                // tries 1_clip.mp4, then 2_clip.mp4, and so on.
                int i = 1;
                while (target.exists()) {
                    target = new File(dir, i++ + "_" + source.getName());
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(source, out);
                }
                // The scan makes the new file visible to gallery apps; it runs asynchronously with
                // no completion listener.
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (deleteSource) {
            source.delete();
        }
        return true;
    }

    private static void copy(File source, OutputStream out) throws java.io.IOException {
        try (InputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
