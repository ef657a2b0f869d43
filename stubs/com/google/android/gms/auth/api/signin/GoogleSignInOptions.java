package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Sign-In's GoogleSignInOptions (see GoogleSignIn): only the members this app
 * calls; the Builder's c() and b() keep the app's obfuscated names (two of requestEmail,
 * requestId, requestProfile; which is which is not known). The local sign-in grants the account
 * with whatever is asked, so nothing is kept.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder c() {
            return this;
        }

        public Builder b() {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
