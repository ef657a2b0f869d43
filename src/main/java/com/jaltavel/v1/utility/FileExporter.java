/*
 * Exports a local file into public shared storage on a background thread. exportFile and
 * exportFileWithName pick a target: below Android Q, a file Uri in the public directory named by
 * the folder; from Q on, a new MediaStore Files row with a display name and relative path.
 * copyFileToUri then streams the bytes into whichever Uri was chosen through the ContentResolver.
 * It reports success as a boolean, which the export thread does not inspect.
 */
package com.jaltavel.v1.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class FileExporter {

    /**
     * Copies in 1 KB chunks and flushes after each one. Any Exception or other Throwable while
     * opening or copying makes it return false, while failures while closing are only printed.
     */
    public static boolean copyFileToUri(Context context, String filePath, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        OutputStream out = null;
        FileInputStream in = null;
        try {
            out = resolver.openOutputStream(uri);
            File oldFile = new File(filePath);
            if (oldFile.exists()) {
                in = new FileInputStream(oldFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    out.flush();
                }
            }
        } catch (Exception e) {
            return false;
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Passes an empty name, so the source file's own name is kept.
     */
    public static void exportFile(final Context context, String filePath, final String targetFolderName) {
        exportFileWithName(context, filePath, targetFolderName, "");
    }

    public static void exportFileWithName(final Context context, String filePath, final String relativeFolderName, final String fileName) {
        final File file = new File(filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String displayName = file.getName();
                if(!TextUtils.isEmpty(fileName)){
                    displayName = fileName;
                }
                Uri targetUri = null;
                // Before Q, the public directory is written through a direct path. On Q and later,
                // the MediaStore insert returns a content Uri and places the file under
                // relativeFolderName.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    File pathFile = Environment.getExternalStoragePublicDirectory(relativeFolderName);
                    if (!pathFile.exists()) {
                        pathFile.mkdirs();
                    }
                    File newFile = new File(pathFile + File.separator + displayName);
                    targetUri = Uri.fromFile(newFile);
                } else {
                    ContentResolver resolver = context.getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);
                    values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativeFolderName);
                    Uri external = MediaStore.Files.getContentUri("external");
                    targetUri = resolver.insert(external, values);
                }
                copyFileToUri(context, file.getAbsolutePath(), targetUri);
            }
        }).start();
    }
}
