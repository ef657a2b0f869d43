package backup.auth.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for the small package backup.auth.google (origin unknown, not served by the
 * registry); only the members this app calls. Holds the Google account signed in for Drive
 * backup.
 */
public final class GoogleAccountHolder {

    private static GoogleSignInAccount account;

    private GoogleAccountHolder() {
    }

    public static synchronized void setAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }
}
