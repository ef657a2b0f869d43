package com.jaltavel.v1.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.jaltavel.v1.utility.AppState;

import java.util.Arrays;
import java.util.List;

/**
 * VIP purchases through Play Billing: loads the VIP products into ProductCache, starts a purchase,
 * restores owned products, and turns VIP on (with "ACTION_SUBSCRIBE_SUCCESS") when one is owned.
 */
public class BillingManager {
    public static final String ACTION_SUBSCRIBE_SUCCESS = "ACTION_SUBSCRIBE_SUCCESS";
    static final List<String> SUBS_IDS = Arrays.asList("tidy_monthly", "tidy_yearly");
    static final List<String> IN_APP_IDS = Arrays.asList("lifetime");
    private static BillingManager instance;
    private final Context context;
    private final BillingClient client = new BillingClient();

    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context.getApplicationContext());
        }
        return instance;
    }

    private BillingManager(Context context) {
        this.context = context;
        for (ProductDetails details : client.queryProductDetails(BillingClient.ProductType.SUBS, SUBS_IDS))
            ProductCache.subsProducts.put(details.getProductId(), details);
        for (ProductDetails details : client.queryProductDetails(BillingClient.ProductType.INAPP, IN_APP_IDS))
            ProductCache.inAppProducts.put(details.getProductId(), details);
    }

    /** Buys productId (a subscription when isSubscription); a product already owned is restored. */
    public void purchase(Activity activity, String productId, boolean isSubscription) {
        int code = client.launchBillingFlow(activity, productId);
        if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            restore();
        } else if (code != BillingClient.BillingResponseCode.OK) {
            Log.w("BillingManager", "purchase of " + productId + " not possible, code " + code);
        }
    }

    /** Turns VIP on when the store reports a VIP product as owned. */
    public void restore() {
        for (String productId : client.queryPurchases()) {
            if (SUBS_IDS.contains(productId) || IN_APP_IDS.contains(productId)) {
                AppState.isVip = true;
                AppState.isSubscribed = true;
                AppState.adFree = true;
                context.sendBroadcast(new Intent(ACTION_SUBSCRIBE_SUCCESS));
                return;
            }
        }
    }
}
