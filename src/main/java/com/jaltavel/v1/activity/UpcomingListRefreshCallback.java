/*
 * Moves focus to position 0 of each upcoming list in the note container and ignores the click
 * argument.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class UpcomingListRefreshCallback implements IOnClickCallback {

    /**
     * NoteDetailActivity的提取对象
     */
    final NoteDetailActivity activity;

    /**
     * 构造方法（保存提取对象）
     */
    UpcomingListRefreshCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object o) {
        for (int i = 0; i < activity.binding.llContainer.getChildCount(); i++) {
            View view = activity.binding.llContainer.getChildAt(i);
            // Every child tagged "type_upcoming" is handled, not just the first. Its RecyclerView
            // is found by the tag "recycleView" and handed to focusEditText with index 0.
            if ("type_upcoming".equals(view.getTag())) {
                RecyclerView recyclerView = (RecyclerView) view.findViewWithTag("recycleView");
                activity.focusEditText(recyclerView, 0);
            }
        }
    }
}
