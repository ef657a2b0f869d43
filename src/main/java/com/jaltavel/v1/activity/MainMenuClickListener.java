/*
 * Routes a main-menu choice to the matching screen, each started with the activity's context:
 * widget style, categories, tags, lock, backup and sync, or settings.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.widget.WidgetStyleActivity;

class MainMenuClickListener implements IOnClickCallback {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object object) {
        // getSafeString turns the untyped callback argument into a string for the comparisons
        // below; each constant sits on the left of equals, so a null result matches nothing and no
        // branch runs.
        String string = Utility.getSafeString(object);
        if ("widget".equals(string)) {
            WidgetStyleActivity.start(this.activity.context);
            return;
        }
        if ("category".equals(string)) {
            CategoryActivity.start(this.activity.context);
            return;
        }
        if ("tag".equals(string)) {
            TagActivity.start(this.activity.context);
            return;
        }
        if ("lock".equals(string)) {
            LockActivity.start(this.activity.context, null);
            return;
        }
        if ("sync".equals(string)) {
            BackupSyncActivity.start(this.activity.context);
            return;
        }
        // Any string other than the six keys falls through without action.
        if ("set".equals(string)) {
            SettingActivity.startSettings(this.activity.context);
            return;
        }
    }
}
