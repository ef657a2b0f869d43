package app.util.log;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the small logging package app.util.log (origin unknown, not served by the
 * registry); only the members this app calls. Writes to the Android log.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /**
     * Logs the value; a Bundle as its keys and values.
     */
    public static void log(Object value) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            StringBuilder text = new StringBuilder("Bundle{");
            for (String key : bundle.keySet()) {
                text.append(' ').append(key).append('=').append(bundle.get(key));
            }
            value = text.append(" }");
        }
        Log.d(TAG, String.valueOf(value));
    }
}
