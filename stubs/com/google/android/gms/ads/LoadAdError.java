package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (play-services-ads, not served): only the members
 * this app calls. Code 3 is "no fill", the answer every load gets here.
 */
public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code) {
        super(code);
    }

    /** Reports "no fill" to the load's callback later on the main thread, as the SDK reports results. */
    public static void postNoFill(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(new LoadAdError(ERROR_CODE_NO_FILL)));
    }

    /** The load callback to report to. */
    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
