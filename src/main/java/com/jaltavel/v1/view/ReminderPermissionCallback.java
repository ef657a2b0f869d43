/*
 * Once the permission request succeeds, schedules a reminder for the note held by its
 * ReminderRunnable, from the note's id, name, repeat mode and remind time, ending one minute after
 * that time, and hands a ReminderScheduleCallback for the result.
 */
package com.jaltavel.v1.view;

import android.text.format.DateUtils;

import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.jaltavel.v1.utility.ReminderScheduler;

class ReminderPermissionCallback implements IOnRequestPermissionCallback {
    final ReminderRunnable reminderRunnable;

    ReminderPermissionCallback(ReminderRunnable reminderRunnable) {
        this.reminderRunnable = reminderRunnable;
    }

    @Override
    public void onPermissionSuccess() {
        ReminderScheduler.schedule(reminderRunnable.syncTask.dialog.context, reminderRunnable.note.noteId, reminderRunnable.note.noteName, "", reminderRunnable.note.repeatMode, "", reminderRunnable.note.remindTime, reminderRunnable.note.remindTime + DateUtils.MINUTE_IN_MILLIS, 1, new ReminderScheduleCallback(this));
    }
}
