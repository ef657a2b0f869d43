/*
 * show(mode, anchor, callback) stores the mode, then goes through BaseDialog.setupDialog, which
 * keeps the callback and calls createView once to build the layout for that mode. The confirm
 * button then sends the input to savePassword or checkPassword. Both read and write shared
 * preferences through SPUtils, and savePassword also records the enabled flag in NoteDatabase.
 * BaseDialog builds its view only once per instance, so each new mode needs a new
 * LockPasswordDialog.
 */
package com.jaltavel.v1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.v1.activity.SecurityQuestionActivity;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;

import ultranotes.notebook.notepad.notes.R;

/**
 * The app-lock password dialog. Mode 0 sets a new password (typed twice), turns the lock on
 * (AppConstants.KEY_LOCK_ENABLED) and, when no security question is saved yet, opens the security
 * question setup. Mode 1 asks for the password; when a security question is saved it offers it
 * for a forgotten password, after which a new password is set. The callback gets "ok" once the
 * password was set or matched; cancelling calls nothing.
 */
public class LockPasswordDialog extends BaseDialog {
    /**
     * Preferences key of the password.
     */
    public static final String KEY_LOCK_PASSWORD = "KEY_LOCK_PASSWORD";

    /**
     * Must be set before the view is built, because createView reads it: 0 builds the confirm
     * field, and any other value builds the security-question link.
     */
    int mode;
    /**
     * Created in createView; confirmEdit exists only in mode 0 and forgetText only in the other
     * modes, so the field that is not built stays null.
     */
    EditText passwordEdit;
    EditText confirmEdit;
    TextView forgetText;
    TextView cancelText;
    TextView okText;

    public LockPasswordDialog(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // 20dp in pixels, used for the side and top padding; the bottom gets half, since the
        // button row brings its own padding.
        int p = Utility.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, p / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utility.dip2px(context, 12));
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText(mode == 0 ? R.string.lock : R.string.please_input_password);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(title);

        passwordEdit = newPasswordEdit();
        root.addView(passwordEdit);
        if (mode == 0) {
            confirmEdit = newPasswordEdit();
            root.addView(confirmEdit);
        } else {
            forgetText = new TextView(context);
            forgetText.setText(R.string.security_question);
            forgetText.setTextColor(Color.parseColor("#6AB9FF"));
            forgetText.setPadding(0, p / 2, 0, 0);
            root.addView(forgetText);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelText = newButton(R.string.cancel);
        okText = newButton(R.string.confirm);
        buttons.addView(cancelText);
        buttons.addView(okText);
        root.addView(buttons);
        return root;
    }

    private EditText newPasswordEdit() {
        EditText edit = new EditText(context);
        edit.setHint(R.string.please_input_password);
        edit.setSingleLine(true);
        // Number keyboard with the digits masked, so a password can hold only digits.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        return edit;
    }

    private TextView newButton(int text) {
        TextView button = new TextView(context);
        int p = Utility.dip2px(context, 14);
        button.setPadding(p, p, p, p);
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        return button;
    }

    /**
     * The mode is stored before setupDialog because the first build reads it; if the subclass
     * gives no view, no listeners are attached.
     */
    public <T> void show(int mode, View anchor, IOnClickCallback<T> callback) {
        this.mode = mode;
        super.setupDialog(callback);
        if (contentView == null) {
            return;
        }
        // Sets the dialog to DEFAULT_WIDTH_RATIO of the screen width.
        setupWindow();
        cancelText.setOnClickListener(v -> dismiss());
        okText.setOnClickListener(v -> {
            // Uses the mode argument captured by the lambda to choose between setting and
            // checking.
            if (mode == 0) {
                savePassword();
            } else {
                checkPassword();
            }
        });
        // Read each time the dialog is shown; the empty default hides the forgotten-password link.
        String question = SPUtils.getInstance().getString(AppConstants.SECURITY_QUESTION, "");
        if (forgetText != null) {
            forgetText.setVisibility(question.length() > 0 ? View.VISIBLE : View.GONE);
            forgetText.setOnClickListener(v -> {
                dismiss();
                // When the activity calls back, a fresh dialog opens in mode 0 with the same
                // anchor and callback, so the new password still reaches the original caller.
                SecurityQuestionActivity.start(context, true, new IOnClickCallback() {
                    @Override
                    public void onClick(Object o) {
                        // A new instance is needed because this one has already built its mode-1
                        // view, and BaseDialog never rebuilds it.
                        new LockPasswordDialog(context).show(0, anchor, callback);
                    }
                });
            });
        }
        passwordEdit.requestFocus();
    }

    private void savePassword() {
        String password = passwordEdit.getText().toString();
        // An empty first field is refused with a toast and the dialog stays open.
        if (password.length() == 0) {
            Utility.toastMakeError(context, context.getString(R.string.please_input_password));
            return;
        }
        // If the two fields differ, a failure toast is shown and both entries are left as typed
        // for correction.
        if (!password.equals(confirmEdit.getText().toString())) {
            Utility.toastMakeError(context, context.getString(R.string.oper_fail));
            return;
        }
        // The password is saved, then the lock flag is set in preferences and also written to
        // NoteDatabase as the string "true" through saveDriveFileRel.
        SPUtils.getInstance().put(KEY_LOCK_PASSWORD, password);
        SPUtils.getInstance().put(AppConstants.KEY_LOCK_ENABLED, true);
        NoteDatabase.getInstance().saveDriveFileRel(AppConstants.KEY_LOCK_ENABLED, "true");
        dismiss();
        // The security question setup opens only when no question is saved yet, so changing a
        // password later skips it.
        if (SPUtils.getInstance().getString(AppConstants.SECURITY_QUESTION, "").length() == 0) {
            SecurityQuestionActivity.start(context, false, null);
        }
        // The caller hears "ok" only after the dialog is closed and any setup screen has been
        // started.
        if (callback != null) {
            callback.onClick("ok");
        }
    }

    private void checkPassword() {
        String password = passwordEdit.getText().toString();
        // With no saved password the stored default is the empty string, so only empty input
        // matches it.
        if (!password.equals(SPUtils.getInstance().getString(KEY_LOCK_PASSWORD, ""))) {
            // On a mismatch the field is cleared for a new try and the dialog stays open.
            passwordEdit.setText("");
            Utility.toastMakeError(context, context.getString(R.string.oper_fail));
            return;
        }
        dismiss();
        if (callback != null) {
            callback.onClick("ok");
        }
    }
}
