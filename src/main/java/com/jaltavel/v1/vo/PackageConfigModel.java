/*
 * Holds ad unit ids as plain public strings, one set per ad format (banner, full screen, native,
 * open, native for exit) in top, high and default tiers, with no logic of its own.
 */
package com.jaltavel.v1.vo;

/** Ad unit ids read from assets/package_config.json. */
public class PackageConfigModel {
    public String ADMOB_BANNER_TOP;
    public String ADMOB_BANNER_HIGH;
    public String ADMOB_BANNER_DEFAULT;
    public String FULL_TOP_ADS;
    public String FULL_ADS_HIGH;
    public String FULL_ADS_DEFAULT;
    public String NATIVE_TOP_ADS;
    public String NATIVE_ADS_HIGH;
    public String NATIVE_ADS_DEFAULT;
    public String NATIVE_ADS_TOP_FOR_EXIT;
    public String NATIVE_ADS_HIGH_FOR_EXIT;
    public String NATIVE_ADS_FOR_EXIT;
    public String OPEN_ADS_TOP;
    public String OPEN_ADS_HIGH;
    public String OPEN_ADS_DEFAULT;
}
