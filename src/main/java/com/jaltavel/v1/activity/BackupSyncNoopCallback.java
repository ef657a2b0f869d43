/*
 * A click callback whose constructor discards the activity and whose onClick does nothing.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class BackupSyncNoopCallback implements IOnClickCallback {

    BackupSyncNoopCallback(BackupSyncActivity activity) {
    }

    /**
     * 无内容
     *
     * @param o the clicked item
     */
    @Override
    public void onClick(Object o) {
    }
}
