/*
 * Row version of the column menu: the insert entries dismiss and pass "insertBefore" or
 * "insertAfter" to the callback, so the caller tells rows from columns only by which popup it
 * opened.
 */
package com.jaltavel.v1.view;

import android.content.Context;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.lxj.xpopup.core.PositionPopupView;

import ultranotes.notebook.notepad.notes.R;

public class DialogTableVerticalMore extends PositionPopupView {

    IOnClickCallback callback;

    public DialogTableVerticalMore(Context context,IOnClickCallback callback) {
        super(context);
        this.callback=callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_add_row_before).setOnClickListener(view -> {
            dismiss();
            callback.onClick("insertBefore");
        });
        findViewById(R.id.tv_add_row_after).setOnClickListener(view -> {
            dismiss();
            callback.onClick("insertAfter");
        });
        findViewById(R.id.tv_delete_row).setOnClickListener(view -> {
            dismiss();
            // Deleting a row first asks for confirmation, handing the dialog a
            // DeleteClickListener2 built with this popup rather than calling callback.
            DialogHelper.createConfirmDialog(getContext(), getContext().getString(R.string.confirm_delete_row), new DeleteClickListener2(this));
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_table_vertical_more;
    }
}
