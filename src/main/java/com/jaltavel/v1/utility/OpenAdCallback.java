/*
 * Receives the result of one app-open request from GoogleAdsUtils.loadOpenAds and remembers the
 * unit id it was made for. On success it stores the ad and its id on the owner for
 * showOpenAdIfAvailable; on no-fill it asks the owner for the next lower tier. It shares the
 * static nAppOpenRetryTimes counter with GoogleAdsUtils and OpenAdRetryTask, which resets the
 * counter after a 60000 ms wait.
 */
package com.jaltavel.v1.utility;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

class OpenAdCallback extends AppOpenAd.AppOpenAdLoadCallback {
    final GoogleAdsUtils owner;
    final String adUnitId;
    final Context context;

    OpenAdCallback(GoogleAdsUtils owner, String adUnitId, Context context) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // The limit is checked before the error code. Failures 1 and 2 continue, and the third
        // failure of any kind starts the wait and returns, leaving the counter at 3 until
        // OpenAdRetryTask resets it. Only code 3 requests another unit; other codes are logged and
        // end the chain without a wait.
        GoogleAdsUtils.nAppOpenRetryTimes++;
        if (GoogleAdsUtils.nAppOpenRetryTimes > 2) {//过一段时间后再请求最高优先级的
            Analytics.logEvent("ADS_OPEN_START_WAIT");
            // The Handler uses the Looper of the thread running this callback.
            Handler handler = new Handler();
            OpenAdRetryTask runnable = new OpenAdRetryTask(this);
            handler.postDelayed(runnable, 60000);
            return;
        }
        //请求失败
        if (loadAdError.getCode() == 3)
        {
            // TOP steps to HIGH and HIGH steps to DEFAULT; DEFAULT or any unmatched id requests
            // DEFAULT again.
            if (GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_TOP.equals(adUnitId)) {
                Analytics.logEvent("ADS_OPENADS_GET_TOP_FAIL");
                owner.loadOpenAds(context, GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_HIGH);
            } else if (GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_HIGH.equals(adUnitId)) {
                Analytics.logEvent("ADS_OPENADS_GET_HIGH_FAIL");
                owner.loadOpenAds(context, GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_DEFAULT);
            } else {
                Analytics.logEvent("ADS_OPENADS_GET_DEF_FAIL");
                owner.loadOpenAds(context, GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_DEFAULT);
            }
        } else
        {
            Analytics.logEvent("ADS_OPENADS_GET_ADS_FAILED");
            switch (loadAdError.getCode()) {
                case 1:
                    Analytics.logEvent("ADS_OPENADS_GET_ADS_FAILED_RET1");
                    break;
                case 2:
                    Analytics.logEvent("ADS_OPENADS_GET_ADS_FAILED_RET2");
                    break;
                case 0:
                    Analytics.logEvent("ADS_OPENADS_GET_ADS_FAILED_RET0");
                    break;
                case 8:
                    Analytics.logEvent("ADS_OPENADS_GET_ADS_FAILED_RET8");
                    break;
                case 9:
                    Analytics.logEvent("ADS_OPENADS_GET_ADS_FAILED_RET9");
                    break;
                default:
            }
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        GoogleAdsUtils.nAppOpenRetryTimes = 0;
        if (GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_HIGH.equals(adUnitId))
            Analytics.logEvent("OPENADS_HIGH_GETOK");
        else if (GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_TOP.equals(adUnitId))
            Analytics.logEvent("OPENADS_TOP_GETOK");
        else
            Analytics.logEvent("OPENADS_DEF_GETOK");
        // showOpenAdIfAvailable reloads szOpenAdsId after the ad is dismissed, so the next request
        // starts at the tier that last filled.
        owner.szOpenAdsId = adUnitId;
        owner.mAppOpenAd = appOpenAd;
    }
}
