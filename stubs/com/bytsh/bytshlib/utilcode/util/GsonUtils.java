package com.bytsh.bytshlib.utilcode.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Stand-in for the maker library's GsonUtils: hands on to Gson. Only the members this app calls. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
