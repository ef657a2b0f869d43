package com.bytsh.bytshlib.utility.abutils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) date helper: not served by the registry;
 * only the members this app calls. Formats in the default time zone and locale.
 */
public final class AbDateUtil {

    private AbDateUtil() {
    }

    /**
     * The time in milliseconds formatted with a SimpleDateFormat pattern.
     */
    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * The current time formatted with a SimpleDateFormat pattern.
     */
    public static String getCurrentDate(String format) {
        return getStringByFormat(new Date(), format);
    }
}
