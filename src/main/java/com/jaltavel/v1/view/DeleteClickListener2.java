/*
 * Passes a click on the delete option to the owning dialog's callback as the string "delete"; the
 * clicked object is ignored.
 */
package com.jaltavel.v1.view;

import com.bytsh.bytshlib.callback.IOnClickCallback;

/** Click on "delete" option. */
class DeleteClickListener2 implements IOnClickCallback {
    final DialogTableVerticalMore owner;

    DeleteClickListener2(DialogTableVerticalMore dialogTableVerticalMore) {
        this.owner = dialogTableVerticalMore;
    }

    @Override
    public void onClick(Object obj) {
        this.owner.callback.onClick("delete");
    }
}
