/*
 * Keeps typed values in the private SharedPreferences file named by SP_NAME, through one instance
 * that getInstance rebuilds whenever x.app() returns another Application; getters given no default
 * return "", -1 or false.
 */
package com.bytsh.bytshlib.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytsh.bytshlib.xutils.x;

/**
 * Stand-in for the maker library's SPUtils: the app's default key/value store, kept in
 * SharedPreferences. Only the members this app calls.
 */
public final class SPUtils {
    private static final String SP_NAME = "spUtils";
    private static SPUtils instance;
    private static Context context;

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    /** One store per Application (a new Application, as in each test, gets its own). */
    public static synchronized SPUtils getInstance() {
        if (instance == null || context != x.app()) {
            context = x.app();
            instance = new SPUtils(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
