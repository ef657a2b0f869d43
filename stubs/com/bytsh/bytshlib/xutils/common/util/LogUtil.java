package com.bytsh.bytshlib.xutils.common.util;

import android.util.Log;

/** Stand-in for the maker library's xUtils LogUtil: writes to the Android log. */
public final class LogUtil {
    private static final String TAG = "xutils";

    private LogUtil() {
    }

    public static void e(String content) {
        Log.e(TAG, content);
    }
}
