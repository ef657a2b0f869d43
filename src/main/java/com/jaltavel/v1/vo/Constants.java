package com.jaltavel.v1.vo;

/**
 * Keys and actions of backup and sync. The sync keys are both preference keys and
 * system-parameter names in the database.
 */
public final class Constants {
    private Constants() {
    }

    /** Sent after a restore or sync: the main screen reloads folders and notes. */
    public static final String ACTION_DATA_RESTORED = AppConstants.ACTION_FOLDER_CHANGED;
    public static final String KEY_LAST_BACKUP_TIME = AppConstants.KEY_BACKUP_TIME;
    public static final String KEY_LOCAL_BACKUP_DONE = AppConstants.KEY_LOCAL_BACKUP_ENABLED;
    public static final String KEY_SYNC_TIME = "KEY_SYNC_TIME";
    public static final String KEY_SYNC_ENABLED = "KEY_SYNC_ENABLED";
    public static final String KEY_SYNC_COUNT = "KEY_SYNC_COUNT";
    public static final String KEY_SYNC_ACCOUNT = "KEY_SYNC_ACCOUNT";
    public static final String KEY_SYNC_FOLDER = "KEY_SYNC_FOLDER";
    public static final String KEY_SYNC_EXTRA = "KEY_SYNC_EXTRA";
}
