/*
 * Runs once sign-in finishes: it opens the export dialog in self mode with an empty string
 * argument. When that dialog reports a click, it refreshes the backup time the activity shows.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;

class BackupActionCallback implements BackupSyncActivity.SignInCallback {
      final BackupSyncActivity activity;

      BackupActionCallback(BackupSyncActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onSignedIn() {
            DialogHelper.showExportDialog(activity.context, true, BackupDialog.MODE_SELF, "", new IOnClickCallback() {
                  @Override
                  public void onClick(Object o) {
                        activity.showBackupTime();
                  }
            });
      }
}
