/*
 * Shows a two-button confirmation dialog built on the delete-note layout. createView inflates the
 * binding. showMessage sets the title text, makes cancel only dismiss, and makes confirm dismiss
 * and then call the callback. The setters all go through binding, which stays null until
 * createView has run.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.DeleteNoteBinding;

public class ConfirmDialog extends BaseDialog {
    DeleteNoteBinding binding;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = DeleteNoteBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public void setMessageRes(int messageRes) {
        binding.tvDelete.setText(messageRes);
    }

    public void setConfirmVisibility(int visibility) {
        binding.tvDelete.setVisibility(visibility);
    }

    public <T> void showMessage(String message, IOnClickCallback<T> callback) {
        super.setupDialog(callback);
        // When the base setup produced no content view, the method returns early and neither
        // button gets a listener.
        if (contentView == null)
            return;

        setupWindow();

        binding.tvTitle.setText(message);

        binding.tvCancel.setOnClickListener(v -> dismiss());

        binding.tvDelete.setOnClickListener(v -> {
            dismiss();
            // The dialog is dismissed before the callback runs, and the callback gets null because
            // no value is chosen here.
            callback.onClick(null);
        });

    }

    public void setCancelOnClicked(View.OnClickListener cancelClicked){
        binding.tvCancel.setOnClickListener(cancelClicked);

    }

}
