package com.jaltavel.v1.utility;

import java.util.Locale;

/** Small formatting helpers for stored values. */
public final class PrefKeys {
    private PrefKeys() {
    }

    /** A video length in ms as "mm:ss" (minutes keep counting past 59). */
    public static String formatDuration(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
