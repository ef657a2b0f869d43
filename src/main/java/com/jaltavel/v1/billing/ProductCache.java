package com.jaltavel.v1.billing;

import com.android.billingclient.api.ProductDetails;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store's VIP products by product id, filled by BillingManager: subscriptions ("tidy_monthly",
 * "tidy_yearly") and one-time products ("lifetime").
 */
public class ProductCache {
    public static Map<String, ProductDetails> subsProducts = new ConcurrentHashMap<>();
    public static Map<String, ProductDetails> inAppProducts = new ConcurrentHashMap<>();
}
