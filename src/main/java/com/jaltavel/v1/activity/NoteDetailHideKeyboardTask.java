/*
 * Runnable that hides the soft keyboard using the note title field, so the activity can schedule
 * it on a handler or view.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.utility.Utility;

class NoteDetailHideKeyboardTask implements Runnable {
    final NoteDetailActivity activity;

    NoteDetailHideKeyboardTask(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Utility.hiddenInput(this.activity.context, this.activity.binding.etTitle);
    }
}
