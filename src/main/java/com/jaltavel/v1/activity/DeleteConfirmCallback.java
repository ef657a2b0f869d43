/*
 * Runs once the user confirms removing an attachment. It climbs three parents from the menu's
 * anchor to reach the attachment's row, tidies the editor after it, then removes the row.
 */
package com.jaltavel.v1.activity;

import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;

class DeleteConfirmCallback implements IOnClickCallback {

    final AttachmentSelectListener selector;

    DeleteConfirmCallback(AttachmentSelectListener selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(Object sw) {
        View clickedView = (View) selector.anchorView.getParent().getParent().getParent();
        int currentIndex = selector.noteActivity.binding.llContainer.indexOfChild(clickedView);
        selector.noteActivity.removeEmptyNextEditText(currentIndex);
        selector.noteActivity.binding.llContainer.removeView(clickedView);
    }
}
