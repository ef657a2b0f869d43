/*
 * Shows a bottom popup for choosing a document type and reports the choice as a MIME type string.
 * Each option dismisses the popup and then passes its type to the callback, while cancel only
 * dismisses. Word, Excel and PowerPoint pass two types joined by "|", the legacy binary type and
 * the Office Open XML type, so the receiver has to split on that character.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.FileTypeBinding;
import com.jaltavel.v1.activity.BaseFragmentActivity;

public class FileTypePopupView extends BasePopupView2 {
    FileTypeBinding binding;

    public FileTypePopupView(Context ctx) {
        super(ctx);
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = FileTypeBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public <T> void showWithCallback(View v, IOnClickCallback<T> cb) {
        // The base call rebuilds the views and stores cb, so the listeners below attach to the
        // fresh binding.
        super.showWithCallback(v, cb);
        if (contentView == null) {
            return;
        }

        // The raw cast lets a String go through a callback typed for T.
        binding.pdfOption.setOnClickListener(v1 -> {
            dismiss();
            ((IOnClickCallback) cb).onClick("application/pdf");
        });

        binding.wordOption.setOnClickListener(v1 -> {
            dismiss();
            ((IOnClickCallback) cb).onClick("application/msword|application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        });


        binding.excelOption.setOnClickListener(v1 -> {
            dismiss();
            ((IOnClickCallback) cb).onClick("application/vnd.ms-excel|application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        });

        binding.pptOption.setOnClickListener(v1 -> {
            dismiss();
            ((IOnClickCallback) cb).onClick("application/vnd.ms-powerpoint|application/vnd.openxmlformats-officedocument.presentationml.presentation");
        });

        binding.cancelButton.setOnClickListener(v1 -> {
            dismiss();
        });

        // Under a custom theme the four option icons get a translucent white tint.
        if (BaseFragmentActivity.isCustomTheme()) {
            binding.excelIcon.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.docIcon.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.pptIcon.setImageTintList(DialogHelper.translucentWhiteTint());
            binding.pdfIcon.setImageTintList(DialogHelper.translucentWhiteTint());

        }
    }
}
