/*
 * Shows a dialog with a file's name, last-modified time and size, built from a view binding. Both
 * buttons only dismiss it.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.utilcode.util.FileUtils;
import com.bytsh.bytshlib.utility.abutils.AbDateUtil;
import com.jaltavel.binding.FileInfoLayoutBinding;

import java.io.File;
import java.util.Locale;

public class FileInfoDialog extends BaseDialog {
    FileInfoLayoutBinding binding;

    public FileInfoDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = FileInfoLayoutBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public void showFileDetails(File file) {
        prepareView();
        // Stops before any binding access when prepareView() left no content view.
        if (contentView == null) {
            return;
        }
        bindViews();
        binding.closeButton.setOnClickListener(view -> dismiss());
        binding.okButton.setOnClickListener(view -> dismiss());
        // file must be non-null, since getName() is called on it directly.
        binding.nameText.setText(file.getName());
        // File.lastModified() returns 0 for a missing file, so such a file shows the epoch time
        // instead of failing.
        binding.dateText.setText(AbDateUtil.getStringByFormat(file.lastModified(), "yyyy-MM-dd HH:mm:ss"));
        // Locale.ROOT keeps the lower-casing the same on every device locale, such as one with
        // Turkish dotted and dotless i rules.
        binding.sizeText.setText(FileUtils.getSize(file, 1).toLowerCase(Locale.ROOT));

    }

}
