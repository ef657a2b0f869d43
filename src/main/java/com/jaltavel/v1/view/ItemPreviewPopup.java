/*
 * Each call to show builds and shows a new system alert from the note's current values, so nothing
 * is kept between calls except the context.
 */
package com.jaltavel.v1.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.jaltavel.v1.vo.Note;

import ultranotes.notebook.notepad.notes.R;

/**
 * Note information: the word count of the note's text and when it was last modified.
 */
public class ItemPreviewPopup {
    final Context context;

    public ItemPreviewPopup(Context context) {
        this.context = context;
    }

    public void show(View anchor, Note note) {
        // The message has two lines: the word count followed by the word label, then the
        // last-modified label and noteModifyDate formatted to the minute in 24-hour time.
        String message = String.format("%d %s\n%s: %s", Utility.getWordCount(note.getNoteText()), context.getString(R.string.word),
                context.getString(R.string.last_modified), AbDateUtil.getStringByFormat(note.noteModifyDate, "yyyy-MM-dd HH:mm"));
        // The confirm button has no listener of its own, so pressing it only closes the alert.
        new AlertDialog.Builder(context)
                .setTitle(R.string.information)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }
}
