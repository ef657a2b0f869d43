/*
 * Shows an upgrade dialog with two choices: one logs an analytics event and opens the VIP screen,
 * the other reports "closeAds" to the caller. setupDialog runs the base initDialog and initView,
 * then wires both buttons, each of which dismisses the dialog first.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.UpgradeDialogBinding;
import com.jaltavel.v1.activity.VipActivity;
import com.jaltavel.v1.utility.Analytics;

public class UpgradeDialog extends BaseDialog {
    UpgradeDialogBinding binding;

    public UpgradeDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        binding = UpgradeDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void setupDialog(IOnClickCallback callback) {
        super.initDialog();

        // If initialization left no content view, neither button is wired.
        if (this.contentView == null) {
            return;
        }

        initView();

        binding.btnUpgrade.setOnClickListener(view -> {
            dismiss();
            Analytics.logEvent("DIALOG_UPGRADE_CLICKED");
            VipActivity.start(context);
        });
        binding.btnCloseAds.setOnClickListener(view -> {
            dismiss();
            // The callback is called with no null check, so callers must pass one for the
            // close-ads button.
            callback.onClick("closeAds");
        });
    }
}
