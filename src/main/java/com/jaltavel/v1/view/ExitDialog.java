/*
 * Shows a dimmed exit popup that can carry a native ad. show opens the popup over the anchor with
 * a dark translucent background. When an ad is cached, it fills the template with that ad and then
 * asks for the next one to be loaded. Tapping the dim area only closes the popup. Tapping exit
 * closes it, sends the user to the home screen and, one second later, clears AppState.isExiting
 * through ExitResetRunnable.
 */
package com.jaltavel.v1.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavel.v1.nativetemplates.NativeTemplateStyle;
import com.jaltavel.v1.nativetemplates.TemplateView;
import com.jaltavel.v1.utility.GoogleAdsUtils;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;

import ultranotes.notebook.notepad.notes.R;

public class ExitDialog extends BasePopupView2 {

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.popup_view_exit, null);
    }

    @Override
    public void show(View anchor) {
        super.showPopup(anchor, "#cc000000", true);
        if (contentView == null)
            return;

        NativeAd native_ad = null;

        // With no cached ad this whole block is skipped and the template stays as inflated.
        if (GoogleAdsUtils.getInstance().hasUnifiedNativeAds()) {
            native_ad = GoogleAdsUtils.getInstance().getUnifiedNativeAd(false);
            NativeTemplateStyle.Builder builder = new NativeTemplateStyle.Builder();
            builder.withMainBackgroundColor(new ColorDrawable(Color.WHITE));
            NativeTemplateStyle styles = builder.build();
            TemplateView template = contentView.findViewById(R.id.my_template);
            MediaView bodyView = (MediaView) template.findViewById(R.id.media_view);
            bodyView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            template.setStyles(styles);
            template.setNativeAd(native_ad);
            // A replacement ad is requested right after the cached one is used, so a later show
            // can have one.
            GoogleAdsUtils.getInstance().loadNextNativeAds(context);
        }

        contentView.findViewById(R.id.view_alpha).setOnClickListener(v->
        {
            dismiss();
        });

        ((TextView)contentView.findViewById(R.id.tv_exit)).setOnClickListener(v-> {
            dismiss();
            goHome();

            // The flag is reset one second after the home intent is sent, not immediately.
            new Handler().postDelayed(new ExitResetRunnable(this), 1000);
        });

    }

    /**
     * Goes to the launcher with a new-task home intent. Only if starting it throws is the context
     * cast to Activity and finished, which requires the popup's context to be an Activity.
     */
    private void goHome() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
        } catch (Exception ex) {
            ((Activity) context).finish();
        }
    }
}
