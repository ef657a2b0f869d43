package app.debug.log;

import android.util.Log;

/**
 * Stand-in for the small logging package app.debug.log (origin unknown, not served by the
 * registry); only the members this app calls. Writes to the Android log.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void print(String message) {
        Log.d("DebugLog", message);
    }
}
