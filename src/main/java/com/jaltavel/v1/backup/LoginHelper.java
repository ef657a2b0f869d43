package com.jaltavel.v1.backup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The Google account signed in for Drive backup; null means not signed in.
 */
public class LoginHelper {
    public static GoogleSignInAccount mAccount;
}
