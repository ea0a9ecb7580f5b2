/*
 * Acts as the single entry point for the AppLovin ad stack. init loads the ad id table first, then
 * sets up the AppLovin SDK with MAX mediation and starts its initialization. Right after that call
 * it creates the interstitial, rewarded, banner and MREC managers, without waiting for the SDK's
 * initialized callback. The app-open manager exists only after createAppOpenManager is called.
 * Unit ids come from AdIdConfig through getAdUnitId, and the preload methods forward to their
 * managers only when those managers exist.
 */
package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.elmelio.library.ads.applovin.config.AdIdConfig;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

public class AdManager {
    private static final String LOG_TAG = "AdManager";

    /**
     * Read inside the SDK initialization listener, so it must be set before initialization
     * completes for the country code to be delivered.
     */
    private CountryCodeCallback countryCallback;
    // Singleton pattern implementation
    private static volatile AdManager instance;
    private InterstitialAdManager interstitialManager;
    private AppOpenManager appOpenManager;
    private BannerAdManager bannerManager;
    private MrecAdManager mrecManager;
    private RewardedAdManager rewardedManager;

    public interface CountryCodeCallback  {
        void onCountryCode(String countryCode);
    }
    /**
     * Double-checked creation on a volatile field, so other threads see a fully constructed
     * instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    private void initAppLovinSdk(Activity activity, boolean debug) {

        Log.d(LOG_TAG, "initAppLovinSdk start ");

        AdSettings.setDataProcessingOptions( new String[] {} );
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        // The mediation provider is set before initializeSdk is called, so initialization starts
        // with MAX mediation.
        sdk.setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d(LOG_TAG, "AppLovin SDK is initialized, start loading ads");
                // The country code is passed on only when both the configuration and a callback
                // are present; otherwise it is silently dropped.
                if (configuration != null && countryCallback != null) {
                    String countryCode = configuration.getCountryCode();
                    countryCallback.onCountryCode(countryCode);
                }
            }
        } );
        // These four managers are built immediately after initialization is requested, not from
        // onSdkInitialized, so they can exist before the SDK is ready.
        initInterstitialManager(activity);
        initRewardedManager(activity);
        initBannerManager(activity);
        initMrecManager(activity);

    }


    /**
     * init never calls this method, so getAppOpenManager returns null until it has been called;
     * each call replaces the previous app-open manager.
     */
    public AppOpenManager createAppOpenManager(Context context, Activity activity){
        appOpenManager = new AppOpenManager(context, activity);
        Log.d(LOG_TAG, "tiktok==" + " 例化AdMob 开屏广告");
        return appOpenManager;
    }

    /**
     * Each init method builds a fresh manager and replaces any existing one.
     */
    public void initBannerManager(Activity activity){
        bannerManager = new BannerAdManager(activity);
        Log.d(LOG_TAG, "  实例化 applovin Banner广告管理器");
    }
    public void initInterstitialManager(Activity activity){
        interstitialManager = new InterstitialAdManager(activity);
        Log.d(LOG_TAG, "实例化" + "  插屏广告管理器");
    }
    public void initMrecManager(Activity activity){
        mrecManager = new MrecAdManager(activity);
        Log.d(LOG_TAG, "  实例化 applovin MREC 广告管理器");
    }
    public void initRewardedManager(Activity activity){
        rewardedManager = new RewardedAdManager(activity);
        Log.d(LOG_TAG, " 实例化 激励视频广告管理器");
    }

    /**
     * Returns "" when no id is configured for the type and tier; see AdIdConfig.getAdId.
     */
    public String getAdUnitId(AdType adType, PriceType priceType){
        return AdIdConfig.getInstance().getAdIdInfo(adType, priceType);
    }

    public CountryCodeCallback getCountryCallback() {
        return countryCallback;
    }

    public BannerAdManager getBannerManager() {
        return bannerManager;
    }

    public InterstitialAdManager getInterstitialManager() {
        return interstitialManager;
    }

    public MrecAdManager getMrecManager() {
        return mrecManager;
    }

    public AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public RewardedAdManager getRewardedManager() {
        return rewardedManager;
    }

    public void initAdIds(boolean debug){
        Log.d(LOG_TAG, "adsConfig " + "初始化广告ID配置");
        AdIdConfig.getInstance().initAdIds(debug);
    }

    /**
     * Ids are loaded before the SDK and managers are set up so that later lookups find them. The
     * return value is the shared instance from getInstance, which is this object only when init
     * was called on that instance.
     */
    public AdManager init(Activity activity, boolean debug){
        initAdIds(debug);
        initAppLovinSdk(activity, debug);
        return AdManager.getInstance();
    }

    /**
     * When the interstitial manager has not been created yet, this only logs and does nothing
     * else; no exception is raised for that case.
     */
    public void preloadInterstitialAd(PriceType priceType, int loadTimeout, boolean preload) throws Throwable {
        if (interstitialManager != null) {
            Log.d(LOG_TAG, "   preloadingInterstitialAd   interstitialAdManager    预加载插屏广告  priceType  " + priceType);
            interstitialManager.loadAd(priceType, loadTimeout, preload);
        } else {
            Log.d(LOG_TAG, "   preloadingInterstitialAd " + " error interstitialAdManager " + " obj is null " + " 预加载插屏广告 失败 ");
        }
    }

    public void preloadRewardedAd(PriceType priceType, int loadTimeout, boolean preload) throws Throwable {
        if (rewardedManager != null) {
            Log.d(LOG_TAG, "   preloadingRewardedAd   rewardedAdManager  预加载激励视频 ");
            rewardedManager.loadAd(priceType,loadTimeout, preload);
        } else {
            Log.d(LOG_TAG, "   preloadingRewardedAd " + " error rewardedAdManager " + " obj is null " + " 预加载激励视频 失败 ");
        }
    }

    /**
     * The setters let callers swap in any manager, or null, which the preload methods then treat
     * as absent.
     */
    public void setCountryCallback(CountryCodeCallback countryCallback) {
        this.countryCallback = countryCallback;
    }

    public void setBannerManager(BannerAdManager bannerManager) {
        this.bannerManager = bannerManager;
    }

    public void setInterstitialManager(InterstitialAdManager interstitialManager) {
        this.interstitialManager = interstitialManager;
    }

    public void setMrecManager(MrecAdManager mrecManager) {
        this.mrecManager = mrecManager;
    }

    public void setAppOpenManager(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    public void setRewardedManager(RewardedAdManager rewardedManager) {
        this.rewardedManager = rewardedManager;
    }

    /**
     * Opens AppLovin's mediation debugger for the SDK instance tied to the given context.
     */
    public void showMediationDebugger(Context context ) {
        AppLovinSdk.getInstance( context ).showMediationDebugger();
    }
}
