package com.jaltavel.v1.view;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.vo.Note;

/**
 * Takes the repeat period picked in NumberSelectDialog (days: 0, 1, 7, 31 or 365) into the note
 * and updates the reminder dialog's repeat label.
 */
class RepeatSelectListener implements IOnClickCallback<Integer> {
    final AddReminderDialog dialog;
    final Note note;

    RepeatSelectListener(AddReminderDialog dialog, Note note) {
        this.dialog = dialog;
        this.note = note;
    }

    @Override
    public void onClick(Integer days) {
        note.repeatMode = days;
        dialog.updateRepeatLabel(note);
    }
}
