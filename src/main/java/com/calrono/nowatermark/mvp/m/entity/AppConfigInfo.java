/*
 * Carries the server's parse and ad settings as a plain bean that fastjson fills through its
 * setters and writes through its getters, and that also implements Serializable. Field
 * initializers are the values used when a key is missing from the JSON: for example, 5 daily
 * downloads, an ad every 2 actions and 180-second cooldowns. Flags are 0/1 integers, not booleans.
 * The Integer flags can be null, while the int ones read 0 when absent.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/**
 * Parse and ad configuration from the server. It is cached as fastjson text, so every field has a
 * getter and a setter named after it (isX fields keep the name through getIsX).
 */
public class AppConfigInfo implements Serializable {
    // ad quotas and timeouts
    private AdsConfig adsConfig;
    // free downloads per day
    private int dailyLimit = 5;
    // an ad every N plays or downloads; a modulo divisor, never 0
    private int watchAdsSeq = 2;
    // 1: the server forbids downloads
    private int downloadLimited;
    // 1: no interstitial ads
    private int interstitialLimited;
    // 1: no open ads
    private int openAdsLimited;
    // 1: no rewarded ads
    private int rewardLimited;
    /**
     * Defaults to 2 when the JSON lacks the key, unlike the other int settings here, which default
     * to 0.
     */
    private int interstitialType = 2;
    // interstitial cooldown in seconds
    private long showInterstitialAdsSeqTime = 180;
    // rewarded cooldown in seconds
    private long showAdsSeqTime = 180;
    // 1: subscribers still see rewarded ads
    private int isFeeUserWatchAds;
    // 1: preload ads
    private Integer isPreLoadAds = 0;
    // 1: low price tier, else high
    private int isUseSingleMediation;
    /**
     * Like every int flag without an initializer, reads 0 when the key is absent.
     */
    private int isForceLoadAds;
    private int isForceWatchAds;
    // 1: forced update
    private Integer isForceUpdate = 0;
    /**
     * updateUrl and the other String fields stay null when absent, so they need a check, for
     * example ValidUtils.isNotEmpty, before use.
     */
    private String updateUrl;
    // selector of the version text on the store page
    private String checkAppUpdateRegexp;
    private int isShowSelfAds;
    /**
     * isIpBan and isDeviceBan start at 0 but are boxed, so a setter call with null stores null,
     * and unboxing that value throws NullPointerException.
     */
    private Integer isIpBan = 0;
    private Integer isDeviceBan = 0;
    // 1: parse through the WebView pages (task types 6 and 7)
    private int isUseWebviewParse;
    private int isUseWebviewCheck;
    /**
     * The only flag that defaults to 1; it reads 1 unless the server sends another value.
     */
    private int isEnableClearUrl = 1;
    // JS expressions injected into the parse page
    private String checkVideoUrlReg;
    /**
     * Held as plain text with no syntax check here, so a malformed expression shows up only where
     * it is used.
     */
    private String sliderReg;
    private String clearKeyword;
    private String defaultCheckLink;
    private String apkUrl;
    private int autoDownloadRetry;
    // "B" or plan A
    private String adPlan;
    /**
     * Prices and trial days are kept as text, not numbers. A value such as "7" must be parsed
     * before any arithmetic, and Integer.parseInt throws NumberFormatException on non-numeric
     * text.
     */
    private String monthPrice;
    private String yearPrice;
    private String tryDays;
    // JSON of the backup parser settings
    private String tikmateConf;
    /**
     * Like tikmateConf, this is a JSON document held as a string inside this JSON, so it needs a
     * second parse; it is null when absent.
     */
    private String musicaldownConf;
    // restriction dialog texts by language
    private DialogMsgInfo en;
    /**
     * Each language code has its own field, filled only when the JSON has that key. A code with no
     * field here is skipped under fastjson's default settings, and a missing one leaves null, so a
     * lookup by code can return null.
     */
    private DialogMsgInfo ar;
    private DialogMsgInfo de;
    private DialogMsgInfo es;
    private DialogMsgInfo fa;
    private DialogMsgInfo fr;
    /**
     * id is a language code like its neighbours, not a record key, so getId and setId carry dialog
     * texts.
     */
    private DialogMsgInfo id;
    private DialogMsgInfo it;
    private DialogMsgInfo ja;
    private DialogMsgInfo ko;
    private DialogMsgInfo pt;
    private DialogMsgInfo ru;
    private DialogMsgInfo th;
    private DialogMsgInfo vi;
    private DialogMsgInfo zh;

    /**
     * fastjson creates the object through this public no-argument constructor before calling the
     * setters.
     */
    public AppConfigInfo() {
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    /**
     * Per the field note, an ad falls where the count modulo this value is 0. With the default 2,
     * that is counts 2, 4 and 6.
     */
    public int getWatchAdsSeq() {
        return watchAdsSeq;
    }

    public void setWatchAdsSeq(int watchAdsSeq) {
        this.watchAdsSeq = watchAdsSeq;
    }

    public int getDownloadLimited() {
        return downloadLimited;
    }

    public void setDownloadLimited(int downloadLimited) {
        this.downloadLimited = downloadLimited;
    }

    public int getInterstitialLimited() {
        return interstitialLimited;
    }

    public void setInterstitialLimited(int interstitialLimited) {
        this.interstitialLimited = interstitialLimited;
    }

    public int getOpenAdsLimited() {
        return openAdsLimited;
    }

    public void setOpenAdsLimited(int openAdsLimited) {
        this.openAdsLimited = openAdsLimited;
    }

    public int getRewardLimited() {
        return rewardLimited;
    }

    public void setRewardLimited(int rewardLimited) {
        this.rewardLimited = rewardLimited;
    }

    public int getInterstitialType() {
        return interstitialType;
    }

    public void setInterstitialType(int interstitialType) {
        this.interstitialType = interstitialType;
    }

    /**
     * This value is in seconds: the default 180 is 180000 ms when compared with millisecond
     * timestamps.
     */
    public long getShowInterstitialAdsSeqTime() {
        return showInterstitialAdsSeqTime;
    }

    public void setShowInterstitialAdsSeqTime(long showInterstitialAdsSeqTime) {
        this.showInterstitialAdsSeqTime = showInterstitialAdsSeqTime;
    }

    /**
     * Also in seconds, so multiply by 1000 before comparing with System.currentTimeMillis values.
     */
    public long getShowAdsSeqTime() {
        return showAdsSeqTime;
    }

    public void setShowAdsSeqTime(long showAdsSeqTime) {
        this.showAdsSeqTime = showAdsSeqTime;
    }

    public int getIsFeeUserWatchAds() {
        return isFeeUserWatchAds;
    }

    public void setIsFeeUserWatchAds(int isFeeUserWatchAds) {
        this.isFeeUserWatchAds = isFeeUserWatchAds;
    }

    /**
     * May return null; unboxing a null result throws, so test for null before comparing with 1.
     */
    public Integer getIsPreLoadAds() {
        return isPreLoadAds;
    }

    public void setIsPreLoadAds(Integer isPreLoadAds) {
        this.isPreLoadAds = isPreLoadAds;
    }

    /**
     * Per the field note, 1 selects the low tier, and any other value, the absent 0 included,
     * selects the high one.
     */
    public int getIsUseSingleMediation() {
        return isUseSingleMediation;
    }

    public void setIsUseSingleMediation(int isUseSingleMediation) {
        this.isUseSingleMediation = isUseSingleMediation;
    }

    public int getIsForceLoadAds() {
        return isForceLoadAds;
    }

    public void setIsForceLoadAds(int isForceLoadAds) {
        this.isForceLoadAds = isForceLoadAds;
    }

    public int getIsForceWatchAds() {
        return isForceWatchAds;
    }

    public void setIsForceWatchAds(int isForceWatchAds) {
        this.isForceWatchAds = isForceWatchAds;
    }

    /**
     * Boxed like isPreLoadAds, so a null result must be handled before it is unboxed.
     */
    public Integer getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(Integer isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getCheckAppUpdateRegexp() {
        return checkAppUpdateRegexp;
    }

    public void setCheckAppUpdateRegexp(String checkAppUpdateRegexp) {
        this.checkAppUpdateRegexp = checkAppUpdateRegexp;
    }

    public int getIsShowSelfAds() {
        return isShowSelfAds;
    }

    public void setIsShowSelfAds(int isShowSelfAds) {
        this.isShowSelfAds = isShowSelfAds;
    }

    public Integer getIsIpBan() {
        return isIpBan;
    }

    public void setIsIpBan(Integer isIpBan) {
        this.isIpBan = isIpBan;
    }

    public Integer getIsDeviceBan() {
        return isDeviceBan;
    }

    public void setIsDeviceBan(Integer isDeviceBan) {
        this.isDeviceBan = isDeviceBan;
    }

    /**
     * 1 routes parsing through the WebView pages of task types 6 and 7; the absent value 0 does
     * not.
     */
    public int getIsUseWebviewParse() {
        return isUseWebviewParse;
    }

    public void setIsUseWebviewParse(int isUseWebviewParse) {
        this.isUseWebviewParse = isUseWebviewParse;
    }

    public int getIsUseWebviewCheck() {
        return isUseWebviewCheck;
    }

    public void setIsUseWebviewCheck(int isUseWebviewCheck) {
        this.isUseWebviewCheck = isUseWebviewCheck;
    }

    public int getIsEnableClearUrl() {
        return isEnableClearUrl;
    }

    public void setIsEnableClearUrl(int isEnableClearUrl) {
        this.isEnableClearUrl = isEnableClearUrl;
    }

    public String getCheckVideoUrlReg() {
        return checkVideoUrlReg;
    }

    public void setCheckVideoUrlReg(String checkVideoUrlReg) {
        this.checkVideoUrlReg = checkVideoUrlReg;
    }

    public String getSliderReg() {
        return sliderReg;
    }

    public void setSliderReg(String sliderReg) {
        this.sliderReg = sliderReg;
    }

    public String getClearKeyword() {
        return clearKeyword;
    }

    public void setClearKeyword(String clearKeyword) {
        this.clearKeyword = clearKeyword;
    }

    public String getDefaultCheckLink() {
        return defaultCheckLink;
    }

    public void setDefaultCheckLink(String defaultCheckLink) {
        this.defaultCheckLink = defaultCheckLink;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public int getAutoDownloadRetry() {
        return autoDownloadRetry;
    }

    public void setAutoDownloadRetry(int autoDownloadRetry) {
        this.autoDownloadRetry = autoDownloadRetry;
    }

    /**
     * Only the text "B" selects plan B; null, empty or any other text means plan A.
     */
    public String getAdPlan() {
        return adPlan;
    }

    public void setAdPlan(String adPlan) {
        this.adPlan = adPlan;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    public String getTryDays() {
        return tryDays;
    }

    public void setTryDays(String tryDays) {
        this.tryDays = tryDays;
    }

    /**
     * Returns the raw JSON text; it is not parsed here.
     */
    public String getTikmateConf() {
        return tikmateConf;
    }

    public void setTikmateConf(String tikmateConf) {
        this.tikmateConf = tikmateConf;
    }

    public String getMusicaldownConf() {
        return musicaldownConf;
    }

    public void setMusicaldownConf(String musicaldownConf) {
        this.musicaldownConf = musicaldownConf;
    }

    public DialogMsgInfo getEn() {
        return en;
    }

    public void setEn(DialogMsgInfo en) {
        this.en = en;
    }

    public DialogMsgInfo getAr() {
        return ar;
    }

    public void setAr(DialogMsgInfo ar) {
        this.ar = ar;
    }

    public DialogMsgInfo getDe() {
        return de;
    }

    public void setDe(DialogMsgInfo de) {
        this.de = de;
    }

    public DialogMsgInfo getEs() {
        return es;
    }

    public void setEs(DialogMsgInfo es) {
        this.es = es;
    }

    public DialogMsgInfo getFa() {
        return fa;
    }

    public void setFa(DialogMsgInfo fa) {
        this.fa = fa;
    }

    public DialogMsgInfo getFr() {
        return fr;
    }

    public void setFr(DialogMsgInfo fr) {
        this.fr = fr;
    }

    /**
     * Returns the dialog texts for the language code id. A bean reader sees this pair as the
     * property id.
     */
    public DialogMsgInfo getId() {
        return id;
    }

    public void setId(DialogMsgInfo id) {
        this.id = id;
    }

    public DialogMsgInfo getIt() {
        return it;
    }

    public void setIt(DialogMsgInfo it) {
        this.it = it;
    }

    public DialogMsgInfo getJa() {
        return ja;
    }

    public void setJa(DialogMsgInfo ja) {
        this.ja = ja;
    }

    public DialogMsgInfo getKo() {
        return ko;
    }

    public void setKo(DialogMsgInfo ko) {
        this.ko = ko;
    }

    public DialogMsgInfo getPt() {
        return pt;
    }

    public void setPt(DialogMsgInfo pt) {
        this.pt = pt;
    }

    public DialogMsgInfo getRu() {
        return ru;
    }

    public void setRu(DialogMsgInfo ru) {
        this.ru = ru;
    }

    public DialogMsgInfo getTh() {
        return th;
    }

    public void setTh(DialogMsgInfo th) {
        this.th = th;
    }

    public DialogMsgInfo getVi() {
        return vi;
    }

    public void setVi(DialogMsgInfo vi) {
        this.vi = vi;
    }

    public DialogMsgInfo getZh() {
        return zh;
    }

    public void setZh(DialogMsgInfo zh) {
        this.zh = zh;
    }
}
