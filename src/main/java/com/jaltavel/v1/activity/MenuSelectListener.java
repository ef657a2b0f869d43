/*
 * Carries out a choice from one backup file's popup menu by comparing the chosen label with the
 * app's strings for recover, send, information and delete. Recover opens the restore dialog on the
 * file's path, send shares the file through the system share sheet, information shows its details,
 * and delete asks for confirmation before ConfirmDeleteListener removes it. The adapter, activity
 * and file are kept so that the later delete step can update the activity's list.
 */
package com.jaltavel.v1.activity;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.share2.Share2;
import com.jaltavel.v1.MyApplication;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.File;

import ultranotes.notebook.notepad.notes.R;

class MenuSelectListener implements OnSelectListener {

    final BackupHistoryActivity.BackupAdapter adapter;
    final BackupHistoryActivity activity;
    final File file;

    MenuSelectListener(BackupHistoryActivity.BackupAdapter adapter, BackupHistoryActivity activity, File file) {
        this.adapter = adapter;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSelect(int i, String s) {
        // Matching on label text means these strings must stay identical to the ones
        // BackupAdapter.showMenu passes to the popup; no branch runs for any other text.
        if (s.equals(MyApplication.getAppContext().getString(R.string.recover))){
            DialogHelper.showExportDialog(adapter.mCtx, false, BackupDialog.MODE_RESTORE, file.getAbsolutePath(), new IOnClickCallback() {
                @Override
                public void onClick(Object obj) {

                }
            });
        }else if (s.equals(MyApplication.getAppContext().getString(R.string.send))){
            // The cast requires the adapter's context to be an Activity, which holds for the
            // BackupHistoryActivity that created it.
            new Share2.Builder((Activity) adapter.mCtx)
                    .setTitle(file.getName())
                    .setShareFile(file)
                    .setContentType("*/*")
                    .build()
                    .shareBySystem();
        }else if (s.equals(MyApplication.getAppContext().getString(R.string.information))){
            DialogHelper.showFileInfo(adapter.mCtx, file);
        }else if (s.equals(MyApplication.getAppContext().getString(R.string.delete))){
            new AlertDialog.Builder(adapter.mCtx)
                    .setMessage(activity.getString(R.string.confirm_delete_backup))
                    .setNegativeButton(activity.getString(R.string.cancel),null)
                    .setPositiveButton(activity.getString(R.string.delete), new ConfirmDeleteListener(MenuSelectListener.this))
                    .show();
        }
    }
}
