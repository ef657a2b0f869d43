package com.jaltavel.v1.utility;

import android.content.Context;

import com.bytsh.bytshlib.xutils.x;

import java.io.File;

/**
 * The app's folders, all under its own external files folder (its internal files folder when
 * there is no external storage). Each getter creates its folder. Names that the code uses for the
 * same folder return the same path.
 */
public final class StoragePaths {
    private static final String[] SUB_DIRS = {"image", "audio", "doc", "pdf", "background", "notes",
            "export", "backup", "download", "temp", "import", "picture"};

    private StoragePaths() {
    }

    private static String root() {
        Context context = x.app();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }

    private static String dir(String name) {
        File dir = new File(root(), name);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Pictures of notes, also the custom and downloaded note backgrounds. */
    public static String getImageDir() {
        return dir("image");
    }

    public static String getImagePath(String fileName) {
        return getImageDir() + File.separator + fileName;
    }

    public static String getDefaultDir() {
        return getImageDir();
    }

    public static String getCustomBackgroundDir() {
        return getImageDir();
    }

    public static String getDownloadedBackgroundDir() {
        return getImageDir();
    }

    public static String getBackgroundCacheDir() {
        return getImageDir();
    }

    /** The built-in background package: the downloaded zip and its unzipped pictures. */
    public static String getBackgroundDir() {
        return dir("background");
    }

    public static String getBuiltinBackgroundDir() {
        return getBackgroundDir();
    }

    public static String getUnzipDir() {
        return getBackgroundDir();
    }

    public static String getAudioDir() {
        return dir("audio");
    }

    public static String getRecordDir() {
        return getAudioDir();
    }

    public static String getDocDir() {
        return dir("doc");
    }

    public static String getDocumentDir() {
        return getDocDir();
    }

    public static String getPdfDir() {
        return dir("pdf");
    }

    /** One serialized copy of every note (<noteId>.dat). */
    public static String getNotesDir() {
        return dir("notes");
    }

    public static String getExportDir() {
        return dir("export");
    }

    public static String getBackupDir() {
        return dir("backup");
    }

    public static String getBackupDirectory() {
        return getBackupDir();
    }

    public static String getLocalBackupPath() {
        return getBackupDir();
    }

    public static String getDownloadDir() {
        return dir("download");
    }

    public static String getTempDir() {
        return dir("temp");
    }

    public static String getTempDir(String sub) {
        return dir("temp" + File.separator + sub);
    }

    public static String getTempDirectory() {
        return getTempDir();
    }

    public static String getTempPath() {
        return getTempDir();
    }

    public static String getImportDir() {
        return dir("import");
    }

    public static String getImportDirectory() {
        return getImportDir();
    }

    /** Pictures made for sharing (note screenshots). */
    public static String getPath() {
        return dir("picture");
    }

    /**
     * A path stored on another device or install, moved under this app's folders: the part from
     * the app folder name on ("image/1.jpg") is kept. A path that exists here is returned as is.
     */
    public static String toLocalPath(String path) {
        if (path == null || path.isEmpty() || new File(path).exists()) return path;
        for (String name : SUB_DIRS) {
            int index = path.lastIndexOf(File.separator + name + File.separator);
            if (index >= 0) {
                return root() + path.substring(index);
            }
        }
        return path;
    }
}
