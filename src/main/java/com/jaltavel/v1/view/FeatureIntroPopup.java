/*
 * Intro dialog that sizes a banner image to the screen and lists three features as dash-prefixed
 * lines; the close button dismisses it.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltavel.binding.FeatureIntroBinding;

import ultranotes.notebook.notepad.notes.R;

public class FeatureIntroPopup extends BaseDialog {

    FeatureIntroBinding binding;

    public FeatureIntroPopup(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        binding = FeatureIntroBinding.inflate(LayoutInflater.from(context));
        return binding.getRoot();
    }

    @Override
    public void show() {
        // Nothing below runs if rootView stayed null after show.
        super.show();
        if(rootView==null){
            return;
        }

        setDefaultWidth();

        // The banner is 80% of the screen width, and its height keeps a 508:1184 ratio; on a 1080
        // px wide screen that is 864 by 370 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        binding.bannerImage.getLayoutParams().width = width;
        binding.bannerImage.getLayoutParams().height = (int) (508*width*1.0f / 1184);

        // Each line is the localized feature name prefixed with "- ".
        binding.dayNightText.setText(String.format("- %s", context.getResources().getString(R.string.day_night)));
        binding.importVideoText.setText(String.format("- %s", context.getResources().getString(R.string.import_video)));
        binding.noteSearchText.setText(String.format("- %s", context.getResources().getString(R.string.note_search)));

        binding.closeButton.setOnClickListener(v -> {
            dismiss();
        });
    }
}
