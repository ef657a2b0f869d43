package debug.log;

import android.util.Log;

/**
 * Stand-in for the small logging package debug.log (origin unknown, not served by the registry);
 * only the members this app calls. Writes to the Android log.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
