/*
 * Dialog showing a progress bar, a percentage and an optional title, which a touch outside does
 * not close. setupDialog looks up the three views; the setters check those views for null, so
 * calls made before setupDialog do nothing.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import ultranotes.notebook.notepad.notes.R;

public class ProgressDialog extends BaseDialog {
    ProgressBar progressBar;
    TextView progressText;
    TextView titleText;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
    }

    @Override
    public void setupDialog() {
        super.setupDialog();
        if (contentView == null) {
            return;
        }

        initDialog();
        getDialog().setCanceledOnTouchOutside(false);
        progressBar = contentView.findViewById(R.id.pb_progress);
        progressText = contentView.findViewById(R.id.tv_progress);
        titleText = contentView.findViewById(R.id.tv_title);
    }

    /**
     * Takes progress as a fraction from 0 to 1: f of 0.456 gives a bar value of 45, truncated by
     * the cast, and the text msg followed by 45.6%.
     */
    public void setProgressWithMessage(String msg, float f) {
        if (progressBar != null && progressText != null) {
            float value = 100 * f;
            progressBar.setProgress((int) value);
            progressText.setText(String.format("%s%.1f%%", msg, value));
        }
    }

    /**
     * Same scaling as setProgressWithMessage, with the percentage alone as text.
     */
    public void setProgressValue(float f) {
        if (progressBar != null && progressText != null) {
            float value = 100 * f;
            progressBar.setProgress((int) value);
            progressText.setText(String.format("%.1f%%", value));
        }
    }

    /**
     * Forces the title visible whenever text is set.
     */
    public void setTitleText(String str) {
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(str);
        }
    }
}
