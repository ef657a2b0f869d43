package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served; the ad service can't
 * be reached here): only the members this app calls. No ad is ever served, so every load reports
 * "no fill" through its callback.
 */
public class MobileAds {
    /** There is no ad service to start, so this only logs. */
    public static void initialize(Context context) {
        Log.i("MobileAds", "ads stand-in: no ad service, every load reports no fill");
    }
}
