/*
 * On click, calls unlock on the stored lock screen, and the click argument is ignored, so any
 * value triggers the unlock.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class LockActivityUnlockCallback implements IOnClickCallback {

    /**
     * LockActivity的提取对象
     */
    final LockActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    LockActivityUnlockCallback(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object o) {
        activity.unlock();
    }
}
