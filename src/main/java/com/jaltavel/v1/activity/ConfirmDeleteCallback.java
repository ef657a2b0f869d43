/*
 * On confirmation, deletes the listener's note from the database through RecycleActivity, then
 * drops it from the shared note list and from the list fragment.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class ConfirmDeleteCallback implements IOnClickCallback {
    final TrashNoteMenuListener listener;

    ConfirmDeleteCallback(TrashNoteMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(Object object) {
        listener.activity.deleteNote(listener.note);
        listener.activity.filter.noteList.remove(listener.note);
        listener.activity.listFragment.removeNote(listener.note);
    }
}
