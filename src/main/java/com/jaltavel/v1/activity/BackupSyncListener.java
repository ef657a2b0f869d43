/*
 * Once sign-in completes, opens the shared export dialog in restore mode from the activity's
 * context, passing true and an empty string.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;

class BackupSyncListener implements BackupSyncActivity.SignInCallback {
    final BackupSyncActivity activity;

    BackupSyncListener(BackupSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignedIn() {
        DialogHelper.showExportDialog(activity.context, true, BackupDialog.MODE_RESTORE, "", new IOnClickCallback() {
            @Override
            public void onClick(Object data) {

            }
        });
    }
}
