package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Play Billing's BillingClient (billing library, not served; the Play Store can't be
 * reached here), with the few calls BillingManager makes, answered at once. There is no store: no
 * product is offered, a purchase can't be made, and nothing is owned, so the app stays unpaid.
 * Only test code may mark a product as owned (ownedProducts).
 */
public class BillingClient {
    /** Products owned on this device. Only test code adds to it; the app never does. */
    public static final Set<String> ownedProducts = Collections.synchronizedSet(new LinkedHashSet<>());

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";
    }

    /** The store's offer for the given ids: none, there is no catalogue. */
    public List<ProductDetails> queryProductDetails(String productType, List<String> productIds) {
        return new ArrayList<>();
    }

    /** Ids of the products owned on this device. */
    public List<String> queryPurchases() {
        synchronized (ownedProducts) {
            return new ArrayList<>(ownedProducts);
        }
    }

    /** A purchase needs the store: unavailable, or already owned. */
    public int launchBillingFlow(Activity activity, String productId) {
        return ownedProducts.contains(productId) ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.BILLING_UNAVAILABLE;
    }
}
