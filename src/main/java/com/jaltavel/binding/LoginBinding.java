/*
 * Gives typed access to the views of the activity_login layout, which holds a login group and a
 * registration group, each in its own container. The groups include account and password fields,
 * login and register buttons, and several text views. inflate creates the view tree and passes its
 * root to bind. bind resolves ten required ids in a fixed order and only builds the holder when
 * all of them are present. If one is missing, it throws naming that id's resource name.
 */
package com.jaltavel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ultranotes.notebook.notepad.notes.R;

public final class LoginBinding {
    private final LinearLayout rootView;

    public final Button btnLogin;

    public final Button btnRegister;

    public final EditText etAccount;

    public final EditText etPassword;

    public final LinearLayout llLoginContainer;

    public final LinearLayout llRegisterContainer;

    public final TextView tvDeal;

    public final TextView tvForgetPwd;

    public final TextView tvLogin;

    public final TextView tvRegister;

    private LoginBinding(LinearLayout rootView, Button btnLogin, Button btnRegister, EditText etAccount,
            EditText etPassword, LinearLayout llLoginContainer, LinearLayout llRegisterContainer, TextView tvDeal,
            TextView tvForgetPwd, TextView tvLogin, TextView tvRegister) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.llLoginContainer = llLoginContainer;
        this.llRegisterContainer = llRegisterContainer;
        this.tvDeal = tvDeal;
        this.tvForgetPwd = tvForgetPwd;
        this.tvLogin = tvLogin;
        this.tvRegister = tvRegister;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container; the caller decides how
        // and where to attach it.
        return inflate(inflater, null, false);
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot=false keeps the return value as the layout root instead of parent, and
        // parent still supplies layout params; when attachToParent is true, parent must not be
        // null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run from btn_login to tv_register and stop at the first null, so a layout lacking
     * both tv_deal and tv_login reports tv_deal.
     */
    public static LoginBinding bind(View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_login;
            Button btnLogin = rootView.findViewById(id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btn_register;
            Button btnRegister = rootView.findViewById(id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.et_account;
            // If a view under et_account is not an EditText, the generic findViewById assignment
            // throws ClassCastException before the null check runs.
            EditText etAccount = rootView.findViewById(id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_password;
            EditText etPassword = rootView.findViewById(id);
            if (etPassword == null) {
                break missingId;
            }

            // Both container layouts are required, so a login-only or register-only layout variant
            // would fail to bind.
            id = R.id.ll_login_container;
            LinearLayout llLoginContainer = rootView.findViewById(id);
            if (llLoginContainer == null) {
                break missingId;
            }

            id = R.id.ll_register_container;
            LinearLayout llRegisterContainer = rootView.findViewById(id);
            if (llRegisterContainer == null) {
                break missingId;
            }

            id = R.id.tv_deal;
            TextView tvDeal = rootView.findViewById(id);
            if (tvDeal == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd;
            TextView tvForgetPwd = rootView.findViewById(id);
            if (tvForgetPwd == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_register;
            TextView tvRegister = rootView.findViewById(id);
            if (tvRegister == null) {
                break missingId;
            }

            // Reached only when all ten views exist; the root must be a LinearLayout for this
            // cast.
            return new LoginBinding((LinearLayout) rootView, btnLogin, btnRegister, etAccount, etPassword,
                    llLoginContainer, llRegisterContainer, tvDeal, tvForgetPwd, tvLogin, tvRegister);
        }
        // getResourceName converts the saved numeric id into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
