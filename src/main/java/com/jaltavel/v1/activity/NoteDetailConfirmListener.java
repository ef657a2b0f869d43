/*
 * On confirmation in the note detail screen, sets the open note's status to 1, broadcasts
 * ACTION_NOTE_UPDATED and returns to the main screen. When currentNote is null, it only returns
 * and touches neither the database nor the broadcast.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;

class NoteDetailConfirmListener implements IOnClickCallback {
    final NoteDetailActivity activity;

    NoteDetailConfirmListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object object) {
        if (this.activity.currentNote == null) {
            this.activity.returnToMain();
            return;
        }
        // The status is written before the broadcast is sent, so a receiver that reloads from the
        // database finds the new value.
        NoteDatabase.getInstance().setNoteStatus(this.activity.noteId, 1);
        Intent intent = new Intent(AppConstants.ACTION_NOTE_UPDATED);
        this.activity.sendBroadcast(intent);
        this.activity.returnToMain();
    }
}
