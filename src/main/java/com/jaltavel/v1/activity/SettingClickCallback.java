/*
 * Any click result, whatever its data, just calls the settings activity's updateClock.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class SettingClickCallback implements IOnClickCallback {
    final SettingActivity activity;

    SettingClickCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object data) {
        activity.updateClock();
    }
}
