/*
 * Positioned popup menu for a table column. The two insert entries dismiss the popup and hand the
 * callback the string "insertBefore" or "insertAfter"; delete dismisses and opens a confirmation
 * dialog instead.
 */
package com.jaltavel.v1.view;

import android.content.Context;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.lxj.xpopup.core.PositionPopupView;

import ultranotes.notebook.notepad.notes.R;

public class DialogTableHorizontalMore extends PositionPopupView {

    IOnClickCallback callback;
    public DialogTableHorizontalMore(Context context,IOnClickCallback callback) {
        super(context);
        this.callback=callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
       findViewById(R.id.tv_add_column_before).setOnClickListener(view -> {
           dismiss();
           callback.onClick("insertBefore");
       });
        findViewById(R.id.tv_add_column_after).setOnClickListener(view -> {
            dismiss();
            callback.onClick("insertAfter");
        });
        findViewById(R.id.tv_delete_column).setOnClickListener(view -> {
            dismiss();
            // Deletion is not sent through callback here; the confirmation dialog is handed a
            // DeleteClickListener built with this popup.
            DialogHelper.createConfirmDialog(getContext(), getContext().getString(R.string.confirm_delete_column), new DeleteClickListener(this));
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_table_horizontal_more;
    }
}
