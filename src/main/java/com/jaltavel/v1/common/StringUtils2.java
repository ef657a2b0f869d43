package com.jaltavel.v1.common;

/**
<<<<<<< HEAD
 * String checks used by the VIP screen, the banner listener and the PDF builder.
 */
public class StringUtils2 {

    /**
     * True for null or "" only; a string of spaces is not empty.
     */
=======
 * String checks.
 */
public class StringUtils2 {

    /** True for null or "". */
>>>>>>> main
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
