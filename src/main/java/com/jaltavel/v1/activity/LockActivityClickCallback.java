/*
 * On click, asks the stored lock screen to show its verify dialog, and the click argument is
 * ignored.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class LockActivityClickCallback implements IOnClickCallback {

    /**
     * LockActivity的提取对象
     */
    final LockActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    LockActivityClickCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object o) {
        activity.showVerifyDialog();
    }
}
