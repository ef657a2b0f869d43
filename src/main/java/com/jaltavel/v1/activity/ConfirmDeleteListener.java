/*
 * Handles the confirmed delete of one backup file: it removes the file from disk, shows a success
 * toast, then drops the same File from the activity's backupFiles and refreshes the adapter so the
 * list matches the folder.
 */
package com.jaltavel.v1.activity;

import android.content.DialogInterface;

import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utility.Utility;

import ultranotes.notebook.notepad.notes.R;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final MenuSelectListener menuListener;

    ConfirmDeleteListener(MenuSelectListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileUtils.delete(menuListener.file);
        Utility.toastMakeSuccess(menuListener.adapter.mCtx,menuListener.activity.getString(R.string.has_delete));
        menuListener.activity.backupFiles.remove(menuListener.file);
        menuListener.activity.adapter.notifyDataSetChanged();
    }
}
