package com.jaltavel.v1.common;

/**
 * String checks.
 */
public class StringUtils2 {

    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
