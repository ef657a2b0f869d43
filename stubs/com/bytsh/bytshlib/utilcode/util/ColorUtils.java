package com.bytsh.bytshlib.utilcode.util;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) colour helper: not served by the
 * registry; only the members this app calls.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour as "#rrggbb" (alpha dropped), lower-case hex.
     */
    public static String int2RgbString(int color) {
        return String.format("#%06x", color & 0xFFFFFF);
    }

    /**
     * The colour as "#aarrggbb", lower-case hex.
     */
    public static String int2ArgbString(int color) {
        return String.format("#%08x", color);
    }
}
