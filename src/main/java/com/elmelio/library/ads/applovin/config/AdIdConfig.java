/*
 * Keeps a process-wide table of AppLovin ad unit ids, looked up by ad type and price tier.
 * initAdIds clears the outer map and refills it through either the debug loader or the release
 * loader. getAdIdInfo turns AdType and PriceType values into string keys and hands them to
 * getAdId, which returns an empty string whenever no id is found. initAdIds must run before any
 * lookup; until it does, every lookup returns an empty string.
 */
package com.elmelio.library.ads.applovin.config;

import android.util.Log;

import java.util.HashMap;

public class AdIdConfig {
    private static final String TAG = "AdIdConfig";
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    static AdIdConfig instance;
    /**
     * Two-level table: the outer key is a type key such as "banner_ad_type", and the inner key is
     * that type key plus a price suffix, for example "banner_ad_type" + middlePriceSuffix.
     */
    HashMap<String, HashMap<String, String>> adIdMap = new HashMap<>();
    HashMap<String, String> openAdIds = new HashMap<>();
    HashMap<String, String> bannerAdIds = new HashMap<>();
    HashMap<String, String> mrecAdIds = new HashMap<>();
    HashMap<String, String> otherAdIds = new HashMap<>();
    HashMap<String, String> interstitialAdIds = new HashMap<>();
    HashMap<String, String> rewardedAdIds = new HashMap<>();
    HashMap<String, String> interstitialRewardedAdIds = new HashMap<>();

    public static final String AD_EVENT_CODE_KEY = "applovin_ad_event_code";
    final String openAdTypeKey = "open_ad_type";
    final String bannerAdTypeKey = "banner_ad_type";
    final String mrecAdTypeKey = "mrec_ad_type";
    /**
     * No loader adds entries under this key or under interstitialRewardedAdTypeKey, so lookups for
     * MY_BANNER and INTERSTITIAL_REWARDED return an empty string.
     */
    final String myBannerAdTypeKey = "my_banner_ad_type";
    final String interstitialAdTypeKey = "interstitial_ad_type";
    final String rewardedAdTypeKey = "rewarded_ad_type";
    final String interstitialRewardedAdTypeKey = "interstitial_rewarded_ad_type";
    /**
     * The suffixes are appended to the type key both when ids are stored and when they are looked
     * up, so only that consistency matters, not their exact text.
     */
    final String highPriceSuffix = "_high_price_typ";
    final String middlePriceSuffix = "_middle_price_type";
    final String lowPriceSuffix = "_low_price_type";

    // Private constructor for Singleton
    private AdIdConfig() {}

    /**
     * Double-checked lazy creation: the class lock is taken only while no instance exists yet.
     */
    public static AdIdConfig getInstance() {
        if (instance == null) {
            synchronized (AdIdConfig.class) {
                if (instance == null) {
                    instance = new AdIdConfig();
                }
            }
        }
        return instance;
    }
    /**
     * Clears the open, banner, interstitial and rewarded maps, refills five types with three price
     * tiers each, and registers each inner map under its type key. mrecAdIds is not cleared, but
     * its three keys are overwritten here.
     */
    private void loadDebugAdIds() {
        Log.d(TAG, "adsConfig==  initAdIdDebug AutoClicker:  ");
        openAdIds.clear();
        bannerAdIds.clear();
        interstitialAdIds.clear();
        rewardedAdIds.clear();

        // The open-ad ids are empty strings, so getAdId returns "" for every OPEN tier.
        openAdIds.put(openAdTypeKey + highPriceSuffix, "");
        openAdIds.put(openAdTypeKey + middlePriceSuffix, "");
        openAdIds.put(openAdTypeKey + lowPriceSuffix, "");
        adIdMap.put(openAdTypeKey, openAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add openAdMop ");

        interstitialAdIds.put(interstitialAdTypeKey + highPriceSuffix, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAdIds.put(interstitialAdTypeKey + middlePriceSuffix, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAdIds.put(interstitialAdTypeKey + lowPriceSuffix, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        adIdMap.put(interstitialAdTypeKey, interstitialAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add interstitialAdMop ");

        bannerAdIds.put(bannerAdTypeKey + highPriceSuffix, "YOUR_BANNER_AD_UNIT_ID");
        bannerAdIds.put(bannerAdTypeKey + middlePriceSuffix, "YOUR_BANNER_AD_UNIT_ID");
        bannerAdIds.put(bannerAdTypeKey + lowPriceSuffix, "YOUR_BANNER_AD_UNIT_ID");
        adIdMap.put(bannerAdTypeKey, bannerAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add bannerAdMop ");

        mrecAdIds.put(mrecAdTypeKey + highPriceSuffix, "YOUR_MREC_AD_UNIT_ID");
        mrecAdIds.put(mrecAdTypeKey + middlePriceSuffix, "YOUR_MREC_AD_UNIT_ID");
        mrecAdIds.put(mrecAdTypeKey + lowPriceSuffix, "YOUR_MREC_AD_UNIT_ID");
        adIdMap.put(mrecAdTypeKey, mrecAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add MrecAdMop ");

        rewardedAdIds.put(rewardedAdTypeKey + highPriceSuffix, "YOUR_REWARDED_AD_UNIT_ID");
        rewardedAdIds.put(rewardedAdTypeKey + middlePriceSuffix, "YOUR_REWARDED_AD_UNIT_ID");
        rewardedAdIds.put(rewardedAdTypeKey + lowPriceSuffix, "YOUR_REWARDED_AD_UNIT_ID");
        adIdMap.put(rewardedAdTypeKey, rewardedAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add rewardedAdMop ");
    }

    /**
     * Fills exactly the same keys and values as loadDebugAdIds, so with the values shown the debug
     * flag produces identical maps.
     */
    private void loadReleaseAdIds() {
        Log.d(TAG, "adsConfig==  initAdIdRelease AutoClicker:  ");
        openAdIds.clear();
        bannerAdIds.clear();
        interstitialAdIds.clear();
        rewardedAdIds.clear();

        openAdIds.put(openAdTypeKey + highPriceSuffix, "");
        openAdIds.put(openAdTypeKey + middlePriceSuffix, "");
        openAdIds.put(openAdTypeKey + lowPriceSuffix, "");
        adIdMap.put(openAdTypeKey, openAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add openAdMop ");

        interstitialAdIds.put(interstitialAdTypeKey + highPriceSuffix, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAdIds.put(interstitialAdTypeKey + middlePriceSuffix, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAdIds.put(interstitialAdTypeKey + lowPriceSuffix, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        adIdMap.put(interstitialAdTypeKey, interstitialAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add interstitialAdMop ");

        bannerAdIds.put(bannerAdTypeKey + highPriceSuffix, "YOUR_BANNER_AD_UNIT_ID");
        bannerAdIds.put(bannerAdTypeKey + middlePriceSuffix, "YOUR_BANNER_AD_UNIT_ID");
        bannerAdIds.put(bannerAdTypeKey + lowPriceSuffix, "YOUR_BANNER_AD_UNIT_ID");
        adIdMap.put(bannerAdTypeKey, bannerAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add bannerAdMop ");

        mrecAdIds.put(mrecAdTypeKey + highPriceSuffix, "YOUR_MREC_AD_UNIT_ID");
        mrecAdIds.put(mrecAdTypeKey + middlePriceSuffix, "YOUR_MREC_AD_UNIT_ID");
        mrecAdIds.put(mrecAdTypeKey + lowPriceSuffix, "YOUR_MREC_AD_UNIT_ID");
        adIdMap.put(mrecAdTypeKey, mrecAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add MrecAdMop ");
        
        rewardedAdIds.put(rewardedAdTypeKey + highPriceSuffix, "YOUR_REWARDED_AD_UNIT_ID");
        rewardedAdIds.put(rewardedAdTypeKey + middlePriceSuffix, "YOUR_REWARDED_AD_UNIT_ID");
        rewardedAdIds.put(rewardedAdTypeKey + lowPriceSuffix, "YOUR_REWARDED_AD_UNIT_ID");
        adIdMap.put(rewardedAdTypeKey, rewardedAdIds);
        Log.d(TAG, "adsConfig==  initAdIdRelease:  add rewardedAdMop ");
    }

    /**
     * Looks up the inner map by type key, then the id by type key plus price suffix, and trims the
     * result. A missing type key or an empty inner map leaves "". A missing price key makes get
     * return null, and the resulting NullPointerException from trim is caught, which also leaves
     * "". For example, ("banner_ad_type", lowPriceSuffix) yields "YOUR_BANNER_AD_UNIT_ID".
     */
    public String getAdId(String adType, String priceType) {
        Log.d(TAG, "adsConfig== getAdId:  adType " + adType + "  priceType " + priceType);
        String adId = "";
        try {
            HashMap<String , String> keys = adIdMap.get(adType);
            if(keys!= null && keys.size() > 0) {
                adId =  keys.get(adType + priceType).trim();
            }

        } catch (Throwable ignore) {
        }
        Log.d(TAG, "adsConfig== getAdId: " + adId + "  adType " + adType + "  priceType " + priceType);
        return adId;
    }
    /**
     * Uses constant.equals(argument), so a null adType or priceType matches nothing instead of
     * throwing. An unmatched type leaves key "", and adIdMap holds no "" entry, so the result is
     * "". An unmatched price leaves priceKey "", so the lookup key is the bare type key, which is
     * never stored, and the result is again "".
     */
    public String getAdIdInfo(AdType adType, PriceType priceType) {
        Log.d(TAG, "adsConfig== getAdIdInfo :  adType " + adType + "  priceType " + priceType);
        String key = "";
        String priceKey = "";

        if (AdType.OPEN.equals(adType)){
            key = openAdTypeKey;
        }else if (AdType.BANNER.equals(adType)){
            key = bannerAdTypeKey;
        }else if (AdType.MREC.equals(adType)){
            key = mrecAdTypeKey;
        }else if (AdType.MY_BANNER.equals(adType)){
            key = myBannerAdTypeKey;
        }else if (AdType.INTERSTITIAL.equals(adType)){
            key = interstitialAdTypeKey;
        }else if (AdType.REWARDED.equals(adType)){
            key = rewardedAdTypeKey;
        }else if (AdType.INTERSTITIAL_REWARDED.equals(adType)){
            key = interstitialRewardedAdTypeKey;
        }

        if (PriceType.H.equals(priceType)){
            priceKey = highPriceSuffix ;
        }else if (PriceType.M.equals(priceType)){
            priceKey = middlePriceSuffix ;
        }else if (PriceType.L.equals(priceType)){
            priceKey = lowPriceSuffix ;
        }

        String adId = getAdId(key, priceKey);
        Log.d(TAG, "adsConfig==  getAdIdInfo : " + adId + " adType "+ adType + "  priceType " + priceType);
        return adId;
    }

    /**
     * Clearing the outer map first means a switch between debug and release never leaves entries
     * from the previous call in adIdMap.
     */
    public void initAdIds(boolean debug) {
        adIdMap.clear();
        Log.d(TAG, "adsConfig== adsConfig== initAdId: ");
        if (debug) {
            loadDebugAdIds();
        }else {
            loadReleaseAdIds();
        }
    }
}
