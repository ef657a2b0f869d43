/*
 * Applies a chosen mood number. It stores the number in activity.lastModified and shows the
 * matching mood icon on the cover. For a note with a positive id, it also writes the mood to the
 * database and broadcasts ACTION_NOTE_CHANGED with the note id.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;

class MoodSelectCallback implements IOnClickCallback {
      final NoteDetailActivity activity;

      MoodSelectCallback(NoteDetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onClick(Object o) {
            activity.lastModified = Utility.getSafeInt32(o);
            // The icon is found by name at run time: mood 3, for example, looks up mipmap
            // "ic_mood_3". getIdentifier returns 0 when no such resource exists, and then the
            // cover keeps its current image.
            int imgResId = activity.getResources().getIdentifier(
                    "ic_mood_" + activity.lastModified, "mipmap",
                    activity.getPackageName()
            );
            if (imgResId > 0) {
                  activity.coverImage.setImageResource(imgResId);
            }
            // update mood info into database
            if (activity.noteId > 0) {
                  NoteDatabase.getInstance().setNoteMood(
                          activity.noteId, activity.lastModified
                  );
                  // send a note-changed broadcast
                  Intent intent = new Intent();
                  intent.setAction(AppConstants.ACTION_NOTE_CHANGED);
                  intent.putExtra("noteId", activity.noteId);
                  activity.sendBroadcast(intent);
            }
      }
}
