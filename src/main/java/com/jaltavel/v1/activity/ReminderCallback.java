/*
 * Takes the Note chosen in the reminder picker, copies its remindTime onto the activity, and sets
 * the icon tint to black through updateIconTint.
 */
package com.jaltavel.v1.activity;

import android.graphics.Color;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.vo.Note;

class ReminderCallback implements IOnClickCallback<Note> {
      final NoteDetailActivity activity;

      ReminderCallback(NoteDetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(Note note) {
            activity.remindTime = note.remindTime;
            activity.updateIconTint(Color.BLACK);
      }
}
