/*
 * Runs after the app-open wait set by OpenAdCallback: it clears the shared app-open retry counter
 * and requests an app-open ad again from the top tier, using the callback's owner and context.
 */
package com.jaltavel.v1.utility;

class OpenAdRetryTask implements Runnable {
    final OpenAdCallback callback;

    OpenAdRetryTask(OpenAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        GoogleAdsUtils.nAppOpenRetryTimes = 0;
        Analytics.logEvent("ADS_OPEN_STOP_WAIT");
        callback.owner.loadOpenAds(callback.context, GoogleAdsUtils.mPackageConfigModel.OPEN_ADS_TOP);
    }
}
