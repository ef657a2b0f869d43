package com.bytsh.bytshlib.utilcode.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Stand-in for the maker library's (com.bytsh.bytshlib) activity helper: not served by the
 * registry; only the members this app calls.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Returns the resumed activity of this process, read from the framework's own list of running
     * activities; without a resumed one, the last live activity found; null when there is none.
     */
    public static Activity getTopActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            Field resumedField = Activity.class.getDeclaredField("mResumed");
            resumedField.setAccessible(true);
            Activity top = null;
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                if (resumedField.getBoolean(activity)) {
                    return activity;
                }
                top = activity;
            }
            return top;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
