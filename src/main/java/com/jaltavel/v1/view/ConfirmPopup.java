/*
 * Shows a confirmation dialog with a message, a cancel action, and a confirm action that reports
 * back through the given callback.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.DialogBackupTipsBinding;

import ultranotes.notebook.notepad.notes.R;

public class ConfirmPopup extends BaseDialog {

    DialogBackupTipsBinding binding;
    public ConfirmPopup(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = DialogBackupTipsBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    /**
     * Setup stops when rootView is still null after show. restoreNow only swaps the confirm label,
     * and cancel just dismisses.
     */
    public <T> void showConfirmDialog(String content, boolean restoreNow, IOnClickCallback<T> callback) {
        super.show(callback);
        if(rootView==null){
            return;
        }
        setDefaultWidth();
        binding.titleText.setText(content);

        if(restoreNow){
            binding.backupText.setText(R.string.restore_immediately);
        }

        binding.cancelText.setOnClickListener(v -> {
            dismiss();
        });
        // Dismisses first, then calls the callback with null as its argument.
        binding.backupText.setOnClickListener(v -> {
            dismiss();
            callback.onClick(null);
        });

    }

}
