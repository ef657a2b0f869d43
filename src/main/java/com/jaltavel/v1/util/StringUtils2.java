package com.jaltavel.v1.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the backup screen.
 */
public class StringUtils2 {
    /**
     * Formats epoch milliseconds with the given pattern, e.g. "MMM dd,yyyy HH:mm".
     */
    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
