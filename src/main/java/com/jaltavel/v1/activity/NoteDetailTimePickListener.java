/*
 * Sets the hour and minute from a time picker on the note's createDate, keeping its day, and shows
 * the new time in the header. For a note with a positive noteId, it also writes the date to the
 * database and broadcasts ACTION_NOTE_UPDATED.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class NoteDetailTimePickListener implements IOnClickCallback {
    final NoteDetailActivity activity;

    NoteDetailTimePickListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object object) {
        // The callback object must be an int array with the hour at index 0 and the minute at
        // index 1; anything else fails the cast or the index.
        int[] time = (int[])object;
        int hour = time[0];
        int minute = time[1];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.activity.createDate);
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the hour is 0–23 and seconds
        // and milliseconds are kept: 09:05:30 with [14, 20] becomes 14:20:30 on the same day.
        calendar.set(11, hour);
        calendar.set(12, minute);
        this.activity.createDate = calendar.getTimeInMillis();
        Date date = new Date(this.activity.createDate);
        // The header shows 12-hour time with an AM/PM marker, so 14:20 appears as 02:20PM in an
        // English locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mma");
        this.activity.headerView.setText(simpleDateFormat.format(date));
        if (this.activity.noteId > 0L) {
            NoteDatabase.getInstance().updateNoteDate(this.activity.noteId, this.activity.createDate);
            Intent intent = new Intent();
            intent.setAction(AppConstants.ACTION_NOTE_UPDATED);
            this.activity.sendBroadcast(intent);
        }
    }
}
