package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Google Sign-In's GoogleSignInOptions (see GoogleSignIn): only the members this app
 * calls, under the names it uses (m0 the default sign-in, Builder c/b request email/profile, a
 * build). The local sign-in grants the account with whatever is asked, so nothing is kept.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions m0 = new GoogleSignInOptions();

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

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
