package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads, not served): only the members
 * this app calls. getMediationAdapterClassName() is the class name of the adapter that served the
 * ad.
 */
public class ResponseInfo {
    private final String adapterClassName;

    public ResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return adapterClassName;
    }
}
