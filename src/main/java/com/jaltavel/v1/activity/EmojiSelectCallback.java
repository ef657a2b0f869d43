/*
 * Inserts the picked emoji into the note editor and logs an analytics event.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.vo.EmojiItem;

class EmojiSelectCallback implements IOnClickCallback<EmojiItem> {

    /**
     * NoteDetailActivity的提取对象
     */
    final NoteDetailActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    EmojiSelectCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 插入表情
     *
     * @param emojiItem the selected item
     */
    @Override
    public void onClick(EmojiItem emojiItem) {
        Analytics.logEvent("INCERTED_NOTE_EMOJI");
        // The editor's current selection start and end are passed, so insertEmoji receives the
        // range at the cursor, and both are equal when nothing is selected.
        activity.editorHelper.insertEmoji(emojiItem.path, activity.contentEditor.getSelectionStart(), activity.contentEditor.getSelectionEnd());
    }
}
