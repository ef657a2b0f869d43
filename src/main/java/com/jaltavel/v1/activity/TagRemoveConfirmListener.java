/*
 * On dialog confirmation, removes a tag's view from the note's tag container and the tag's link to
 * the note in the database. Once no tag views remain, it hides the container with View.GONE (8).
 * The which argument is ignored, so every button wired to this listener removes the tag.
 */
package com.jaltavel.v1.activity;

import android.content.DialogInterface;
import android.view.View;

import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Tag;

class TagRemoveConfirmListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;
    final View tagView;
    final Tag tagItem;

    TagRemoveConfirmListener(NoteDetailActivity activity, View view, Tag tag) {
        this.activity = activity;
        this.tagView = view;
        this.tagItem = tag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.binding.llTagContainer.removeView(this.tagView);
        NoteDatabase.getInstance().removeTagFromNote(this.activity.noteId, this.tagItem.tagId);
        if (this.activity.binding.llTagContainer.getChildCount() == 0) {
            this.activity.binding.llTagContainer.setVisibility(8);
        }
    }
}
