/*
 * Share menu dialog that offers image, text and PDF, reported to the callback as "image", "text"
 * or "pdf". Every option dismisses the dialog first. When PDF sharing is limited to VIP users and
 * the user is not one, PDF opens the VIP screen instead of calling back.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.jaltavel.binding.ShareMenuBinding;
import com.jaltavel.v1.activity.VipActivity;
import com.jaltavel.v1.utility.AppState;
import com.jaltavel.v1.utility.DeviceUtils;

import ultranotes.notebook.notepad.notes.R;

public class ShareMenuView extends BaseDialog {
    ShareMenuBinding binding;

    public ShareMenuView(Context ctx){
        super(ctx);
    }

    @Override
    public View createView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ShareMenuBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public <T> void bindCallbacks(IOnClickCallback<T> cb){
        super.bindCallbacks(cb);
        if(contentView==null) return;

        // Tapping anywhere in the content, or outside the dialog, closes it.
        contentView.setOnClickListener(v->dismiss());
        getDialog().setCanceledOnTouchOutside(true);

        // The badge is hidden for VIP users or when the device check hides it; either one is
        // enough.
        if(AppState.isVip) {
            binding.badgeView.setVisibility(View.GONE);
        }

        if (DeviceUtils.isBadgeHidden()) {
            binding.badgeView.setVisibility(View.GONE);
        }

        // Only the exact substring "Pdf" in the localized label becomes "PDF"; other spellings
        // stay as they are.
        binding.pdfLabel.setText(context.getResources().getString(R.string.share_to_pdf).replace("Pdf", "PDF"));
        binding.imageOption.setOnClickListener(v->{
            dismiss();
            ((IOnClickCallback) cb).onClick("image");
        });

        binding.textOption.setOnClickListener(v->{
            dismiss();
            ((IOnClickCallback) cb).onClick("text");
        });

        binding.pdfOption.setOnClickListener(v2->{
            dismiss();
            // Without the restriction, PDF goes straight to the callback for every user.
            if (DeviceUtils.isPdfVipOnly()) {
                if (AppState.isVip) {
                    ((IOnClickCallback) cb).onClick("pdf");
                } else {
                    VipActivity.start(context);
                }

            } else {
                ((IOnClickCallback) cb).onClick("pdf");
            }
        });

        // Full-width layout fills the screen width and is the only case that wires the cancel
        // button; otherwise the default width applies.
        if(DeviceUtils.isFullWidthLayout()){
            setWidthScale(1.0f);
            binding.cancelButton.setOnClickListener(v->dismiss());
        }else {
            applyDefaultWidth();
        }
    }

}
