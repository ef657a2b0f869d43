/*
 * Once sign-in finishes, opens the export dialog in Google mode with an empty string argument. The
 * click callback it passes has an empty body, so nothing on the activity changes when the dialog
 * reports a click.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.view.BackupDialog;
import com.jaltavel.v1.view.DialogHelper;

class BackupSyncDialogListener implements BackupSyncActivity.SignInCallback {
      final BackupSyncActivity activity;

      BackupSyncDialogListener(BackupSyncActivity activity) {
            this.activity = activity;
      }

      @Override
      public void onSignedIn() {
            DialogHelper.showExportDialog(activity.context, true, BackupDialog.MODE_GOOGLE, "", new IOnClickCallback() {
                  @Override
                  public void onClick(Object o) {
                  }
            });
      }
}
