/*
 * Loads AdMob ads into cached fields and shows them on request. initAds has to run first: it
 * parses the asset config into the static mPackageConfigModel that the loaders and their callbacks
 * read for tier ids, ranks the native ids and initializes the SDK. Native ads go into a normal
 * slot and an exit slot; getUnifiedNativeAd hands out the better-ranked one and records its slot,
 * so that loadNextNativeAds refills that slot. Banners are built by loadBanner, reported on by
 * BannerAdListener and attached by showBanner, while app-open ads come back through OpenAdCallback
 * and are shown by showOpenAdIfAvailable.
 */
package com.jaltavel.v1.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytsh.bytshlib.utilcode.util.ActivityUtils;
import com.bytsh.bytshlib.utilcode.util.CacheDoubleUtils;
import com.bytsh.bytshlib.utility.JsonToEntity;
import com.bytsh.bytshlib.utility.Utility;
import com.bytsh.bytshlib.xutils.common.util.LogUtil;
import com.jaltavel.v1.vo.AppConstants;
import com.jaltavel.v1.vo.PackageConfigModel;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton that loads and caches AdMob interstitial, native, app-open and banner ads, using unit
 * ids from package_config.json. The retry counters are static and shared by every load of the same
 * kind. A successful load resets its counter to 0, and so does a chain that used up its retries.
 */
public class GoogleAdsUtils
{
    String TAG = "GoogleAdsUtils";
    /**
     * Set by initAds and null until that parse succeeds. Among the methods here, only showBanner
     * checks it for null before use.
     */
    public static PackageConfigModel mPackageConfigModel;//admob配置表
    static GoogleAdsUtils instance;
    static int nRetryTimes = 0;//插页广告重试次数
    /**
     * Shared limit for the interstitial loader and both native loaders: a failure that raises the
     * counter past it resets the counter to 0 and stops. The banner and app-open callbacks compare
     * with a literal 2 instead.
     */
    private static final int MAX_RETRY_TIMES = 2;//广告最大重试次数
    static int nOriginRetryTimes = 0;//原生广告请求重试次数
    static int nAppOpenRetryTimes = 0;//open重试次数
    static int mBannerRetryTimes = 0;//banner重试次数
    static int mOriginRetryTimesForExit = 0;//退出页原生广告重试次数

    private InterstitialAd mInterstitialAd;
    private AdLoader mAdLoader;
    private AdLoader mAdLoaderForExit;
    AppOpenAd.AppOpenAdLoadCallback loadCallback;
    AppOpenAd mAppOpenAd;
    AdView bannerAdView;

    final int NATIVE_ADS_NORMAL = 0;
    final int NATIVE_ADS_EXIT = 1;
    /**
     * Written by getUnifiedNativeAd with the slot it handed out, and read by loadNextNativeAds to
     * decide which slot to refill.
     */
    static int nShowNativeType = 0;//当前原生广告显示类型

    private boolean mIsAppOpenAdShowing = false;
    /**
     * Unit id of the last app-open ad that loaded. OpenAdCallback writes it, and it is reused to
     * reload after the ad is dismissed.
     */
    String szOpenAdsId = "";
    /**
     * Set in the same callback that fills the matching list, so whenever a list is non-empty its
     * id names the unit that filled it. getUnifiedNativeAd ranks by it and firebaseLogAds picks
     * the tier event from it.
     */
    private String szCurrentUnifiedNativedAdUnitId = "";
    private String szCurrentUnifiedNativeExitAdUnitId = "";
    /**
     * Each list holds at most one ad, because every success clears the list before adding.
     */
    private ArrayList<NativeAd> mArrayUnifiedNativeAds = new ArrayList<>();
    private ArrayList<NativeAd> mArrayUnifiedNativeAdsForExit = new ArrayList<>();
    /**
     * Rank of each configured native id, filled by initAds; the lower rank wins in
     * getUnifiedNativeAd.
     */
    Map<String, Integer> dct_nativeAd_Sort = new HashMap<>();

    /**
     * Written with System.currentTimeMillis() at each loadBanner call, so the value is in
     * milliseconds.
     */
    long lBannerReqTimeSec = 0;
    /**
     * Set true by BannerAdListener.onAdLoaded and set false by releaseBanner; showBanner returns
     * it.
     */
    boolean bannerLoadSuccess = false;
    public void closeBanner(){
    }
    public static GoogleAdsUtils getInstance()
    {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from each creating an instance.
        if (null == instance)
        {
            synchronized (GoogleAdsUtils.class)
            {
                if (null == instance)
                {
                    instance = new GoogleAdsUtils();
                }
            }
        }
        return instance;
    }

    public void initAds(Context context)
    {
        try
        {
            InputStream is = context.getAssets().open("package_config.json");
            // The whole asset is read into one buffer sized by available() with a single read()
            // call, then parsed as JSON.
            int lengh = is.available();
            byte[] buffer = new byte[lengh];
            is.read(buffer);
            is.close();
            String jsonStr = new String(buffer);
            JSONObject jsonObject = new JSONObject(jsonStr);
            mPackageConfigModel = JsonToEntity.jsonToEntity(jsonObject, PackageConfigModel.class);
            // The ranks interleave the two slots: normal top 0, exit top 1, normal high 2, exit
            // high 3, exit default 4, normal default 5. If two configured ids are equal, the later
            // put overwrites the earlier rank.
            dct_nativeAd_Sort.put(mPackageConfigModel.NATIVE_TOP_ADS, 0);
            dct_nativeAd_Sort.put(mPackageConfigModel.NATIVE_ADS_TOP_FOR_EXIT, 1);
            dct_nativeAd_Sort.put(mPackageConfigModel.NATIVE_ADS_HIGH, 2);
            dct_nativeAd_Sort.put(mPackageConfigModel.NATIVE_ADS_HIGH_FOR_EXIT, 3);
            dct_nativeAd_Sort.put(mPackageConfigModel.NATIVE_ADS_FOR_EXIT, 4);
            dct_nativeAd_Sort.put(mPackageConfigModel.NATIVE_ADS_DEFAULT, 5);
            MobileAds.initialize(context);
        } catch (Exception e)
        {
            // Any failure here, such as a missing asset or bad JSON, is only printed. When it
            // happens before MobileAds.initialize, this call does not initialize the SDK, and the
            // config keeps its earlier value.
            e.printStackTrace();
        }
    }

    /**
     * Loads one interstitial into mInterstitialAd. On failure with getCode() equal to 3, it steps
     * FULL_TOP_ADS to FULL_ADS_HIGH to FULL_ADS_DEFAULT, and DEFAULT retries itself. Other values
     * are only logged and not retried.
     */
    public void loadInterstitialAds(Context context, final String adUnitId)
    {
        Analytics.logEvent("ADMOB_FULLSCREEN_REQ");
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                Log.i("DEBUGADS", "onAdFailedToLoad errorCode:" + loadAdError.getCode());
                // Trace: failures one and two raise the counter to 1 and 2 and go on to retry. The
                // third raises it to 3, resets it to 0 and stops, so a chain makes one request and
                // up to two retries. The counter is static, so overlapping chains share it.
                nRetryTimes++;
                if (nRetryTimes > MAX_RETRY_TIMES) {
                    nRetryTimes = 0;
                    return;
                }
                if (3 == loadAdError.getCode())
                {
                    // Every id other than FULL_TOP_ADS lands in the else branch, so a no-fill on
                    // FULL_ADS_DEFAULT also logs the HIGH_FAIL event.
                    if (mPackageConfigModel.FULL_TOP_ADS.equals(adUnitId))
                    {
                        Analytics.logEvent("ADS_FULLSCREEN_GET_TOP_FAIL");
                        loadInterstitialAds(context, mPackageConfigModel.FULL_ADS_HIGH);
                    } else
                    {
                        Analytics.logEvent("ADS_FULLSCREEN_GET_HIGH_FAIL");
                        loadInterstitialAds(context, mPackageConfigModel.FULL_ADS_DEFAULT);
                    }
                } else
                {
                    Analytics.logEvent("ADS_FULLSCREEN_GET_ADS_FAILED");
                    // Codes 0, 1, 2, 8 and 9 each log their own event besides the general one; any
                    // other code logs only the general one.
                    switch (loadAdError.getCode())
                    {
                        case 1:
                            Analytics.logEvent("ADS_FULLSCREEN_GET_ADS_FAILED_RET1");
                            break;
                        case 2:
                            Analytics.logEvent("ADS_FULLSCREEN_GET_ADS_FAILED_RET2");
                            break;
                        case 0:
                            Analytics.logEvent("ADS_FULLSCREEN_GET_ADS_FAILED_RET0");
                            break;
                        case 8:
                            Analytics.logEvent("ADS_FULLSCREEN_GET_ADS_FAILED_RET8");
                            break;
                        case 9:
                            Analytics.logEvent("ADS_FULLSCREEN_GET_ADS_FAILED_RET9");
                            break;
                        default:
                    }
                }
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                super.onAdLoaded(interstitialAd);
                // Kept for showFullAds. The callback's onAdDismissedFullScreenContent() sets it
                // back to null, so isInterstitialAdLoaded stays false until the next load.
                mInterstitialAd = interstitialAd;
                nRetryTimes = 0;
                Log.i("DEBUGADS", "onAdLoaded");
                Analytics.logEvent("ADMOB_FULLSCREEN_LOADED");
                // Picks the tier event by comparing getAdUnitId() with the configured ids.
                // Anything unmatched counts as default.
                if (mPackageConfigModel.FULL_TOP_ADS.equals(mInterstitialAd.getAdUnitId()))
                {
                    Analytics.logEvent("ADS_FULLSCREEN_GET_TOP_OK");
                } else if (mPackageConfigModel.FULL_ADS_HIGH.equals(mInterstitialAd.getAdUnitId()))
                {
                    Analytics.logEvent("ADS_FULLSCREEN_GET_HIGH_OK");
                } else
                {
                    Analytics.logEvent("ADS_FULLSCREEN_GET_DEF_OK");
                }

                // The callback is attached as soon as the ad loads, so it is in place before
                // showFullAds calls show().
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                {
                    @Override
                    public void onAdDismissedFullScreenContent()
                    {
                        super.onAdDismissedFullScreenContent();
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent()
                    {
                        super.onAdShowedFullScreenContent();
                        Analytics.logEventWithContext(context, "ADS_FULLSCREEN_DISPLAY");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError)
                    {
                        super.onAdFailedToShowFullScreenContent(adError);
                    }

                    @Override
                    public void onAdClicked()
                    {
                        super.onAdClicked();
                        Analytics.logEvent("ADS_INTERSTITIAL_CLICK");
                    }

                    @Override
                    public void onAdImpression()
                    {
                        super.onAdImpression();
                    }
                });
            }
        });
    }

    /**
     * Loads a native ad for the normal slot and keeps only the newest one, since a success
     * replaces the cached list. A null or empty id returns before any request, which also ends a
     * fallback chain. On failure with getCode() equal to 3, it steps NATIVE_TOP_ADS to
     * NATIVE_ADS_HIGH to NATIVE_ADS_DEFAULT. Other failures retry the same id.
     */
    public void loadOriginAdLoad(final Context context, final String adUnitId)
    {
        if (Utility.isNullOrEmpty(adUnitId))
            return;
        // Instantiate an AdLoader.Builder with your native ad unit ID and a context.
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // OnNativeAdLoadedListener implementation.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd)
            {
                Log.i("MobileAdsService", "load origin ads finished");
                // loadNextNativeAds reads this id, so the next normal-slot request repeats the
                // unit that last filled instead of starting at the top tier.
                szCurrentUnifiedNativedAdUnitId = adUnitId;
                nOriginRetryTimes = 0;
                mArrayUnifiedNativeAds.clear();
                mArrayUnifiedNativeAds.add(unifiedNativeAd);
            }
        });

        builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                // Counting works as in the interstitial loader: the third failure in a row resets
                // the counter to 0 and stops. Non-3 failures also count toward this same limit.
                nOriginRetryTimes++;
                if (nOriginRetryTimes > MAX_RETRY_TIMES) {
                    nOriginRetryTimes = 0;
                    return;
                }
                Log.i(TAG, "加载原生广告失败，重试:" + nOriginRetryTimes + "errCode:" + errorCode.getCode());
                if (3 == errorCode.getCode())
                {
                    // Any id other than NATIVE_TOP_ADS requests NATIVE_ADS_DEFAULT, so a DEFAULT
                    // no-fill retries DEFAULT.
                    if (mPackageConfigModel.NATIVE_TOP_ADS.equals(adUnitId))
                    {
                        Analytics.logEvent("ADS_NATIVE_GET_TOP_FAIL");
                        loadOriginAdLoad(context, mPackageConfigModel.NATIVE_ADS_HIGH);
                    } else
                    {
                        Analytics.logEvent("ADS_NATIVE_GET_HIGH_FAIL");
                        loadOriginAdLoad(context, mPackageConfigModel.NATIVE_ADS_DEFAULT);
                    }
                } else//请求失败，重新请求
                {
                    Analytics.logEvent("ADS_NATIVE_GET_ADS_FAILED");
                    loadOriginAdLoad(context, adUnitId);
                }

            }

            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                Analytics.logEventWithContext(context, "ADS_NATIVE_CLICK");
            }
        });

        // mAdLoader is replaced on every call, so it refers to the latest request.
        mAdLoader = builder.build();
        mAdLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Exit-slot counterpart of loadOriginAdLoad, with its own list, id field and counter. Tiers
     * step from NATIVE_ADS_TOP_FOR_EXIT to NATIVE_ADS_HIGH_FOR_EXIT to NATIVE_ADS_FOR_EXIT, and
     * other failures retry the same id without an analytics event. A null or empty id returns
     * before any request.
     */
    public void loadOriginAdLoadForExit(final Context context, final String adUnitId)
    {
        if (Utility.isNullOrEmpty(adUnitId))
            return;
        // Instantiate an AdLoader.Builder with your native ad unit ID and a context.

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        // OnNativeAdLoadedListener implementation.
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener()
        {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd)
            {
                Log.i("MobileAdsService", "load origin ads finished");
                szCurrentUnifiedNativeExitAdUnitId = adUnitId;
                Analytics.logEventWithContext(context, "ADS_NATIVE_EXITAPP_GET_OK");
                mOriginRetryTimesForExit = 0;
                mArrayUnifiedNativeAdsForExit.clear();
                mArrayUnifiedNativeAdsForExit.add(unifiedNativeAd);
                // On each success, a broadcast with ACTION_EXIT_NATIVE_AD_LOADED goes out through
                // the context that started the request, so receivers learn that the exit slot has
                // an ad.
                Intent intent2 = new Intent();
                intent2.setAction(AppConstants.ACTION_EXIT_NATIVE_AD_LOADED);
                context.sendBroadcast(intent2);
            }
        });

        builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                mOriginRetryTimesForExit++;
                if (mOriginRetryTimesForExit > MAX_RETRY_TIMES) {
                    mOriginRetryTimesForExit = 0;
                    return;
                }
                Log.i(TAG, "加载原生广告失败，重试:" + mOriginRetryTimesForExit + "errCode:" + loadAdError.getCode());
                if (3 == loadAdError.getCode())
                {
                    if (mPackageConfigModel.NATIVE_ADS_TOP_FOR_EXIT.equals(adUnitId))
                    {
                        Analytics.logEvent("ADS_NATIVE_EXITAPP_GET_TOP_FAIL");
                        // Any id other than NATIVE_ADS_TOP_FOR_EXIT requests NATIVE_ADS_FOR_EXIT,
                        // so that tier retries itself on no-fill.
                        loadOriginAdLoadForExit(context, mPackageConfigModel.NATIVE_ADS_HIGH_FOR_EXIT);
                    } else
                    {
                        Analytics.logEvent("ADS_NATIVE_EXITAPP_GET_HIGH_FAIL");
                        loadOriginAdLoadForExit(context, mPackageConfigModel.NATIVE_ADS_FOR_EXIT);
                    }
                } else //请求失败，重新请求
                {
                    loadOriginAdLoadForExit(context, adUnitId);
                }

            }

            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                Analytics.logEventWithContext(context, "ADS_NATIVE_EXIT_CLICK");
            }
        });

        mAdLoaderForExit = builder.build();
        mAdLoaderForExit.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Returns the chosen ad without removing it; the ad stays cached until the next successful
     * load into its slot replaces it. bNomal only changes which analytics events are logged.
     */
    public NativeAd getUnifiedNativeAd(boolean bNomal)
    {
        NativeAd unifiedNativeAd;
        if (mArrayUnifiedNativeAds.size() > 0 && mArrayUnifiedNativeAdsForExit.size() > 0)
        {
            // The test is strict less-than, so on equal ranks the exit ad wins. Example: normal id
            // NATIVE_ADS_HIGH has rank 2 and exit id NATIVE_ADS_TOP_FOR_EXIT has rank 1; 2 < 1 is
            // false, so the exit ad is returned and nShowNativeType becomes NATIVE_ADS_EXIT.
            if (dct_nativeAd_Sort.get(szCurrentUnifiedNativedAdUnitId) < dct_nativeAd_Sort.get(szCurrentUnifiedNativeExitAdUnitId))
            {
                nShowNativeType = NATIVE_ADS_NORMAL;
                unifiedNativeAd = mArrayUnifiedNativeAds.get(0);
                if (bNomal)
                    Analytics.logEvent("NATIVESLOT_NATIVE_HIGHER");
                else
                    Analytics.logEvent("NATIVEEXITSLOT_NATIVE_HIGHER");
                firebaseLogAds(true);
            } else
            {
                nShowNativeType = NATIVE_ADS_EXIT;
                unifiedNativeAd = mArrayUnifiedNativeAdsForExit.get(0);
                if (bNomal)
                    Analytics.logEvent("NATIVESLOT_NATIVEEXIT_HIGHER");
                else
                    Analytics.logEvent("NATIVEEXITSLOT_NATIVEEXIT_HIGHER");
                firebaseLogAds(false);
            }
        } else if (mArrayUnifiedNativeAds.size() > 0)
        {
            nShowNativeType = NATIVE_ADS_NORMAL;
            unifiedNativeAd = mArrayUnifiedNativeAds.get(0);
            if (bNomal)
                Analytics.logEvent("NATIVESLOT_NATIVE_ONLY");
            else
                Analytics.logEvent("NATIVEEXITSLOT_NATIVE_ONLY");
            firebaseLogAds(true);
        } else if (mArrayUnifiedNativeAdsForExit.size() > 0)
        {
            nShowNativeType = NATIVE_ADS_EXIT;
            unifiedNativeAd = mArrayUnifiedNativeAdsForExit.get(0);
            if (bNomal)
                Analytics.logEvent("NATIVESLOT_NATIVEEXIT_ONLY");
            else
                Analytics.logEvent("NATIVEEXITSLOT_NATIVEEXIT_ONLY");
            firebaseLogAds(false);
        } else
        {
            // With nothing cached, the slot falls back to normal. loadNextNativeAds then requests
            // szCurrentUnifiedNativedAdUnitId, which is empty before any normal load, so that call
            // returns at once.
            unifiedNativeAd = null;
            nShowNativeType = NATIVE_ADS_NORMAL;
            if (bNomal)
                Analytics.logEvent("NATIVESLOT_NOTHING");
            else
                Analytics.logEvent("NATIVEEXITSLOT_NOTHING");
        }
        return unifiedNativeAd;
    }

    public boolean hasUnifiedNativeAds()
    {
        // adFree hides cached ads from callers without clearing them.
        if (AppState.adFree)
            return false;
        return mArrayUnifiedNativeAds.size() > 0 || mArrayUnifiedNativeAdsForExit.size() > 0;
    }

    public void loadNextNativeAds(Context context)
    {
        // Refills only the slot that getUnifiedNativeAd last handed out, reusing the id that last
        // filled it.
        if (nShowNativeType == NATIVE_ADS_NORMAL)
            loadOriginAdLoad(context, szCurrentUnifiedNativedAdUnitId);
        else
            loadOriginAdLoadForExit(context, szCurrentUnifiedNativeExitAdUnitId);
    }

    public void loadOpenAds(final Context context, final String adUnitId)
    {
        AdRequest request = new AdRequest.Builder().build();
        // The request event is chosen by tier; any id that matches neither top nor high counts as
        // default.
        if (mPackageConfigModel.OPEN_ADS_TOP.equals(adUnitId))
            Analytics.logEvent("OPENADS_TOP_REQ");
        else if (mPackageConfigModel.OPEN_ADS_HIGH.equals(adUnitId))
            Analytics.logEvent("OPENADS_HIGH_REQ");
        else
            Analytics.logEvent("OPENADS_DEF_REQ");
        // A new callback per request keeps this request's id and context, so a failure can step to
        // the next tier and a success records which id filled.
        loadCallback = new OpenAdCallback(this, adUnitId, context);
        // Exceptions thrown by AppOpenAd.load are caught and ignored, so no retry is scheduled for
        // that request.
        try
        {
            AppOpenAd.load(context, adUnitId,
                    request, 1,
                    loadCallback);
        }catch (Exception e)
        {

        }
    }

    /**
     * 插页广告是否加载好了
     */
    public boolean isInterstitialAdLoaded()
    {
        if (mInterstitialAd != null)
            return true;
        return false;
    }

    /**
     * 展示插页广告
     */
    public boolean showFullAds() {
        // The checks run in order: skipFullAds, then adFree, then a cached ad. True means show()
        // was called, not that the ad appeared.
        if (AppState.skipFullAds)
            return false;
        Log.i("DEBUGADS", "showAds entry");
        if (AppState.adFree) {
            return false;
        }
        if (mInterstitialAd != null) {
            Log.i("DEBUGADS", "showAds real");
            Analytics.logEvent("ADMOB_FULLSCREEN_DISPLAY");
            mInterstitialAd.setImmersiveMode(false);
            // mInterstitialAd stays set after show() until the dismissal callback clears it.
            mInterstitialAd.show(AppState.currentActivity);
            return true;
        }
        return false;
    }

    /**
     * Shows the cached app-open ad unless adFree is set, no ad is cached, or mIsAppOpenAdShowing
     * is true. onAdShowedFullScreenContent() sets the flag, and onAdDismissedFullScreenContent()
     * clears it, drops the ad and reloads.
     */
    public void showOpenAdIfAvailable(final Activity activity)
    {
        if (AppState.adFree)
            return;
        if (!mIsAppOpenAdShowing && mAppOpenAd != null)
        {
            // Create a full screen content callback.
            FullScreenContentCallback
                    fullScreenContentCallback =
                    new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            mIsAppOpenAdShowing = false;
                            mAppOpenAd = null;
                            // The reload uses szOpenAdsId, the unit that filled last, rather than
                            // the top tier.
                            loadOpenAds(activity, szOpenAdsId);
                        }

                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            mIsAppOpenAdShowing = true;
                            Analytics.logEvent("DISPLAY_OPEN_ADS");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError)
                        {
                            // A failed show leaves mAppOpenAd and mIsAppOpenAdShowing unchanged,
                            // so the same ad can be offered again.
                            super.onAdFailedToShowFullScreenContent(adError);
                        }
                    };
            mAppOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            mAppOpenAd.show(activity);
        }
    }

    /**
     * Cache key for the banner height in pixels, written by initBannerHeight.
     */
    private String BANNER_HEIGHT = "BANNER_HEIGHT";

    public int getBannerHeight()
    {
        // Returns 0 when nothing was stored, through the default passed to getSerializable.
        return (int) CacheDoubleUtils.getInstance().getSerializable(BANNER_HEIGHT, 0);
    }

    public void resetLoadingTipSize(View baseView)
    {
        int nHeight = getBannerHeight();
        ViewGroup.LayoutParams rlp = baseView.getLayoutParams();
        // Before initBannerHeight has stored a value, this sets the height to 0.
        rlp.height = nHeight;
        baseView.setLayoutParams(rlp);
    }

    public void initBannerHeight(Activity activity)
    {
        if (activity != null && !activity.isDestroyed())
        {
            try
            {
                int nOldHeight = (int) CacheDoubleUtils.getInstance().getSerializable(BANNER_HEIGHT, 0);
                // The height is computed only while the cached value is 0, so a stored height is
                // kept even if the screen width later changes.
                if (nOldHeight == 0)
                {
                    AdSize adSize = getAdSize(activity);
                    if (adSize != null)
                    {
                        int nSize = adSize.getHeightInPixels(activity);
                        CacheDoubleUtils.getInstance().put(BANNER_HEIGHT, nSize);
                    }
                }
            } catch (Exception e)
            {
                // If the cache read throws, the height is computed and stored without checking the
                // old value.
                LogUtil.e("捕获异常");
                AdSize adSize = getAdSize(activity);
                if (adSize != null)
                {
                    int nSize = adSize.getHeightInPixels(activity);
                    CacheDoubleUtils.getInstance().put(BANNER_HEIGHT, nSize);
                }
            }
        }
    }

    private AdSize getAdSize(Activity activity)
    {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width and truncates: 1080 px at density 2.625
        // gives 411.43, stored as 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public String getCurrentBannerUnitId()
    {
        // Falls back to ADMOB_BANNER_TOP when no banner view exists or its id is null or empty.
        if (bannerAdView == null)
            return mPackageConfigModel.ADMOB_BANNER_TOP;
        if (!Utility.isNullOrEmpty(bannerAdView.getAdUnitId()))
            return bannerAdView.getAdUnitId();
        else
            return mPackageConfigModel.ADMOB_BANNER_TOP;
    }

    /**
     * Every call builds a new AdView with a new BannerAdListener, after calling destroy() on the
     * previous one. Returns at once for a null activity or under adFree.
     */
    public void loadBanner(final Activity activity, final String adUnitId)
    {
        if (activity == null || AppState.adFree) {
            return;
        }
        lBannerReqTimeSec = System.currentTimeMillis();
        Analytics.logEvent("ADMOB_BANNER_REQ");
        if(null != bannerAdView) {
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(activity);
        bannerAdView.setAdUnitId(adUnitId);
        AdRequest request = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(activity);
        bannerAdView.setAdSize(adSize);
        // The listener keeps this id and activity, so a no-fill can request the next tier for the
        // same activity.
        bannerAdView.setAdListener(new BannerAdListener(this, adUnitId, activity));
        LogUtil.e("admob banner loadBanner " + adUnitId);
        bannerAdView.loadAd(request);
    }
    /**
     * Attaches the current banner view to viewAds. Without a view, it starts a top-tier load on
     * the top activity and returns false, so the caller has to call again later to get a banner.
     */
    public boolean showBanner(FrameLayout viewAds)
    {
        if (viewAds != null && viewAds.getContext() != null)
        {
            if (bannerAdView == null) {
                if (mPackageConfigModel != null)
                {
                    loadBanner(ActivityUtils.getTopActivity(), mPackageConfigModel.ADMOB_BANNER_TOP);
                }
                return false;
            }
            // A view can have only one parent, so the banner is detached first. This removes every
            // child of the old parent and assumes that parent is a FrameLayout.
            if (bannerAdView.getParent() != null) {
                ((FrameLayout)bannerAdView.getParent()).removeAllViews();
            }
            bannerAdView.resume();
            viewAds.addView(bannerAdView);
            // An attached view whose load has not finished returns false here.
            return bannerLoadSuccess;
        }
        return false;
    }
    public void pauseBanner() {
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }
    public void resumeBanner() {
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }
    /**
     * Clearing bannerAdView makes the next showBanner start a fresh load.
     */
    public void releaseBanner() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
            bannerLoadSuccess = false;
        }
    }

    /**
     * Tier numbers follow the dct_nativeAd_Sort ranks plus one: normal top (rank 0) gives TIER1,
     * exit top (1) TIER2, normal high (2) TIER3 and exit high (3) TIER4. Any other normal id logs
     * TIER6 and any other exit id logs TIER5, matching the two default ranks 5 and 4.
     */
    private void firebaseLogAds(boolean bNormalAds)
    {
        if (bNormalAds)
        {
            if (szCurrentUnifiedNativedAdUnitId.equals(mPackageConfigModel.NATIVE_TOP_ADS))
            {
                Analytics.logEvent("NATIVEADS_DISPLAY_TIER1");
            } else
            {
                if (szCurrentUnifiedNativedAdUnitId.equals(mPackageConfigModel.NATIVE_ADS_HIGH))
                {
                    Analytics.logEvent("NATIVEADS_DISPLAY_TIER3");
                } else
                {
                    Analytics.logEvent("NATIVEADS_DISPLAY_TIER6");
                }
            }
        } else
        {
            if (szCurrentUnifiedNativeExitAdUnitId.equals(mPackageConfigModel.NATIVE_ADS_TOP_FOR_EXIT))
            {
                Analytics.logEvent("NATIVEADS_DISPLAY_TIER2");
            } else
            {
                if (szCurrentUnifiedNativeExitAdUnitId.equals(mPackageConfigModel.NATIVE_ADS_HIGH_FOR_EXIT))
                {
                    Analytics.logEvent("NATIVEADS_DISPLAY_TIER4");
                } else
                {
                    Analytics.logEvent("NATIVEADS_DISPLAY_TIER5");
                }
            }
        }
    }

    /**
     * Maps the getCode() value to an "ad_error" label for analytics. Values not listed produce an
     * empty bundle.
     */
    final Bundle getErrorEventBundle(LoadAdError adError) {
        Bundle bundle = new Bundle();
        switch(adError.getCode()) {
            case 0:
                bundle.putString("ad_error", "internal_error");
                break;
            case 1:
                bundle.putString("ad_error", "invalid_request");
                break;
            case 2:
                bundle.putString("ad_error", "network_error");
                break;
            case 3:
                bundle.putString("ad_error", "no_fill");
                break;
            case 8:
                bundle.putString("ad_error", "app_id_missing");
                break;
            case 9:
                bundle.putString("ad_error", "mediation_no_fill");
                break;
        }
        return bundle;
    }
}
