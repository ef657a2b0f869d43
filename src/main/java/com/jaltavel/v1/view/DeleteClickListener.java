/*
 * Forwards any click to the owner's callback as "delete", ignoring the data passed in.
 */
package com.jaltavel.v1.view;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class DeleteClickListener implements IOnClickCallback {
    final DialogTableHorizontalMore owner;

    DeleteClickListener(DialogTableHorizontalMore owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(Object data) {
        owner.callback.onClick("delete");
    }
}
