/*
 * Shows a dialog of color swatches, each an ImageView whose tag holds its integer value, and
 * reports the chosen value as a string on confirm. show runs the base setup, marks the preselected
 * swatch and wires swatch, cancel and confirm clicks; selectedValue is the state that swatch taps
 * update and confirm reads.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ColorPickerDialogBinding;

public class ColorPickerDialog extends BaseDialog {
    ColorPickerDialogBinding binding;
    int selectedValue;

    public ColorPickerDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = ColorPickerDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public <T> void show(int selected, IOnClickCallback<T> callback) {
        super.setupDialog(callback);
        // Nothing is wired when the base setup produced no content view.
        if (this.contentView == null) {
            return;
        }

        this.selectedValue = selected;

        initLayout();

        for (int i = 0; i < binding.colorContainer.getChildCount(); i++) {
            // Non-ImageView children of the container are skipped, so they take no swatch clicks.
            if (!(binding.colorContainer.getChildAt(i) instanceof ImageView)) {
                continue;
            }

            binding.colorContainer.getChildAt(i).setOnClickListener(createTagClickListener());
        }

        highlightSelected(selected);

        binding.btnCancel.setOnClickListener(view -> dismiss());

        binding.btnConfirm.setOnClickListener(view -> {
            dismiss();
            ((IOnClickCallback) callback).onClick(String.valueOf(selectedValue));
        });
    }

    private View.OnClickListener createTagClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped swatch's tag becomes the pending choice; nothing is reported until
                // confirm is pressed.
                selectedValue = Utility.getSafeInt32(view.getTag());
                highlightSelected(selectedValue);
            }
        };
    }

    /**
     * Clears every swatch, then selects each whose tag equals the value, so no swatch is
     * highlighted if none matches and every duplicate tag would be.
     */
    private void highlightSelected(int selected) {
        for (int i = 0; i < binding.colorContainer.getChildCount(); i++) {
            if (!(binding.colorContainer.getChildAt(i) instanceof ImageView)) {
                continue;
            }

            ImageView iv = (ImageView) binding.colorContainer.getChildAt(i);
            iv.setSelected(false);

            if (Utility.getSafeInt32(iv.getTag()) == selected) {
                iv.setSelected(true);
            }
        }
    }
}
