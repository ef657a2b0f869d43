/*
 * Opens the export dialog in share mode for the backup screen and ignores whatever the dialog
 * reports back.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;

class BackupSyncClickCallback implements IOnClickCallback {

    /**
     * BackupSyncActivity的提取对象
     */
    final BackupSyncActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    BackupSyncClickCallback(BackupSyncActivity backupSyncActivity) {
        this.activity = backupSyncActivity;
    }

    @Override
    public void onClick(Object o) {
        // The false flag, BackupDialog.MODE_SHARE and the empty string go straight to
        // DialogHelper, and the inner callback is empty.
        DialogHelper.showExportDialog(activity.context, false, BackupDialog.MODE_SHARE, "", new IOnClickCallback() {
            @Override
            public void onClick(Object o) {
            }
        });
    }
}
