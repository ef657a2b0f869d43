package com.jaltavel.v1.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the legacy backup screen.
 */
public class StringUtils2 {

    /**
     * Formats a millisecond time with the pattern in the default locale and time zone, e.g.
     * "MMM dd,yyyy HH:mm" gives "Mar 05,2024 14:30".
     */
    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
