/*
 * Writes one event, and optionally one alert, into the device calendar through CalendarContract.
 * schedule first checks both calendar permissions, then finds a writable visible calendar and
 * builds and inserts the event row. Only after that does it add a reminder row keyed by the new
 * event's id. Each return path ends in exactly one callback, called synchronously on the caller's
 * thread.
 */
package com.jaltavel.v1.utility;

import android.Manifest;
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
 * Adds a note's reminder to the device calendar as an event, repeating every repeatDays (1 daily,
 * 7 weekly, 31 monthly, 365 yearly; anything else once), with an alert at its start when alarm is 1.
 */
public class ReminderScheduler {

    public interface ReminderCallback {
        /**
         * Tells which step stopped the scheduling: the permission check, the calendar lookup or
         * the event insert.
         */
        enum ScheduleFailure {NO_PERMISSION, NO_CALENDAR, INSERT_FAILED}

        void onSuccess();

        void onFailure(ScheduleFailure failure);
    }

    public static void schedule(Context context, long noteId, String title, String description, int repeatDays, String location,
                                long startMillis, long endMillis, int alarm, ReminderCallback callback) {
        // Both read and write calendar access must already be granted; this method only checks
        // them and never asks for them.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            callback.onFailure(ReminderCallback.ScheduleFailure.NO_PERMISSION);
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        long calendarId = -1;
        // Takes the first visible calendar whose access level is contributor or higher. With no
        // sort order given, the provider decides which one comes first when several qualify.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ? AND " + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
        }
        if (calendarId < 0) {
            callback.onFailure(ReminderCallback.ScheduleFailure.NO_CALENDAR);
            return;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, alarm == 1 ? 1 : 0);
        // Only the exact values 1, 7, 31 and 365 map to a rule; for example, 30 or 0 leaves rule
        // null, so the event happens once.
        String rule = repeatDays == 1 ? "FREQ=DAILY" : repeatDays == 7 ? "FREQ=WEEKLY"
                : repeatDays == 31 ? "FREQ=MONTHLY" : repeatDays == 365 ? "FREQ=YEARLY" : null;
        if (rule == null) {
            event.put(CalendarContract.Events.DTEND, endMillis);
        } else {
            // A repeating event takes a duration instead of an end time.
            event.put(CalendarContract.Events.RRULE, rule);
            // The duration is in whole minutes, at least one. For example, 09:00 to 09:30 is
            // 1,800,000 ms / 60000 = 30, giving PT30M, while an end at or before the start gives
            // PT1M.
            event.put(CalendarContract.Events.DURATION, "PT" + Math.max(1, (endMillis - startMillis) / 60000) + "M");
        }
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            callback.onFailure(ReminderCallback.ScheduleFailure.INSERT_FAILED);
            return;
        }
        // HAS_ALARM above and this reminder row depend on the same alarm == 1 test, so an event
        // flagged with an alarm also gets its alert row.
        if (alarm == 1) {
            ContentValues reminder = new ContentValues();
            // The inserted event's Uri ends in its row id, and that id links the reminder to the
            // event.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        callback.onSuccess();
    }
}
