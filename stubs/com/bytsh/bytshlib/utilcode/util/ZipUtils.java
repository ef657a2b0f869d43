package com.bytsh.bytshlib.utilcode.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) zip helper: not served by the registry;
 * only the members this app calls. Zips and unzips with java.util.zip. The app's own backup
 * format is such a zip, encrypted in place: a fixed header followed by the zip's bytes XOR-ed
 * with a fixed key (encryptZip, isMyZip, decryptZip).
 */
public final class ZipUtils {

    private static final byte[] MAGIC = {'B', 'Y', 'T', 'S', 'Z', 'I', 'P', '1'};
    private static final int KEY = 0x5A;
    private static final String FILES_DIR = "/files/";

    private ZipUtils() {
    }

    /**
     * Zips the files at their names, in the zip's root.
     */
    public static boolean zipFiles(Collection<File> srcFiles, File zipFile) throws IOException {
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (File file : srcFiles) {
            paths.add(file.getAbsolutePath());
            names.add(file.getName());
        }
        return zip(paths, names, zipFile.getAbsolutePath(), null, null);
    }

    /**
     * Zips the files for a backup. A file under an app "files" folder is stored at its path below
     * that folder ("/data/.../files/image/a.jpg" as "image/a.jpg"), any other at its folder and
     * name ("/data/.../databases/note.db" as "databases/note.db"). Files that do not exist are
     * left out. callback gets the count of files done after each one.
     */
    public static boolean zipFiles(Collection<String> srcFilePaths, String zipFilePath, String comment,
                                   IOnZipCallback callback) throws IOException {
        List<String> paths = new ArrayList<>(srcFilePaths);
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            int pos = path.indexOf(FILES_DIR);
            File file = new File(path);
            File parent = file.getParentFile();
            if (pos >= 0) {
                names.add(path.substring(pos + FILES_DIR.length()));
            } else if (parent != null) {
                names.add(parent.getName() + "/" + file.getName());
            } else {
                names.add(file.getName());
            }
        }
        return zip(paths, names, zipFilePath, comment, callback);
    }

    private static boolean zip(List<String> paths, List<String> names, String zipFilePath, String comment,
                               IOnZipCallback callback) throws IOException {
        File zipFile = new File(zipFilePath);
        File dir = zipFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            if (comment != null) {
                out.setComment(comment);
            }
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                if (file.isFile()) {
                    out.putNextEntry(new ZipEntry(names.get(i)));
                    try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                        copy(in, out);
                    }
                    out.closeEntry();
                }
                if (callback != null) {
                    callback.onProgress(i + 1);
                }
            }
        }
        return true;
    }

    /**
     * Unpacks every entry under destDirPath, making folders as needed. An entry whose name leads
     * outside destDirPath is refused. callback gets the count of entries done after each one.
     */
    public static List<File> unzipFile(String zipFilePath, String destDirPath, IOnZipCallback callback)
            throws IOException {
        File destDir = new File(destDirPath);
        String destRoot = destDir.getCanonicalPath() + File.separator;
        List<File> files = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            int done = 0;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(destDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry);
                         OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                        copy(in, out);
                    }
                    files.add(file);
                }
                done++;
                if (callback != null) {
                    callback.onProgress(done);
                }
            }
        }
        return files;
    }

    /**
     * The names of the file entries in the zip.
     */
    public static List<String> getFilesPath(String zipFilePath) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(zipFilePath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    names.add(entry.getName());
                }
            }
        }
        return names;
    }

    /**
     * True when the file is a backup encrypted by encryptZip.
     */
    public static boolean isMyZip(String filePath) {
        byte[] head = new byte[MAGIC.length];
        try (InputStream in = new FileInputStream(filePath)) {
            return in.read(head) == head.length && Arrays.equals(head, MAGIC);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Encrypts the zip in place: header, then the zip's bytes XOR-ed with the key.
     */
    public static void encryptZip(String filePath) throws IOException {
        transform(filePath, false);
    }

    /**
     * Turns a file written by encryptZip back into the plain zip, in place.
     */
    public static void decryptZip(String filePath) throws IOException {
        if (!isMyZip(filePath)) {
            throw new IOException("Not an encrypted backup: " + filePath);
        }
        transform(filePath, true);
    }

    private static void transform(String filePath, boolean decrypt) throws IOException {
        File file = new File(filePath);
        File temp = new File(filePath + ".tmp");
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(temp)) {
            if (decrypt) {
                new DataInputStream(in).readFully(new byte[MAGIC.length]);
            } else {
                out.write(MAGIC);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                for (int i = 0; i < n; i++) {
                    buffer[i] ^= KEY;
                }
                out.write(buffer, 0, n);
            }
        }
        if (!file.delete() || !temp.renameTo(file)) {
            throw new IOException("Cannot replace " + filePath);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Progress of zipFiles and unzipFile.
     */
    public interface IOnZipCallback {
        void onProgress(int progress);
    }
}
