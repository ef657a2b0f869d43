/*
 * Handles the popup menu for one tag row: item 0 renames the tag through an edit popup and saves
 * it, and item 1 deletes it after confirmation. The field named adapter holds the row's view
 * holder, through which TagActivity's tags list, RecyclerView adapter and empty view are reached.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Tag;
import com.jaltavel.v1.view.DialogHelper;
import com.lxj.xpopup.interfaces.OnSelectListener;

import ultranotes.notebook.notepad.notes.R;

class TagPopupSelectCallback implements OnSelectListener {

    /**
     * TagViewHolder的提取对象
     */
    final TagActivity.TagViewHolder adapter;

    /**
     * 指定标签的提取对象
     */
    final Tag tagItem;

    /**
     * 构造方法（保存提取对象）
     */
    TagPopupSelectCallback(TagActivity.TagViewHolder tagViewHolder, Tag tag) {
        this.adapter = tagViewHolder;
        this.tagItem = tag;
    }

    /**
     * 选择编辑选项，弹出标签重命名对话框
     * 选择删除选项，删除指定标签
     */
    @Override
    public void onSelect(int position, String text) {
        if (position == 0) {
            // Passes type code 2 to the shared edit popup, where the category menu passes 1.
            DialogHelper.showTagEditPopup(adapter.tagActivity.context, tagItem.tagId, tagItem.tagName, 2, new IOnClickCallback() {
                @Override
                public void onClick(Object newName) {
                    tagItem.tagName = Utility.getSafeString(newName);
                    // updateDate is refreshed before saveEntity writes the whole tag.
                    tagItem.updateDate = System.currentTimeMillis();
                    adapter.tagActivity.adapter.notifyItemChanged(adapter.tagActivity.tags.indexOf(tagItem));

                    NoteDatabase.getInstance().saveEntity(tagItem);
                }
            });

        } else if (position == 1) {
            DialogHelper.createConfirmDialog(adapter.tagActivity.context, adapter.tagActivity.getString(R.string.confirm_delete_category), new IOnClickCallback() {
                @Override
                public void onClick(Object o) {
                    // The index is read before removal, since indexOf returns -1 once the tag is
                    // gone.
                    adapter.tagActivity.adapter.notifyItemRemoved(adapter.tagActivity.tags.indexOf(tagItem));
                    adapter.tagActivity.tags.remove(tagItem);
                    NoteDatabase.getInstance().deleteTag(tagItem.tagId);
                    // Shows the empty view when the last tag was deleted, e.g. one tag left
                    // becomes zero; otherwise the empty view stays hidden.
                    if (adapter.tagActivity.tags.size() == 0) {
                        adapter.tagActivity.binding.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.tagActivity.binding.emptyView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
