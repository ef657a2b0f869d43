/*
 * DAYS and LABELS are parallel arrays: index i of one matches index i of the other, both for
 * marking the current choice and for reporting the pick.
 */
package com.jaltavel.v1.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bytsh.bytshlib.callback.IOnClickCallback;

import ultranotes.notebook.notepad.notes.R;

/**
 * Repeat chooser for a reminder: no repeat, daily, weekly, monthly or yearly. Reports the period
 * in days (0, 1, 7, 31, 365), the values AddReminderDialog.updateRepeatLabel reads.
 */
public class NumberSelectDialog {
    static final int[] DAYS = {0, 1, 7, 31, 365};
    static final int[] LABELS = {R.string.no_repeat, R.string.per_day, R.string.per_week, R.string.per_monty, R.string.per_year};

    final Context context;

    public NumberSelectDialog(Context context) {
        this.context = context;
    }

    public void show(int current, IOnClickCallback callback) {
        String[] items = new String[DAYS.length];
        // A current value that is not in DAYS, for example 14, leaves the first item (no repeat)
        // checked.
        int checked = 0;
        for (int i = 0; i < DAYS.length; i++) {
            items[i] = context.getString(LABELS[i]);
            if (DAYS[i] == current) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    // Picking an item closes the list at once and reports DAYS[which]; the third
                    // item, for example, reports 7. Closing the list without picking calls
                    // nothing.
                    dialog.dismiss();
                    callback.onClick(DAYS[which]);
                })
                .show();
    }
}
