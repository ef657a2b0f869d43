/*
 * Moves focus from the title field to the content editor and shows the soft keyboard for it. When
 * the editor has not been created yet, nothing happens.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.utility.Utility;

class NoteDetailFocusRunnable implements Runnable {
    final NoteDetailActivity activity;

    NoteDetailFocusRunnable(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.contentEditor != null) {
            activity.binding.etTitle.clearFocus();
            try {
                activity.contentEditor.requestFocus();
            } catch (Exception e) {

            }
            Utility.showInput(activity.context, activity.contentEditor);
        }
    }
}
