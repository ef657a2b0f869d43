/*
 * Handles the outcome of one banner request made by GoogleAdsUtils.loadBanner. On a no-fill
 * failure it asks the owner for the next lower banner tier. A run of failures hands off to a
 * delayed BannerRetryTask, which restarts from the top tier. It shares the static
 * mBannerRetryTimes counter and mPackageConfigModel with GoogleAdsUtils, and it writes the owner's
 * bannerLoadSuccess flag, which showBanner returns.
 */
package com.jaltavel.v1.utility;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.bytsh.bytshlib.xutils.common.util.LogUtil;
import com.jaltavel.v1.common.StringUtils2;
import com.jaltavel.v1.vo.BannerLoadedEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.greenrobot.eventbus.EventBus;

/**
 * Listener for one banner request, bound to its unit id and activity. onAdLoaded() marks the
 * banner loaded, resets the retry counter and posts BannerLoadedEvent. onAdImpression() and
 * onAdLoaded() log the ad source from owner.bannerAdView's response info.
 */
class BannerAdListener extends AdListener {
    /**
     * The GoogleAdsUtils that created this listener; its bannerAdView is read for response info
     * and its loadBanner is called for every reload.
     */
    final GoogleAdsUtils owner;
    final String adUnitId;
    final Activity activity;

    BannerAdListener(GoogleAdsUtils owner, String adUnitId, Activity activity) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        LogUtil.e("admob banner onAdClosed " + adUnitId);
        Analytics.logEvent("ADS_MED_BANNER_CLOSE");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        LogUtil.e("admob banner 下载失败 " + loadAdError.getCode() + "  广告id：" + adUnitId);
        Analytics.logEventWithParams("ADS_MED_BANNER_GET_FAIL", owner.getErrorEventBundle(loadAdError));
        // Incremented before the check, so failures 1 and 2 may reload and failure 3 schedules a
        // restart after 60000 ms. Only getCode() equal to 3 reloads. Other values are just logged
        // and counted.
        GoogleAdsUtils.mBannerRetryTimes ++;
        if (GoogleAdsUtils.mBannerRetryTimes <= 2) {
            if (loadAdError.getCode() == 3)
            {
                // Tier trace from a fresh counter: a TOP no-fill makes it 1 and loads HIGH, a HIGH
                // no-fill makes it 2 and loads DEFAULT, and a third no-fill makes it 3 and takes
                // the wait branch. DEFAULT and any unmatched id both reload DEFAULT.
                if (GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_TOP.equals(adUnitId)) {
                    owner.loadBanner(activity, GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_HIGH);
                } else if(GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_HIGH.equals(adUnitId)) {
                    owner.loadBanner(activity, GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_DEFAULT);
                } else {
                    owner.loadBanner(activity, GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_DEFAULT);
                }
            }
        } else {
            Analytics.logEvent("ADS_BANNER_START_WAIT");
            Handler handler = new Handler();
            // The counter keeps its raised value here, and BannerRetryTask sets it back to 0 when
            // it runs. The Handler uses the Looper of the thread running this callback.
            BannerRetryTask runnable = new BannerRetryTask(this);
            handler.postDelayed(runnable, 60000);
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Response info can be null, and then no display event is logged.
        if (null != owner.bannerAdView.getResponseInfo()) {
            Bundle param = new Bundle();
            String StringIdentify = owner.bannerAdView.getResponseInfo().getMediationAdapterClassName();
            // A null or empty adapter name, or any name without AdMobAdapter, is reported as meta.
            if (!StringUtils2.isEmpty(StringIdentify) && (StringIdentify.contains("AdMobAdapter"))) {
                param.putString("ad_source", "admob");
            } else {
                param.putString("ad_source", "meta");
            }
            Analytics.logEventWithParams("ADS_MED_BANNER_DISPLAY", param);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.bannerLoadSuccess = true;
        if (null != owner.bannerAdView.getResponseInfo()) {
            Bundle param = new Bundle();
            String StringIdentify = owner.bannerAdView.getResponseInfo().getMediationAdapterClassName();
            String StringType = "";
            if (!StringUtils2.isEmpty(StringIdentify) && (StringIdentify.contains("AdMobAdapter"))) {
                StringType = "admob";
                param.putString("ad_source", StringType);
            } else {
                StringType = "meta";
                param.putString("ad_source", StringType);
            }
            Analytics.logEventWithParams("ADMOB_BANNER_LOADED", param);
        }
        // The reset and the event happen even when response info is null, so every load ends the
        // retry chain and notifies EventBus subscribers.
        GoogleAdsUtils.mBannerRetryTimes = 0;
        EventBus.getDefault().post(new BannerLoadedEvent());
    }
}
