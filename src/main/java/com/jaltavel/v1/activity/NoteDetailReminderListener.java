/*
 * Takes a picked date in milliseconds from the callback, stores it as the activity's createDate
 * and refreshes the date text. Only a note with a positive noteId is updated in the database and
 * announced with ACTION_NOTE_UPDATED; for any other noteId the new date stays in memory.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;

class NoteDetailReminderListener implements IOnClickCallback {
    final NoteDetailActivity activity;

    NoteDetailReminderListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object object) {
        this.activity.createDate = Utility.getSafeLong(object);
        this.activity.updateDateText();
        if (this.activity.noteId > 0L) {
            NoteDatabase.getInstance().updateNoteDate(this.activity.noteId, this.activity.createDate);
            Intent intent = new Intent();
            intent.setAction(AppConstants.ACTION_NOTE_UPDATED);
            this.activity.sendBroadcast(intent);
        }
    }
}
