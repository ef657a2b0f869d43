/*
 * After storage permission is granted, prepares the backup and leads the user through two dialogs.
 * First comes a tips dialog named with the local backup string, then the export dialog in self
 * mode. When the export dialog reports "localBackupOk" and the local backup setting is on, the
 * activity's path label shows the local backup folder.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.v1.utility.DeviceUtils;
import com.jaltavel.v1.utility.StoragePaths;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

class LocalBackupPermissionCallback implements IOnRequestPermissionCallback {
    final BackupSyncActivity activity;

    LocalBackupPermissionCallback(BackupSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionSuccess() {
        String fileName = activity.getString(R.string.to_local_backup);
        // This is called before either dialog appears, while the user has not yet confirmed
        // anything.
        DeviceUtils.prepareBackup();
        DialogHelper.showBackupTips(activity.context, fileName, false, new IOnClickCallback() {
            @Override
            public void onClick(Object data) {
                DialogHelper.showExportDialog(activity.context, false, BackupDialog.MODE_SELF, "", new IOnClickCallback() {
                    @Override
                    public void onClick(Object data) {
                        if ("localBackupOk".equals(data)) {
                            // Any other result, or the setting being off, leaves the label as it
                            // was.
                            if (SPUtils.getInstance().getBoolean(AppConstants.KEY_LOCAL_BACKUP_ENABLED)) {
                                activity.binding.txvBackupPath.setText(StoragePaths.getLocalBackupPath());
                            }
                        }
                    }
                });
            }
        });
    }
}
