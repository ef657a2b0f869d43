/*
 * Gets the content editor ready for typing: it keeps the caret in range, gives the editor focus
 * and forces the soft keyboard open.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.chinalwb.are.AREditText;

class ShowInputRunnable implements Runnable {
    final NoteDetailActivity activity;

    ShowInputRunnable(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AREditText.v();
        if (activity.contentEditor.getText().length() == 0) {
            activity.contentEditor.setText("");
        }
        AREditText.u();
        // getSelectionEnd returns -1 when there is no selection, so a negative value is clamped to
        // 0 before it is set as the caret.
        int index = activity.contentEditor.getSelectionEnd();
        if (index < 0)
            index = 0;
        activity.contentEditor.setSelection(index);
        activity.contentEditor.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.contentEditor, InputMethodManager.SHOW_FORCED);
        }
    }
}
