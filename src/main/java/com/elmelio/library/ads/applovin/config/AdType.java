/*
 * Each ad format carries two strings that its constructor sets once into public final fields. Code
 * reads the fields directly, with no lookup by string.
 */
package com.elmelio.library.ads.applovin.config;

/**
 * Ad formats. value is the unit name used in logs and event names; unId is the type key of the
 * ad id table in AdIdConfig.
 */
public enum AdType {
    OPEN("open", "open_ad_type"),
    BANNER("banner", "banner_ad_type"),
    MREC("mrec", "mrec_ad_type"),
    MY_BANNER("my_banner", "my_banner_ad_type"),
    INTERSTITIAL("interstitial", "interstitial_ad_type"),
    REWARDED("rewarded", "rewarded_ad_type"),
    INTERSTITIAL_REWARDED("interstitial_rewarded", "interstitial_rewarded_ad_type");

    public final String value;
    public final String unId;

    AdType(String value, String unId) {
        this.value = value;
        this.unId = unId;
    }
}
