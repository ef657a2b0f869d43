/*
 * Shows a guide popup that plays a Lottie animation over a toolbar layout and places a tip bubble
 * relative to one toolbar tab. showWithCallback lets the base class show the popup, then sets the
 * tip's right margin from the screen width split evenly among the visible tool tabs. Tapping the
 * background image dismisses the popup.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.GuideDialogBinding;
import com.jaltavel.v1.activity.BaseFragmentActivity;
import com.jaltavel.v1.utility.DeviceUtils;

import ultranotes.notebook.notepad.notes.R;

public class GuideDialog extends BasePopupView2 {
    GuideDialogBinding binding;

    @Override
    public View createContentView() {
        binding = GuideDialogBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    public GuideDialog(Context context) {
        super(context);
    }

    @Override
    public <T> void showWithCallback(View v, IOnClickCallback<T> callback) {
        // Animation style 0 is set before the base show call so the popup appears without an
        // animation.
        setAnimationStyle(0);
        super.showWithCallback(v, callback);

        if (this.contentView == null) {
            // Nothing below runs if the base class produced no content view.
            return;
        }

        binding.guideLayout.lottieView.setAnimation("lottie/guider_circle.json");
        binding.guideLayout.lottieView.setVisibility(View.VISIBLE);
        binding.guideLayout.lottieView.playAnimation();

        // Scrolling is off so the tabs cannot move away from the position the tip margin is
        // computed for.
        binding.guideLayout.llToolbar.setIsScrollEnable(false);
        binding.guideLayout.imgBackground.setOnClickListener(view -> dismiss());

        int DIVIDE = 0;

        // Count the visible tabs to get the width of one tab
        for (int i = 0; i < binding.guideLayout.toolContainer.getChildCount(); i++) {
            if (binding.guideLayout.toolContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
                DIVIDE++;
            }
        }

        // Example: a 1080-pixel-wide screen with 6 visible tabs gives 180 pixels per tab; the
        // multiply by 1f comes after the integer division, so the width is already truncated.
        int itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / DIVIDE * 1f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tipLayout.getLayoutParams();

        // On phones and large screens the tip sits half a tab plus 12dp from the right, e.g. 90 px
        // plus 12dp for 180-px tabs; on tablets it sits two and a half tabs in, e.g. 450 px.
        if (DeviceUtils.isPhone()) {
            params.rightMargin = (int) (itemWidth * 0.5f) + Utility.dip2px(context, 12);
        } else if (DeviceUtils.isTablet()) {
            params.rightMargin = (int) (itemWidth * 3 - itemWidth * 0.5f);
        } else if (DeviceUtils.isLargeScreen()) {
            params.rightMargin = (int) (itemWidth * 0.5f) + Utility.dip2px(context, 12);
        }

        // Under a custom theme the tip bubble is tinted with the dialog background color.
        if (BaseFragmentActivity.isCustomTheme()) {
            binding.tipLayout.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.dialog_background)));
        }
    }
}
