package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads, not served): only
 * the members this app overrides, under the names it uses (a clicked, b dismissed, d impression,
 * e shown).
 */
public abstract class FullScreenContentCallback {
    public void a() {
    }

    public void b() {
    }

    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
