/*
 * Lets the user pick how the note list is laid out and stores the choice under
 * AppConstants.VIEW_MODE. setupDialog logs a display event and wires the three style images to set
 * viewMode and refresh their selected state. It then loads the stored mode, falling back to
 * UserSettings.getDefaultColumns. Only the update button saves viewMode and calls the callback
 * with null. Closing leaves the stored mode unchanged.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.binding.CompactViewDialogBinding;
import com.jaltavel.v1.utility.Analytics;
import com.jaltavel.v1.utility.UserSettings;
import com.jaltavel.v1.vo.AppConstants;

public class ViewModeDialog extends BaseDialog {

    CompactViewDialogBinding binding;
    // 3: default, 4: compact, 5: list
    int viewMode = 0;

    public ViewModeDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = CompactViewDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public <T> void setupDialog(IOnClickCallback<T> callback) {
        super.setupDialog(callback);
        if (contentView == null)
            return;
        Analytics.logEvent("SELECTVIEW_DLG_DISPLAY");

        setupViews();

        binding.imgClose.setOnClickListener(v -> dismiss());

        // Tapping a style only changes viewMode in memory; nothing is stored until the update
        // button is pressed.
        binding.imgDefaultStyle.setOnClickListener(v -> {
            Analytics.logEvent("SELECTVIEW_DLG_UPDATE_DEFAULT");
            viewMode = 3;
            updateViewModeSelection();
        });

        binding.imgCompactStyle.setOnClickListener(v -> {
            Analytics.logEvent("SELECTVIEW_DLG_UPDATE_COMPACT");
            viewMode = 4;
            updateViewModeSelection();
        });

        binding.imgListStyle.setOnClickListener(v -> {
            Analytics.logEvent("SELECTVIEW_DLG_UPDATE_LIST");
            viewMode = 5;
            updateViewModeSelection();
        });
        // The default column count is used as the fallback mode code, so it is matched against 3,
        // 4 and 5 like a stored value.
        int defaultMode = UserSettings.getDefaultColumns();
        viewMode = SPUtils.getInstance().getInt(AppConstants.VIEW_MODE, defaultMode);
        updateViewModeSelection();
        // The mode is saved before the dialog closes. The callback is null-checked here, so this
        // dialog can be set up without one.
        binding.tvUpdate.setOnClickListener(v -> {
            SPUtils.getInstance().put(AppConstants.VIEW_MODE, viewMode);
            dismiss();
            if (callback != null)
                callback.onClick(null);
        });

    }

    /**
     * Any value other than 3 or 4, including the initial 0 or an unexpected stored value, selects
     * the list style. Exactly one image is selected after each call.
     */
    private void updateViewModeSelection() {
        if (viewMode == 3) {
            binding.imgDefaultStyle.setSelected(true);
            binding.imgCompactStyle.setSelected(false);
            binding.imgListStyle.setSelected(false);
        } else if (viewMode == 4) {
            binding.imgDefaultStyle.setSelected(false);
            binding.imgCompactStyle.setSelected(true);
            binding.imgListStyle.setSelected(false);
        } else {
            binding.imgDefaultStyle.setSelected(false);
            binding.imgCompactStyle.setSelected(false);
            binding.imgListStyle.setSelected(true);
        }
    }

}
