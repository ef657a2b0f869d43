/*
 * Runnable that moves focus to the activity's content editor and opens the soft keyboard for it,
 * or does nothing while contentEditor is null.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.utility.Utility;

class NoteDetailShowKeyboardTask implements Runnable {
    final NoteDetailActivity activity;

    NoteDetailShowKeyboardTask(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
            if (this.activity.contentEditor != null) {
                // Focus is requested first so that showInput targets the focused editor.
                this.activity.contentEditor.requestFocus();
                Utility.showInput(this.activity.context, this.activity.contentEditor);
            }
    }
}
