/*
 * Shows a popup menu of insertable content types and reports the tapped one to the caller as a
 * fixed string key. showWithCallback lets the base class show the popup, then wires each of the
 * nine buttons to dismiss the popup and pass its key. Under a custom theme each button's icon is
 * also tinted.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.InsertToolBinding;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.lihang.ShadowLayout;

public class InsertToolDialog extends BasePopupView2 {
    InsertToolBinding binding;

    public InsertToolDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = InsertToolBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void showWithCallback(View v, IOnClickCallback callback) {
        super.showWithCallback(v, callback);

        // If the base class produced no content view, no button is wired and no icon tinted.
        if (this.contentView == null) {
            return;
        }

        // Each button dismisses before calling back, so the popup is already closing when the
        // caller reacts; the callback is called with no null check, so callers must pass one.
        binding.btnTable.setOnClickListener(view -> {
            dismiss();
            callback.onClick("table");
        });

        binding.btnDivider.setOnClickListener(view -> {
            dismiss();
            callback.onClick("divier");
        });

        binding.btnLinkToPage.setOnClickListener(view -> {
            dismiss();
            callback.onClick("linkToPage");
        });

        binding.btnHttpLink.setOnClickListener(view -> {
            dismiss();
            callback.onClick("httpLink");
        });

        binding.btnImage.setOnClickListener(view -> {
            dismiss();
            callback.onClick("image");
        });

        binding.btnVideo.setOnClickListener(view -> {
            dismiss();
            callback.onClick("video");
        });

        binding.btnAudio.setOnClickListener(view -> {
            dismiss();
            callback.onClick("audio");
        });

        binding.btnDraw.setOnClickListener(view -> {
            dismiss();
            callback.onClick("draw");
        });

        binding.btnDoc.setOnClickListener(view -> {
            dismiss();
            callback.onClick("doc");
        });

        // Custom themes get the translucent white tint on the icon of all nine buttons.
        if (BaseFragmentActivity.isCustomTheme()) {
            tintFirstImage(binding.btnTable);
            tintFirstImage(binding.btnDivider);
            tintFirstImage(binding.btnLinkToPage);
            tintFirstImage(binding.btnHttpLink);
            tintFirstImage(binding.btnImage);
            tintFirstImage(binding.btnVideo);
            tintFirstImage(binding.btnAudio);
            tintFirstImage(binding.btnDraw);
            tintFirstImage(binding.btnDoc);
        }
    }

    /**
     * Only the first child is tinted, and only when it is an ImageView; empty layouts or ones
     * starting with another view are left unchanged.
     */
    private void tintFirstImage(ShadowLayout parent) {
        if (parent.getChildCount() > 0 && parent.getChildAt(0) instanceof ImageView) {
            ImageView imageView = (ImageView) parent.getChildAt(0);
            imageView.setImageTintList(DialogHelper.translucentWhiteTint());
        }
    }
}
