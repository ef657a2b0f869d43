/*
 * On click, opens MainActivity in a new task and clears the existing task, so the settings screen
 * and everything below it is removed from the back stack. The clicked object is ignored.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class HomeNavCallback implements IOnClickCallback {
      final SettingActivity activity;

      HomeNavCallback(SettingActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(Object o) {
            Intent intent = new Intent(activity.context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
      }
}
