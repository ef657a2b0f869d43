/*
 * Handles a choice from the note popup in RecycleActivity: position 0 asks for confirmation and
 * hands off to ConfirmDeleteCallback, position 1 recovers the note, and any other position does
 * nothing.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;
import android.view.View;

import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;
import com.lxj.xpopup.interfaces.OnSelectListener;

import ultranotes.notebook.notepad.notes.R;

class TrashNoteMenuListener implements OnSelectListener {
    final RecycleActivity activity;
    final Note note;

    TrashNoteMenuListener(RecycleActivity activity, Note note) {
        this.activity = activity;
        this.note = note;
    }

    @Override
    public void onSelect(int position, String text) {
        if (position == 0) {
            DialogHelper.createConfirmDialog(activity.context, activity.getString(R.string.confirm_delete_imm), new ConfirmDeleteCallback(this));
        } else if (position == 1) {
            // Recovery updates the screen first, then sets the note's status to 0 in the database,
            // shows a toast, shows the empty view if this was the last note, and broadcasts
            // ACTION_NOTE_RECOVERED carrying the note.
            activity.filter.noteList.remove(note);
            activity.listFragment.removeNote(note);
            NoteDatabase.getInstance().setNoteStatus(note.noteId, 0);
            Utility.toastMakeSuccess(activity.context, activity.getString(R.string.has_recover));
            if (activity.filter.noteList.size() == 0) {
                activity.binding.emptyView.setVisibility(View.VISIBLE);
            }
            Intent intent = new Intent();
            intent.setAction(AppConstants.ACTION_NOTE_RECOVERED);
            intent.putExtra("note", note);
            activity.context.sendBroadcast(intent);
        }
    }
}
