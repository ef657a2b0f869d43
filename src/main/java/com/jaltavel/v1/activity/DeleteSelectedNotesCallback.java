/*
 * Runs when the user confirms deleting the selected notes. It sets each note's status to 1 in the
 * database and removes the notes from the list fragment. It then resets the selection count to 0,
 * leaves selection mode through the back button and broadcasts AppConstants.DELETE_NOTE.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Note;

import java.util.ArrayList;

class DeleteSelectedNotesCallback implements IOnClickCallback {
    final CategoryListNoteActivity activity;
    final ArrayList list;
    final NoteListFragment noteListAdapter;


    DeleteSelectedNotesCallback(CategoryListNoteActivity activity, ArrayList list, NoteListFragment adapter) {
        this.activity = activity;
        this.list = list;
        this.noteListAdapter = adapter;
    }

    @Override
    public void onClick(Object o) {
        Analytics.logEvent("HOMEPAGE_SELECTALL_DELETE");
        // Gathers the distinct folder ids of the deleted notes as strings, and contains() skips
        // duplicates.
        final ArrayList folderId_list = new ArrayList<String>();

        for (Note note : (ArrayList<Note>) list) {
            NoteDatabase.getInstance().setNoteStatus(note.noteId, 1);
            if (!folderId_list.contains(String.valueOf(note.folderId))) {
                folderId_list.add(String.valueOf(note.folderId));
            }
        }

        noteListAdapter.removeNotes(list);
        activity.updateSelectedCount(0);
        // callOnClick runs the back image's listener directly.
        activity.binding.imageBack.callOnClick();
        Intent intent = new Intent();
        intent.setAction(AppConstants.DELETE_NOTE);
        activity.sendBroadcast(intent);
    }
}
