/*
 * Every overload ends in Log.i under the tag Analytics; the Context arguments are accepted but
 * ignored, and logEventWithParams appends the Bundle's string form after the event name.
 */
package com.jaltavel.v1.utility;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Usage events. They are written to the device log only; nothing is sent anywhere. */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event) {
        logEvent(event);
    }

    public static void logEventWithContext(Context context, String event) {
        logEvent(event);
    }

    public static void logEventWithParams(String event, Bundle params) {
        // A null params is appended as the text null.
        Log.i(TAG, event + " " + params);
    }

    public static void trackEvent(String event) {
        logEvent(event);
    }
}
