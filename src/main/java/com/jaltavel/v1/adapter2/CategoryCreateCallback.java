/*
 * Builds a new folder from the text an edit popup passes back, saves it through NoteDatabase, then
 * appends it to the owning CategoryFragment's list and notifies its adapter.
 */
package com.jaltavel.v1.adapter2;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Folder;

import java.util.Date;

class CategoryCreateCallback implements IOnClickCallback {
    final CategoryFragment fragment ;
    CategoryCreateCallback(CategoryFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(Object obj) {
        Folder folder = new Folder();
        folder.folderDate = new Date().getTime();
        folder.folderName = Utility.getSafeString(obj);
        // One past the current highest order number, e.g. a highest of 4 gives 5, so the new
        // folder sorts after all existing ones.
        folder.orderNum = NoteDatabase.getInstance().getMaxOrderNum("folder") + 1;
        folder.guid = Utility.getGUID();
        folder.updateDate = System.currentTimeMillis();
        NoteDatabase.getInstance().saveEntity(folder);
        // The fragment's list is the adapter's backing list, so the insert is reported at its last
        // index.
        fragment.folders.add(folder);
        fragment.adapter.notifyItemInserted(fragment.folders.size() -1);
    }
}
