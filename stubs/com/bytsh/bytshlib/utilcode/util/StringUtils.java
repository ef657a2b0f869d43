package com.bytsh.bytshlib.utilcode.util;

/** Stand-in for the maker library's StringUtils: only the members this app calls. */
public final class StringUtils {
    private StringUtils() {
    }

    /** "sort" becomes "Sort"; null and "" come back as they are. */
    public static String upperFirstLetter(String s) {
        if (s == null || s.isEmpty() || !Character.isLowerCase(s.charAt(0))) return s;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
