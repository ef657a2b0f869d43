/*
 * Popup offering two choices, each storing a value under KEY_DEFAULT_TAB in shared preferences and
 * then calling the caller's callback with a null argument. The buttons are wired only after the
 * base class has shown the popup and a content view exists.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.jaltavel.binding.ChoiceBinding;
import com.jaltavel.v1.vo.AppConstants;

public class ChoiceDialog extends BasePopupView2 {
    ChoiceBinding binding;

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = ChoiceBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public <T> void showWithCallback(View view, IOnClickCallback<T> callback) {
        super.showWithCallback(view, callback);
        if (contentView == null) {
            return;
        }
        binding.cancelButton.setOnClickListener(view1 -> dismiss());
        // Each option dismisses before saving; the first stores IMAGE_WIDTH_HALF, the second
        // IMAGE_WIDTH_FULL, and the callback is called without a null check.
        binding.firstOptionButton.setOnClickListener(view1 -> {
            dismiss();
            SPUtils.getInstance().put(AppConstants.KEY_DEFAULT_TAB, AppConstants.IMAGE_WIDTH_HALF);
            callback.onClick(null);
        });
        binding.secondOptionButton.setOnClickListener(view1 -> {
            dismiss();
            SPUtils.getInstance().put(AppConstants.KEY_DEFAULT_TAB, AppConstants.IMAGE_WIDTH_FULL);
            callback.onClick(null);
        });
    }
}
