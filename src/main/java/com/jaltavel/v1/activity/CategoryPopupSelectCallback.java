/*
 * Handles the two-item popup menu for one category row: item 0 renames the folder through an edit
 * popup, and item 1 deletes it after confirmation. Both paths update CategoryActivity's shared
 * folders list and adapter in memory, then write the change to NoteDatabase.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.view.DialogHelper;
import com.jaltavel.v1.vo.Folder;
import com.lxj.xpopup.interfaces.OnSelectListener;

import ultranotes.notebook.notepad.notes.R;

class CategoryPopupSelectCallback implements OnSelectListener {

    /**
     * CategoryAdapter的提取对象
     */
    final CategoryActivity.CategoryAdapter adapter;

    /**
     * 指定分类的提取对象
     */
    final Folder folder;

    /**
     * 构造方法（保存提取对象）
     */
    CategoryPopupSelectCallback(CategoryActivity.CategoryAdapter categoryAdapter, Folder folder) {
        this.adapter = categoryAdapter;
        this.folder = folder;
    }

    /**
     * 选择编辑选项，弹出分类重命名对话框
     * 选择删除选项，删除指定分类
     */
    @Override
    public void onSelect(int position, String text) {
        // Positions other than 0 and 1 do nothing.
        if (position == 0 ) {
            // Type code 1 is passed to the shared edit popup, where the tag menu passes 2.
            DialogHelper.showTagEditPopup(adapter.context, folder.folderId, folder.folderName, 1, new IOnClickCallback() {
                @Override
                public void onClick(Object o) {
                    folder.folderName = Utility.getSafeString(o);
                    adapter.notifyItemChanged(adapter.folders.indexOf(folder));

                    NoteDatabase.getInstance().renameFolder(folder.folderId, folder.folderName);
                }
            });
        } else if (position == 1 ) {
            // The all-notes folder cannot be deleted, so the user gets an error toast instead.
            if(folder.isAllFolder()){
                Utility.toastMakeError(adapter.context,adapter.context.getString(R.string.this_category_cant_be_delete));
            }else {
                DialogHelper.createConfirmDialog(adapter.context, adapter.context.getString(R.string.confirm_delete_category), new IOnClickCallback() {
                    @Override
                    public void onClick(Object o) {
                        // The index is taken before removal, because after remove indexOf would
                        // return -1 and the wrong row would be animated.
                        adapter.notifyItemRemoved(adapter.folders.indexOf(folder));
                        adapter.folders.remove(folder);
                        NoteDatabase.getInstance().deleteFolder(folder.folderId);
                    }
                });
            }
        }
    }
}
