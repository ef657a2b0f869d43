/*
 * Runs on the UI thread for a merged note with a reminder, asking the dialog's context, cast to
 * BaseThisActivity, for calendar permission before scheduling.
 */
package com.jaltavel.v1.view;

import com.jaltavel.v1.activity.BaseThisActivity;
import com.jaltavel.v1.vo.Note;

class ReminderRunnable implements Runnable {
    final GoogleSyncTask syncTask;
    final Note note;

    ReminderRunnable(GoogleSyncTask syncTask, Note note) {
        this.syncTask = syncTask;
        this.note = note;
    }

    @Override
    public void run() {
        ((BaseThisActivity) syncTask.dialog.context).requestCalendarPermission(new ReminderPermissionCallback(this));
    }
}
