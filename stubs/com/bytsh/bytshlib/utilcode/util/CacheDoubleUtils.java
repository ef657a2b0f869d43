package com.bytsh.bytshlib.utilcode.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) two-level cache: not served by the
 * registry; only the members this app calls. Values are kept in memory and written to one file
 * per key under the app's cache folder, so they outlive the process.
 */
public final class CacheDoubleUtils {

    private static CacheDoubleUtils instance;

    private final Map<String, Object> memory = new ConcurrentHashMap<>();
    private final File dir;

    private CacheDoubleUtils(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheDoubleUtils getInstance() {
        if (instance == null) {
            instance = new CacheDoubleUtils(new File(appContext().getCacheDir(), "cacheUtils"));
        }
        return instance;
    }

    public void put(String key, Serializable value) {
        memory.put(key, value);
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value stored under key (from memory, else from its file), or defaultValue.
     */
    public Object getSerializable(String key, Object defaultValue) {
        Object value = memory.get(key);
        if (value != null) {
            return value;
        }
        File file = file(key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            value = in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return defaultValue;
        }
        memory.put(key, value);
        return value;
    }

    private File file(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The running application, as the framework's ActivityThread knows it.
     */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
