/*
 * Receives the reminder scheduling result; both outcomes take no action, and the constructor keeps
 * nothing from its argument.
 */
package com.jaltavel.v1.view;

import com.jaltavel.v1.utility.ReminderScheduler;

class ReminderScheduleCallback implements ReminderScheduler.ReminderCallback {
    ReminderScheduleCallback(ReminderPermissionCallback permissionCallback) {
    }

    @Override
    public void onFailure(ReminderScheduler.ReminderCallback.ScheduleFailure result) {

    }

    @Override
    public void onSuccess() {

    }
}
