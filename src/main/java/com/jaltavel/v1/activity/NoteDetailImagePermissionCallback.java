/*
 * Runs once the requested permission is granted and opens the image picker for the note editor
 * with type "image", passing an empty string and null as the other arguments.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnRequestPermissionCallback;

class NoteDetailImagePermissionCallback implements IOnRequestPermissionCallback {

    /**
     * NoteDetailActivity的提取对象
     */
    final NoteDetailActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    NoteDetailImagePermissionCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 获得权限后打开图片导入界面
     */
    @Override
    public void onPermissionSuccess() {
        ImportActivity.launchImagePicker(activity.context, "", null, "image");
    }
}
