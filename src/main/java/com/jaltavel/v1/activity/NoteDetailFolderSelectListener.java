/*
 * Applies a folder picked from a popup to the note being edited. The position indexes
 * contentItems, the folder name is shown, and the id goes into the activity's noteId2 and the
 * shared AppState.currentFolderId. An existing note is also moved in the database, and
 * ACTION_NOTE_UPDATED is broadcast only when the activity's editable flag is false.
 */
package com.jaltavel.v1.activity;

import android.content.Intent;

import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.Folder;
import com.lxj.xpopup.interfaces.OnSelectListener;

class NoteDetailFolderSelectListener implements OnSelectListener {
    final NoteDetailActivity activity;

    NoteDetailFolderSelectListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position, String string) {
        Folder folder = this.activity.contentItems.get(position);
        this.activity.binding.tvCategory.setText(folder.folderName);
        this.activity.noteId2 = folder.folderId;
        AppState.currentFolderId = this.activity.noteId2;
        // With no current note there is no stored row to move, so only the in-memory ids change.
        if (this.activity.currentNote != null) {
            NoteDatabase.getInstance().moveNoteToFolder(this.activity.noteId, this.activity.noteId2);
        }
        if (!this.activity.editable) {
            Intent intent = new Intent(AppConstants.ACTION_NOTE_UPDATED);
            this.activity.sendBroadcast(intent);
        }
    }
}
