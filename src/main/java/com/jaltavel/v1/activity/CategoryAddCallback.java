/*
 * Creates and saves a new folder named by the clicked value, then appends it to the category
 * screen's list and tells the adapter about the insertion at the end.
 */
package com.jaltavel.v1.activity;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Folder;

import java.util.Date;

class CategoryAddCallback implements IOnClickCallback {
    final CategoryActivity activity;

    CategoryAddCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object o) {
        Folder newFolder = new Folder();
        newFolder.folderDate = new Date().getTime();
        newFolder.folderName =Utility.getSafeString(o);
        // The order number is one past the current maximum for the folder table, e.g. a maximum of
        // 4 gives 5, so the new folder sorts last.
        newFolder.orderNum = NoteDatabase.getInstance().getMaxOrderNum("folder");
        newFolder.orderNum += 1;
        newFolder.guid = Utility.getGUID();
        newFolder.updateDate = System.currentTimeMillis();
        NoteDatabase.getInstance().saveEntity(newFolder);
        activity.folders.add(newFolder);
        activity.adapter.notifyItemInserted(activity.folders.size() - 1);

    }
}
