/*
 * Dialog showing two images sized to the dialog width. Either button dismisses it, and every
 * dismissal reports to the callback with an empty string.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.ImageDialogBinding;

public class ImagePopup extends BaseDialog {

    ImageDialogBinding binding;

    public ImagePopup(Context context) {
        super(context);
    }

    /**
     * Width is 85% of the screen minus 26 dp on each side, and height keeps a 584:1104 ratio; at
     * 1080 px and 3x density that is 918 − 156 = 762 by 403 px. The cast assumes the image sits in
     * a LinearLayout.
     */
    private void adjustImageSize(ImageView img){
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels*0.85f)-Utility.dip2px(context, 26) * 2;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img.getLayoutParams();
        param.width = width;
        param.height = (int)(width*584/1104f);
    }

    @Override
    public View createContentView() {
        binding = ImageDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public  <T> void show(IOnClickCallback<T> callback) {
        super.show(callback);
        if(rootView==null){
            return;
        }
        setWidthRatio(0.85f);
        adjustImageSize(binding.imageFirst);
        adjustImageSize(binding.imageSecond);

        binding.closeButton.setOnClickListener(v -> {
            dismiss();
        });
        binding.okButton.setOnClickListener(v -> {
            dismiss();
        });

        // Runs on any dismissal, including through the buttons above, so the callback fires once
        // per close.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                ((IOnClickCallback) callback).onClick("");
            }
        });

    }
}
