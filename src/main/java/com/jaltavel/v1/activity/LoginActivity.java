/*
 * Lets the user sign in or create an account with an email and password, switching between two
 * containers in one layout. Login and register both validate the input, run the server call in the
 * progress dialog's background step, then handle the result on the main thread. A successful login
 * stores the account and user id in shared preferences and closes the screen. A successful
 * registration switches back to the login view and shows a toast. The agreement text gets two
 * coloured, tappable links that open the terms or privacy page.
 */
package com.jaltavel.v1.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytsh.bytshlib.base.ProgressDlg;
import com.bytsh.bytshlib.utilcode.util.SPUtils;
import com.bytsh.bytshlib.utility.StatusBarUtil;
import com.bytsh.bytshlib.utility.Utility;
import com.jaltavel.binding.LoginBinding;
import com.jaltavel.v1.api.ServerApi;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.ResultModel;
import com.jaltavel.v1.vo.UserModel;

import ultranotes.notebook.notepad.notes.R;

public class LoginActivity extends BaseThisActivity {

    @Override
    public void initLayout() {
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.rl_navbar_container));
    }

    LoginBinding binding;
    @Override
    public void loadData() {
        String terms = getString(R.string.term);
        String privacy = getString(R.string.privacy);
        String content = String.format(getString(R.string.register_deal), terms, privacy);
        SpannableString ss = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.main_color));
        // The span starts one character before the term and ends two past its length, so it also
        // covers one character on each side. For example, a 5-letter term at index 10 gives span 9
        // to 16. This assumes the formatted text contains the term with a character before it.
        int termsStart = content.indexOf(terms) - 1;
        int termsEnd = termsStart + terms.length() + 2;
        ss.setSpan(colorSpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Opens the web page with type 1; updateDrawState turns off the default underline so only
        // the colour marks the link.
        ClickableSpan clickTerms = new ClickableSpan() {
            @Override
            public void onClick (@NonNull View widget){
                WebActivity.startWithType(context, 1);
            }

            @Override
            public void updateDrawState (@NonNull android.text.TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickTerms, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same widening as for terms: one character before and one after the privacy label; its
        // click opens type 2.
        int privacyStart = content.indexOf(privacy) - 1;
        int privacyEnd = privacyStart + privacy.length() + 2;
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getColor(R.color.main_color));
        ss.setSpan(colorSpan1, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick (@NonNull View widget){
                WebActivity.startWithType(context, 2);
            }

            @Override
            public void updateDrawState (@NonNull android.text.TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickPrivacy, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // only be coloured.
        binding.tvDeal.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvDeal.setText(ss);
    }

    @Override
    public void bindListeners() {
        binding.btnLogin.setOnClickListener((v) -> {
            doLogin();
        });
        binding.tvLogin.setOnClickListener((v) -> {
            toggleMode();
        });
        binding.btnRegister.setOnClickListener((v) -> {
            doRegister();
        });
        // This link only flips between the login and register views, the same as tvLogin.
        binding.tvForgetPwd.setOnClickListener((v) -> {
            toggleMode();
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shared by login and register: email format is checked first, then a non-empty password; the
     * first failure shows a toast and returns false.
     */
    private boolean validateInput() {
        if (!Utility.isEmail(binding.etAccount.getText().toString())) {
            Utility.toastMakeError(context, getString(R.string.please_input_right_email));
            return false;
        }
        if (Utility.isNullOrEmpty(binding.etPassword.getText().toString())) {
            Utility.toastMakeError(context, getString(R.string.please_input_password));
            return false;
        }
        return true;
    }

    /**
     * Clears the password on every switch so it is not carried from one mode to the other. Which
     * way to flip depends on whether the login container is visible, and the title follows.
     */
    private void toggleMode(){
        binding.etPassword.setText("");
        if (binding.llLoginContainer.getVisibility() == View.VISIBLE) {
            binding.llLoginContainer.setVisibility(View.GONE);
            binding.llRegisterContainer.setVisibility(View.VISIBLE);
            setTitleRes(R.string.register);
        } else {
            binding.llLoginContainer.setVisibility(View.VISIBLE);
            binding.llRegisterContainer.setVisibility(View.GONE);
            setTitleRes(R.string.login);
        }
    }

    private void doLogin() {
        if (!validateInput()) {
            return;
        }
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                return ServerApi.newInstance().login(binding.etAccount.getText().toString()
                        , binding.etPassword.getText().toString());
            }

            @Override
            public void onMainExecute(Object result) {
                // Any result that is not a ResultModel, such as null, is reported as a network
                // error rather than a server message.
                if (result instanceof ResultModel) {
                    ResultModel resultModel = (ResultModel) result;
                    if (resultModel.isOk()) {
                        // data is cast to UserModel; account and user id are saved before finish
                        // so they remain after this screen closes.
                        SPUtils.getInstance().put(AppConstants.SP_KEY_ACCOUNT, ((UserModel) resultModel.data).account);
                        SPUtils.getInstance().put(AppConstants.SP_KEY_USER_ID, ((UserModel) resultModel.data).userId);
                        finish();
                    } else {
                        Utility.toastMakeError(context, resultModel.getErrorMessage());
                    }
                } else {
                    Utility.toastMakeError(context, getString(R.string.net_error));
                }
            }
        });

    }

    private void doRegister() {
        if (!validateInput()) {
            return;
        }
        progressDlg.showDialog(new ProgressDlg.EventsInProgressDlg() {
            @Override
            public Object doInBackground(String... params) {
                return ServerApi.newInstance().register(binding.etAccount.getText().toString()
                        , binding.etPassword.getText().toString());
            }

            @Override
            public void onMainExecute(Object result) {
                if (result instanceof ResultModel) {
                    ResultModel resultModel = (ResultModel) result;
                    if (resultModel.isOk()) {
                        // On success, switches back to the login view, which also empties the
                        // password field.
                        toggleMode();
                        Utility.toastMakeSuccess(context, getString(R.string.register_success));
                    } else {
                        Utility.toastMakeError(context, resultModel.getErrorMessage());
                    }
                } else {
                    Utility.toastMakeError(context, getString(R.string.net_error));
                }
            }
        });
    }


}
