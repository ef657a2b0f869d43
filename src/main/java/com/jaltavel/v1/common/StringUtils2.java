package com.jaltavel.v1.common;

/**
 * String checks used by the ads, billing and PDF code.
 */
public class StringUtils2 {
    /**
     * True for null and "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
