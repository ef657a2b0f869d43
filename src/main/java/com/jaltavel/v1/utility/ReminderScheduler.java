package com.jaltavel.v1.utility;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * Puts a note's reminder into the device calendar as an event with an alert, repeating by the
 * note's repeat mode (days: 1 daily, 7 weekly, 31 monthly, 365 yearly, anything else once).
 */
public class ReminderScheduler {

    /**
     * Result of a schedule call. Implementations override either onSuccess/onFailure or
     * onResult (null on success)/onCancel; the defaults hand one pair to the other.
     */
    public interface ReminderCallback {
        enum ScheduleFailure {NO_PERMISSION, NO_CALENDAR, INSERT_FAILED}

        default void onSuccess() {
            onResult(null);
        }

        default void onFailure(ScheduleFailure failure) {
            onResult(failure);
        }

        default void onResult(ScheduleFailure result) {
        }

        default void onCancel() {
        }
    }

    /**
     * Inserts the event into the first visible calendar. alertMinutes is how many minutes before
     * the start the alert fires (none when negative). Needs WRITE_CALENDAR and READ_CALENDAR.
     */
    public static void schedule(Context context, long noteId, String title, String description, int repeatMode,
                                String location, long startMillis, long endMillis, int alertMinutes, ReminderCallback callback) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) callback.onFailure(ReminderCallback.ScheduleFailure.NO_PERMISSION);
            return;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            long calendarId = -1;
            try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.VISIBLE + "=?", new String[]{"1"}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
            }
            if (calendarId < 0) {
                if (callback != null) callback.onFailure(ReminderCallback.ScheduleFailure.NO_CALENDAR);
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.EVENT_LOCATION, location);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            event.put(CalendarContract.Events.HAS_ALARM, alertMinutes >= 0 ? 1 : 0);
            String rule = repeatRule(repeatMode);
            if (rule == null) {
                event.put(CalendarContract.Events.DTEND, endMillis);
            } else {
                event.put(CalendarContract.Events.RRULE, rule);
                event.put(CalendarContract.Events.DURATION, "PT" + Math.max(1, (endMillis - startMillis) / 60000) + "M");
            }
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                if (callback != null) callback.onFailure(ReminderCallback.ScheduleFailure.INSERT_FAILED);
                return;
            }
            if (alertMinutes >= 0) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
                reminder.put(CalendarContract.Reminders.MINUTES, alertMinutes);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
            if (callback != null) callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) callback.onFailure(ReminderCallback.ScheduleFailure.INSERT_FAILED);
        }
    }

    private static String repeatRule(int repeatMode) {
        switch (repeatMode) {
            case 1:
                return "FREQ=DAILY";
            case 7:
                return "FREQ=WEEKLY";
            case 31:
                return "FREQ=MONTHLY";
            case 365:
                return "FREQ=YEARLY";
            default:
                return null;
        }
    }
}
