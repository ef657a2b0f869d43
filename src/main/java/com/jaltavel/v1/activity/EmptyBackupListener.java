/*
 * A sign-in callback whose constructor and onSignedIn do nothing.
 */
package com.jaltavel.v1.activity;

class EmptyBackupListener implements BackupSyncActivity.SignInCallback {
    EmptyBackupListener(BackupSyncActivity activity) {
    }

    @Override
    public void onSignedIn() {
    }
}
