package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads, not served): only the members this
 * app overrides, under the names it uses (d onAdClicked, f onAdClosed, h onAdImpression, i
 * onAdLoaded).
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void d() {
    }

    public void f() {
    }

    public void h() {
    }

    public void i() {
    }
}
