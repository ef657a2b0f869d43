/*
 * Side menu popup shown with a fully transparent mask. Each menu row dismisses the popup and sends
 * its key string to the caller's callback, while the dismiss area only closes it. Under a custom
 * theme the row icons are tinted translucent white.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.MenuBinding;
import com.jaltavel.v1.activity.BaseFragmentActivity;

public class SideMenuDialog extends BasePopupView2 {

    MenuBinding binding;

    public SideMenuDialog(Context context) {
        super(context);
    }

    private void applyIconTint(LinearLayout layout) {
        ((ImageView)layout.getChildAt(0)).setImageTintList(DialogHelper.translucentWhiteTint());
    }

    @Override
    public View createContentView() {
        binding = MenuBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void showWithCallback(View showPositionView, final IOnClickCallback callback) {
        // #00000000 has alpha 0, so the mask is fully transparent.
        super.showWithMask(showPositionView, "#00000000");

        binding.dismissArea.setOnClickListener(b -> dismiss());
        // The keys sent are widget, category, tag, lock, sync and set for settings; the callback
        // is called without a null check, so it must be non-null.
        binding.widgetItem.setOnClickListener(v -> {
            dismiss();
            callback.onClick("widget");
        });
        binding.categoryItem.setOnClickListener(v -> {
            dismiss();
            callback.onClick("category");
        });
        binding.tagItem.setOnClickListener(v -> {
            dismiss();
            callback.onClick("tag");
        });
        binding.lockItem.setOnClickListener(v -> {
            dismiss();
            callback.onClick("lock");
        });
        binding.syncItem.setOnClickListener(v -> {
            dismiss();
            callback.onClick("sync");
        });
        binding.settingsItem.setOnClickListener(v -> {
            dismiss();
            callback.onClick("set");
        });

        // All six rows get the same tint; none is tinted when the custom theme is off.
        if (BaseFragmentActivity.isCustomTheme()) {
            applyIconTint(binding.widgetItem);
            applyIconTint(binding.categoryItem);
            applyIconTint(binding.tagItem);
            applyIconTint(binding.lockItem);
            applyIconTint(binding.syncItem);
            applyIconTint(binding.settingsItem);
        }
    }
}
