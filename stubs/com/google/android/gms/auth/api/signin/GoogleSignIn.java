package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth; Google's sign-in service can't be
 * reached here): only the members this app calls. The sign-in intent opens SignInActivity, which
 * completes at once with a local account; the result intent carries its email.
 */
public class GoogleSignIn {
    static final String EXTRA_EMAIL = "email";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The account of a sign-in result; null when the intent holds none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        return new Task<>(email == null ? null : new GoogleSignInAccount(email));
    }
}
