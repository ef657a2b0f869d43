package com.jaltavel.v1.backup;

import android.content.Context;

/**
 * The Google Drive variant of the backup service. The Drive buttons send their files through the
 * backup server (BackupDialog uses SelfBackupServiceHelper), so this works on that same store; it
 * needs a Google account (LoginHelper) before use.
 */
public class DriverServiceHelper extends SelfBackupServiceHelper {
    /** Set while a Drive permission screen is open; failure toasts are held back meanwhile. */
    public static boolean isGotoPermissionActivity = false;

    public static DriverServiceHelper sharedInstance(Context context) {
        return (DriverServiceHelper) IBackupService.sharedInstance(context, DriverServiceHelper.class);
    }
}
