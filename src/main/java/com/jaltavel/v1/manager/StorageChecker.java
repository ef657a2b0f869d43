package com.jaltavel.v1.manager;

import android.content.Context;
import android.os.StatFs;

/**
 * Checks the free space of the app's data partition.
 */
public class StorageChecker {
    /**
     * Below this many free bytes the app counts as short of storage.
     */
    public static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    public static boolean checkStorage(Context context) {
        try {
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            return statFs.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (Exception e) {
            return false;
        }
    }
}
