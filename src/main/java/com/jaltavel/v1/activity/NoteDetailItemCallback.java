/*
 * Receives the background chosen in the note editor's picker and hands it to the activity, which
 * applies it; the callback keeps no state besides the activity reference.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.vo.BackgroundItem;

class NoteDetailItemCallback implements IOnClickCallback<BackgroundItem> {

    /**
     * NoteDetailActivity的提取对象
     */
    final NoteDetailActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    NoteDetailItemCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 应用指定背景
     *
     * @param backgroundItem 所选背景数据
     */
    @Override
    public void onClick(BackgroundItem backgroundItem) {
        activity.applyBackground(backgroundItem);
    }

}
