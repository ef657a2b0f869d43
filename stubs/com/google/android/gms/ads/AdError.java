package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdError (play-services-ads, not served): only the members this
 * app calls.
 */
public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
