/*
 * Collects free-text feedback and sends it in the background. setupDialog keeps the send button
 * enabled only while the text box has content, and checks again on tap. On send it closes the
 * dialog, shows a thanks toast and starts a thread that passes the text and the app version to
 * FeedbackApi. The toast appears before the send starts, whatever its result.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.api.feedback.FeedbackApi;

import ultranotes.notebook.notepad.notes.R;

public class FeedbackDialog extends BaseDialog {

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_feedback, null);
    }

    @Override
    public void setupDialog() {
        super.setupDialog();
        if (contentView == null)
            return;

        setupViews();

        View send = contentView.findViewById(R.id.tv_send);
        EditText editText = contentView.findViewById(R.id.et_content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The enabled state follows the current text length. Until the first edit, send
                // keeps whatever state the layout gives it.
                send.setEnabled(editText.getText().length() > 0);
            }
        });

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        send.setOnClickListener(v -> {
            // Empty text shows an error toast and leaves the dialog open.
            if (Utility.isNullOrEmpty(editText.getText().toString())) {
                Utility.toastMakeError(context, context.getResources().getString(R.string.feedback_no_text));
            } else {
                Bundle params = new Bundle();
                params.putString("content", editText.getText().toString());

                dialog.dismiss();
                Utility.toastMakeSuccess(context, context.getResources().getString(R.string.thanks_your_feedback));

                submitFeedback(editText.getText().toString());

            }
        });
    }

    /**
     * The send call runs on a new thread, off the UI thread, and its result is not used.
     */
    private void submitFeedback(String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FeedbackApi.getInstance().sendFeedback(content, Utility.getAppVersion(context));

            }
        }
        ).start();

    }

}
