/*
 * Creates a tag from the text passed in with the click, saves it, and shows it at the top of the
 * activity's tag list. Its order number is one past the highest stored one, so a current highest
 * of 7 gives 8.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.Tag;

class AddTagCallback implements IOnClickCallback {
    final TagActivity activity;

    AddTagCallback(TagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Object data) {
        Tag model = new Tag();
        model.guid = Utility.getGUID();
        model.tagName = Utility.getSafeString(data);
        model.orderNum = NoteDatabase.getInstance().getMaxOrderNum("tag") + 1;
        model.status = 0L;
        model.updateDate = System.currentTimeMillis();
        NoteDatabase.getInstance().saveEntity(model);
        // The model goes into slot 0, so the adapter must be told of an insert at position 0 to
        // stay in step with the list.
        activity.tags.add(0, model);
        activity.adapter.notifyItemInserted(0);
        activity.binding.emptyView.setVisibility(View.INVISIBLE);
    }
}
