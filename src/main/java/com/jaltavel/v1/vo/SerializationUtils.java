package com.jaltavel.v1.vo;

import com.bytsh.bytshlib.xutils.x;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base of the objects kept as Java-serialized files, and the helpers that write and read them:
 * by key in the app's private "serializable" folder, or by full path.
 */
public class SerializationUtils implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Key of the last font style chosen in the font panel. */
    public static String SERIALIZABLE_FONT_SUBFIX = "SERIALIZABLE_FONT";

    private static String pathOf(String key) {
        File dir = new File(x.app().getFilesDir(), "serializable");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, key).getAbsolutePath();
    }

    public static void writeSerializable(Object object, String key) {
        writeSerializableFullPath(object, pathOf(key));
    }

    /** The object stored under the key, or null when there is none or it cannot be read. */
    public static Object readSerializable(String key) {
        return readObject(pathOf(key));
    }

    public static void writeSerializableFullPath(Object object, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The object in the file if it is a SerializationUtils (a Note, say), else null. */
    public static SerializationUtils readSerializableFullPath(String path) {
        Object object = readObject(path);
        return object instanceof SerializationUtils ? (SerializationUtils) object : null;
    }

    private static Object readObject(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
