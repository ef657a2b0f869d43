package com.bytsh.bytshlib.utilcode.util;

import java.io.File;
import java.util.Locale;

/** Stand-in for the maker library's FileUtils: plain java.io file helpers. Only the members this app calls. */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static boolean delete(String filePath) {
        return filePath != null && delete(new File(filePath));
    }

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        if (file.isDirectory() && !deleteAllInDir(file)) return false;
        return file.delete();
    }

    public static boolean deleteAllInDir(String dirPath) {
        return dirPath != null && deleteAllInDir(new File(dirPath));
    }

    /** Empties the directory and keeps it; true when it is empty afterwards. */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!delete(file)) return false;
            }
        }
        return true;
    }

    /** The file's length in bytes, or -1 when there is no such file. */
    public static long getFileLength(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        return file != null && file.isFile() ? file.length() : -1;
    }

    public static String getSize(String filePath, int precision) {
        return getSize(filePath == null ? null : new File(filePath), precision);
    }

    /** The size of a file, or of all files under a directory, as "12.34KB" with the given decimals; "" when missing. */
    public static String getSize(File file, int precision) {
        if (file == null || !file.exists()) return "";
        long bytes = sizeOf(file);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + precision + "f" + units[unit], value);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += sizeOf(f);
        }
        return size;
    }

    /** Moves a file (rename, or copy then delete across file systems); replaces the destination. */
    public static boolean move(String srcFilePath, String destFilePath) {
        if (srcFilePath == null || destFilePath == null) return false;
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        if (!src.isFile()) return false;
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) return true;
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        if (dest.exists() && !dest.delete()) return false;
        if (src.renameTo(dest)) return true;
        try {
            java.nio.file.Files.copy(src.toPath(), dest.toPath());
        } catch (java.io.IOException e) {
            return false;
        }
        return src.delete();
    }
}
