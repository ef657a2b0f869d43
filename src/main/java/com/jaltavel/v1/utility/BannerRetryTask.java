/*
 * Runs after the banner wait set by BannerAdListener: it clears the shared banner retry counter
 * and requests a banner again from the top tier, using the failed listener's owner and activity.
 */
package com.jaltavel.v1.utility;

class BannerRetryTask implements Runnable {
    final BannerAdListener listener;

    BannerRetryTask(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GoogleAdsUtils.mBannerRetryTimes = 0;
        Analytics.logEvent("ADS_BANNER_STOP_WAIT");
        listener.owner.loadBanner(listener.activity, GoogleAdsUtils.mPackageConfigModel.ADMOB_BANNER_TOP);
    }
}
