/*
 * Deletes a batch of selected notes from the main screen. It logs an analytics event, sets each
 * note's status to 1 in the database and collects the distinct folder ids of those notes. It then
 * removes the notes from the list fragment, refreshes folders and ends selection mode. When
 * folder.isAllFolder() is true, each affected folder is refreshed; otherwise folder id 1 is
 * refreshed once.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.adapter2.NoteListFragment;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.Folder;
import com.jaltavel.v1.vo.Note;

import java.util.ArrayList;

class MainDeleteAllListener implements IOnClickCallback {
    final MainActivity activity;
    /**
     * The list is untyped and is cast to Note elements when iterated, so every entry must be a
     * Note.
     */
    final ArrayList deleteNotes;
    final NoteListFragment fragment;
    final Folder folder;

    MainDeleteAllListener(MainActivity activity, ArrayList arrayList,
                          NoteListFragment noteListFragment, Folder folder) {
        this.activity = activity;
        this.deleteNotes = arrayList;
        this.fragment = noteListFragment;
        this.folder = folder;
    }

    @Override
    public void onClick(final Object object) {
        Analytics.logEvent("HOMEPAGE_SELECTALL_DELETE");
        // Folder ids are kept as strings and checked with contains, so each id is added once;
        // notes in folders 3, 3 and 5 give ["3","5"] and two refresh calls.
        final ArrayList arrayList = new ArrayList();
        for (Note note : (ArrayList<Note>)this.deleteNotes) {
            NoteDatabase.getInstance().setNoteStatus(note.noteId, 1);
            if (arrayList.contains(String.valueOf(note.folderId))) continue;
            arrayList.add(String.valueOf(note.folderId));
        }
        // The whole batch is removed from the fragment in one call, after all database updates.
        this.fragment.removeNotes(this.deleteNotes);
        if (this.folder.isAllFolder()) {
            for (final String s : (ArrayList<String>)arrayList) {
                this.activity.refreshFolderNotes(Utility.getSafeLong(s), 0L, "ACTION_NOTE_DELETE");
            }
        } else {
            this.activity.refreshFolderNotes(1L, 0L, "ACTION_NOTE_DELETE");
        }
        this.activity.updateSelectedCount(0);
        // Triggers the cancel-selection button's own click handler instead of repeating its
        // teardown here.
        this.activity.binding.btnCancelSelect.callOnClick();

    }

}
