/*
 * Sets up or checks a password-protection question and answer, in one of two modes picked by the
 * "isForgetPassword" extra. In setup mode the user picks a question from a popup, types an answer,
 * and both are written to SharedPreferences through SPUtils and to NoteDatabase, together with a
 * save timestamp. In recovery mode the stored question is shown read-only, and the typed answer
 * must match the stored answer before the static finishCallback runs. The callback is set by start
 * and cleared in onDestroy, so it reaches only the screen opened last.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytsh.bytshlib.callback.IOnClickCallback;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.SecurityQuestionBinding;
import com.jaltavel.v1.service.NoteDatabase;
import com.jaltavel.v1.vo.AppConstants;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.AttachListPopupView;

import ultranotes.notebook.notepad.notes.R;

public class SecurityQuestionActivity extends BaseThisActivity {
    SecurityQuestionBinding binding;
    boolean isForgetPassword;
    /**
     * Despite its name, this holds the question text. It starts as the stored SECURITY_QUESTION,
     * or "" if none is stored, and is what gets saved as the question in setup mode.
     */
    String savedAnswer = "";
    /**
     * Static so start can pass it to the new instance without putting it in the Intent. A later
     * start call overwrites it.
     */
    static IOnClickCallback finishCallback;

    /**
     * isForgetPassword opens recovery mode; callback runs when the answer matched.
     */
    public static void start(Context context, boolean isForgetPassword, IOnClickCallback callback) {
        finishCallback = callback;
        context.startActivity(new Intent(context, SecurityQuestionActivity.class).putExtra("isForgetPassword", isForgetPassword));
    }

    @Override
    public void bindListeners() {
        // Reads isForgetPassword and binding, both set in initLayout, so initLayout must run
        // first.
        savedAnswer = SPUtils.getInstance().getString(AppConstants.SECURITY_QUESTION, "");
        if (isForgetPassword) {
            binding.tvTitle.setText(getString(R.string.security_question));
            binding.tvTips.setText(getString(R.string.security_question_tips));
            // In recovery mode the question field is disabled and stripped of its dropdown icon
            // and background. Its click listener then cannot open the picker, so the question
            // cannot be changed.
            binding.tvQuestion.setEnabled(false);
            binding.tvQuestion.setText(savedAnswer);
            binding.tvQuestion.setPadding(Utility.dip2px(context, 6), 0, 0, 0);
            binding.tvQuestion.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.tvQuestion.setCompoundDrawables(null, null, null, null);
            binding.tvQuestion.setBackground(null);
        }
        binding.tvQuestion.setOnClickListener((view) -> {
            int[] xy = new int[2];
            binding.tvQuestion.getLocationOnScreen(xy);
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.atView(view);
            builder.hasShadowBg(false);
            // The popup is anchored to the question field, at most 286dp tall, and as wide as the
            // screen minus 32dp (16dp on each side).
            builder.maxHeight(Utility.dip2px(context, 286));
            builder.popupAnimation(PopupAnimation.ScrollAlphaFromTop);
            builder.popupWidth(context.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(context, 32));
            // The six question strings are offered with no icons. The choice is handled by
            // SecurityQuestionSelectListener, which is given this activity.
            AttachListPopupView popupView = builder.asAttachList(new String[]{getString(R.string
                    .pwd_protect_question_0), getString(R.string.pwd_protect_question_1),
                    getString(R.string.pwd_protect_question_2), getString(R.string.pwd_protect_question_3),
                    getString(R.string.pwd_protect_question_4), getString(R.string.pwd_protect_question_5)}, new int[]{},
                    new SecurityQuestionSelectListener(this), 0, R.layout.item_menu_popup_item, Gravity.TOP);
            popupView.show();
            // The container and list backgrounds are replaced after show(), once the popup's views
            // exist to be found.
            FrameLayout frameLayout = popupView.findViewById(R.id.attachPopupContainer);
            frameLayout.setBackgroundResource(R.drawable.shape_popup_background);
            RecyclerView rv = popupView.findViewById(R.id.recyclerView);
            rv.setBackgroundResource(R.drawable.shape_popup_background);
        });
        binding.etAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Save is enabled only while the answer field has at least one character, so an
                // empty answer is never stored or checked.
                binding.btnSave.setEnabled(editable.length() > 0);
            }
        });
        binding.btnSave.setOnClickListener((v) -> {
            if (isForgetPassword) {
                String question = SPUtils.getInstance().getString(AppConstants.SECURITY_QUESTION, "");
                String answer = SPUtils.getInstance().getString(AppConstants.SECURITY_ANSWER, "");
                // The typed answer must match the stored one exactly: case-sensitive and not
                // trimmed, so a trailing space makes it fail. The stored question is also compared
                // with savedAnswer, which starts out equal to it.
                if (savedAnswer.equals(question) && answer.equals(binding.etAnswer.getText().toString())) {
                    if (null != finishCallback) {
                        // The callback gets an empty string. It is skipped if onDestroy of another
                        // instance has already cleared it.
                        finishCallback.onClick("");
                    }
                    finish();
                } else {
                    Utility.toastMakeError(context, getString(R.string.pwd_protect_answer_err));
                }
            } else {
                // Each value is written to both SPUtils and NoteDatabase, with the current time in
                // milliseconds saved as SECURITY_QUESTION_TIME.
                SPUtils.getInstance().put(AppConstants.SECURITY_QUESTION, savedAnswer);
                SPUtils.getInstance().put(AppConstants.SECURITY_ANSWER, binding.etAnswer.getText().toString());
                NoteDatabase.getInstance().saveDriveFileRel(AppConstants.SECURITY_QUESTION, savedAnswer);
                NoteDatabase.getInstance().saveDriveFileRel(AppConstants.SECURITY_ANSWER, binding.etAnswer.getText().toString());
                NoteDatabase.getInstance().saveDriveFileRel(AppConstants.SECURITY_QUESTION_TIME, String.valueOf(System.currentTimeMillis()));
                Utility.toastMakeSuccess(context, context.getString(R.string.has_saved));
                finish();
            }
        });
    }

    @Override
    public void initLayout() {
        binding = SecurityQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isForgetPassword = getIntent().getBooleanExtra("isForgetPassword", false);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep the caller's callback after this screen is
        // gone.
        finishCallback = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the answer field and opens the keyboard on each resume, including a return from
        // the background.
        binding.etAnswer.requestFocus();
        Utility.showInput(context, binding.etAnswer);
    }
}
