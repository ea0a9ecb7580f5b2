/*
 * Shows an AppLovin MAX banner in a container supplied by the caller, and steps down through price
 * tiers when loading fails. loadAd builds a new MaxAdView for the banner unit of the given tier,
 * attaches its callbacks, puts it in the container and starts the load. The SDK callbacks forward
 * events to a BannerListener and post LoadAd timing events on LiveEventBus. Load results go
 * through a Handler instead of straight to the listener: message 21 reports success, 20 moves on
 * to the next tier (H, then M, then L), and 19 reports the final failure. retryCount, adKey,
 * errorMessage and networkName are shared by loadAd, the callbacks and the handler, so each report
 * carries the values of the latest tier tried.
 */
package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.elmelio.library.ads.applovin.bean.LoadAd;
import com.elmelio.library.ads.applovin.config.AdIdConfig;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

import java.util.Date;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class BannerAdManager {

    public static final String TAG = "AppAdBannerManager";

    /**
     * Set by the constructor, but loading and sizing use the currentActivity passed to loadAd
     * instead.
     */
    private Activity activity;
    private MaxAdView adView;
    private ViewGroup container;

    /**
     * Every callback checks this for null, so events that arrive before setListener are dropped.
     */
    private BannerAdManager.BannerListener listener;

    private Activity currentActivity;

    public BannerListener getListener() {
        return listener;
    }

    /**
     * 1 表示加载失败时不再重试
     */
    private int loadType;
    private String adKey = "";
    private String errorMessage = "";

    public BannerAdManager(Activity owner) {
        this.activity = owner;
        Log.d(TAG, "Applovin   mAdView 实例化");
    }

    /**
     * Tracks the position in the tier chain: 0 before any retry, 1 while M is tried, 2 while L is
     * tried, and 4 once a final success or failure has been reported. Only loadAd with H and
     * onAdHidden set it back to 0. From 4, a later failure raises it to 5, which goes straight to
     * the final failure report.
     */
    int retryCount = 0;
    /**
     * Both are reset by each loadAd call, so only the first success and the first failure of each
     * tier report a real duration.
     */
    int successCount = 0;
    int failCount = 0;

    int requestCount = 0;
    int displayCount = 0;

    /**
     * Replaced on each loadAd and sent as the start timestamp in every LoadAd event for that tier.
     */
    long requestStartTime = new Date().getTime();



    /**
     * The handler calls this again for the M and L tiers. Each call clears the container and adds
     * a newly built view. The Throwable is only declared here; the handler swallows anything it
     * throws.
     */
    public void loadAd(@NonNull ViewGroup container, Activity currentActivity, PriceType priceType, int loadType) throws Throwable {
        this.container = container;
        this.currentActivity = currentActivity;
        this.loadType = loadType;
        errorMessage = "";
        AdType adType = AdType.BANNER;
        // Joins the ad type's string form and the tier value with "__". It is replaced on each
        // tier, so later reports carry the key of the tier that was tried last.
        adKey=adType + "__" + priceType.getValue();
        successCount = 0;
        failCount = 0;
        String AD_UNIT_ID = AdManager.getInstance().getAdUnitId(adType, priceType);

        Log.d(TAG, "Applovin  拉取广告 loadAd adType " + adType + " PriceType  " + priceType.getValue() + " AD_UNIT_ID " + AD_UNIT_ID);

        // Lower tiers keep the count so the handler knows which tier comes next. On a new manager
        // started at M the count is still 0, so a failure there retries M once before moving to L.
        if (PriceType.H.equals(priceType)) {
            //拉取高价层时重置重试次数
            retryCount = 0;
        }

        // Captured by the callbacks below to measure this request's load time in milliseconds.
        long requestTime = new Date().getTime();
        requestStartTime = new Date().getTime();

        // Load a banner ad
        adView = new MaxAdView(AD_UNIT_ID, currentActivity /* Context */);
        // Each callback refreshes networkName from the ad when one is given, so listener calls
        // report the network of the latest ad.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdExpanded 广告视图为其展开的广告  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " banner  networkName " + networkName);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdCollapsed 为其折叠广告视图的广告  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " banner  networkName " + networkName);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdClicked 用户单击的广告  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " banner  networkName " + networkName);
                if (listener != null) {
                    listener.onClicked(adKey,networkName);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdLoaded 拉取成功  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " banner  networkName " + networkName);
                // Success reaches the listener one second later, through handler case 21, which
                // also sets retryCount to 4.
                handler.sendEmptyMessageDelayed(21, 1000);

                long duration = new Date().getTime() - requestTime;
                //每个广告只汇报一次首次加载的时间
                successCount++;
                // A banner that loads 850 ms after the request reports 850. Any later onAdLoaded
                // on the same view reports 0.
                if (successCount <= 1) {
                    //加载时长埋点
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY).post(new LoadAd(AdType.BANNER, priceType, adKey, true, false, networkName, duration, requestStartTime));

                } else {
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY).post(new LoadAd(AdType.BANNER, priceType, adKey, true, false, networkName, 0L, requestStartTime));
                }

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin ==  onAdDisplayed 广告展示成功  Called when fullscreen content is shown. networkName " + networkName);

                if (listener != null) {
                    listener.onDisplayed( adKey,networkName);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdDisplayFailed 广告展示失败  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " banner  networkName " + networkName);
                if (listener != null) {
                    listener.onDisplayFailed( adKey,networkName);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdHidden SDK完成显示的广告  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " banner  networkName " + networkName);
                retryCount = 0;
                if (listener != null) {
                    listener.onHidden( adKey,networkName);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError adError) {

                if (adError != null) {
                    String msg = adError.getMessage();
                    int code = adError.getCode();
                    errorMessage=" message " + msg + " code " + code;
                }
                // Cleared so the failure report and the LoadAd event carry an empty network name.
                networkName = "";
                Log.i(TAG, "Applovin == onAdLoadFailed 加载失败  adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " adErrorMsg  " + errorMessage + " networkName " + networkName);

                // With loadType 1 the failure is reported at once through case 19, with no tier
                // retry. Any other value goes to case 20 to try the next tier.
                if (BannerAdManager.this.loadType == 1) {
                    handler.sendEmptyMessageDelayed(19, 100);
                } else {
                    handler.sendEmptyMessageDelayed(20, 100);
                }

                long duration = new Date().getTime() - requestTime;
                //每个广告只汇报一次首次加载的时间
                failCount++;
                if (failCount <= 1) {
                    //加载时长埋点
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY).post(new LoadAd(AdType.BANNER, priceType, adKey, false, false, networkName, duration, requestStartTime));
                } else {
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY).post(new LoadAd(AdType.BANNER, priceType, adKey, false, false, networkName, 0L, requestStartTime));
                }

            }
        });

        // Fills a Bundle and calls onPaid with the action "paid_ad_impression". Any exception
        // thrown while doing so is swallowed.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                    Log.d(TAG, "Applovin  onAdRevenuePaid 检测到收入事件的广告   adType " + AdType.BANNER + " PriceType  " + priceType.getValue() + " AD_UNIT_ID " + AD_UNIT_ID + "  " + ad.toString());
                    try {
                        Bundle bundle = new Bundle();
                        // The value, currency and precision fields are sent as empty strings. Only
                        // the ad unit id and the network are filled in.
                        bundle.putString("valuemicros", "");
                        bundle.putString("currency", "");
                        bundle.putString("precision", "");
                        bundle.putString("adunitid", AD_UNIT_ID);

                        bundle.putString("network", networkName);

                        if (listener != null) {
                            listener.onPaid( adKey,"paid_ad_impression", bundle,networkName);
                        }
                    } catch (Throwable e) { }
                }

            }
        });

        //最后一步进行展示
        // Stretch to the width of the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        //表示新的高度
        int deviceHeight = AppLovinSdkUtils.isTablet(currentActivity) ? 90 : 50;
        // The height is converted from dp to pixels: a 50 dp phone banner is 100 px on a screen
        // with 2x density.
        int height = AppLovinSdkUtils.dpToPx(currentActivity, deviceHeight);

        // banner height on phones and tablets is 50 and 90, respectively
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        adView.setLayoutParams(params);

        // White background color for the banner
        adView.setBackgroundColor(Color.WHITE);

        // Removes whatever the container held before, such as the view of the previous tier,
        // before the new view is added.
        container.removeAllViews();
        // Add AdView to Container
        container.addView(adView);

        // Load the ad
        adView.loadAd();


    }

    /**
     * 释放实例
     */
    public void destroy() throws Throwable {
        // Assumes loadAd has already set the container.
        container.removeAllViews();
        // Removing pending messages stops a delayed 19, 20 or 21 from firing, and from reloading a
        // tier, after destroy.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        adView = null;
    }

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that constructs the
     * manager, and the delayed messages are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Final failure: msg is adKey followed by errorMessage, for example adKey + "
                // message <text> code <n>". Setting retryCount to 4 marks the chain as finished.
                case 19: {
                    //最终加载失败，通知 listener
                    Log.d(TAG, "Applovin 第三次拉取失败结果");
                    if (listener != null) {
                        listener.onLoadFailed( adKey, adKey+errorMessage, networkName);
                    }
                    retryCount = 4;
                    break;
                }
                // Starting at H, a first failure makes the count 1 and loads M; a second makes it
                // 2 and loads L; a third makes it 3, so the view is not destroyed, and sends 19
                // after another 100 ms, which reports the failure with the key of the L tier.
                case 20: {
                    //尝试重新拉取
                    retryCount += 1;
                    // The next tier's view replaces this one; after a final failure it stays shown.
                    if (retryCount <= 2 && adView != null) {
                        adView.destroy();
                    }
                    adView=null;
                    // The adType string is used only in the log below.
                    if (retryCount == 1) {
                        String adType = String.valueOf(AdType.BANNER);
                        PriceType price = PriceType.M;

                        Log.d(TAG, "Applovin load ad  重试第一次 拉取中价广告 tryAgain  " + retryCount + " AdType " + adType + " PriceType" + price + " tryAgain  " + retryCount);

                        //尝试重新拉取AdType是Ad, PriceType是PriceType.M
                        try {
                            loadAd(container, currentActivity, price, loadType);
                        } catch (Throwable e) { }
                    } else if (retryCount == 2) {
                        String adType = String.valueOf(AdType.BANNER);
                        PriceType price = PriceType.L;

                        Log.d(TAG, "Applovin load ad  重试第二次 拉取中价广告 tryAgain  " + retryCount + " AdType " + adType + " PriceType" + price + " tryAgain  " + retryCount);

                        //尝试重新拉取AdType是Ad, PriceType是PriceType.L
                        try {
                            loadAd(container, currentActivity, price, loadType);
                        } catch (Throwable e) { }

                    } else {
                        //第三次，延迟拉取
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    break;

                }

                // Success report. Setting retryCount to 4 means any later failure of this view
                // skips the M and L retries.
                case 21: {
                    //加载成功，通知 listener
                    Log.d(TAG, "Applovin ==21广告拉取成功  tryAgain " + retryCount);
                    if (listener != null) {
                        listener.onLoaded(adKey,networkName);
                    }
                    retryCount = 4;
                    break;
                }

                // Forwards a click to the listener with the current adKey and networkName.
                case 22: {
                    //横幅点击
                    if (listener != null) {
                        listener.onClicked(adKey,networkName);
                    }
                    break;
                }

            }
        }
    };

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setListener(BannerAdManager.BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Written by every SDK callback and cleared on load failure. Handler messages read it when
     * they run, so they report its value at that moment.
     */
    String networkName = "";

    /**
     * 业务层面的
     */
    public interface BannerListener {

        /**
         * 加载成功的结果
         */
        void onLoaded(String adKey,String networkName);

        /**
         * 加载失败返回的结果
         */
        void onLoadFailed(String adKey,String msg, String networkName);

        /**
         * 广告展示成功时调用
         */
        void onDisplayed(String adKey,String networkName);
        /**
         * Called when the SDK reports that showing a loaded banner failed.
         */
        void onDisplayFailed(String adKey, String networkName);

        /**
         * 各种广告的交互
         */
        void onClicked(String adKey,String networkName);

        /**
         * Called from onAdHidden, after retryCount has been reset to 0.
         */
        void onHidden(String adKey,String networkName);

        /**
         * The bundle holds the keys valuemicros, currency, precision, adunitid and network. The
         * first three are empty strings.
         */
        void onPaid(String adKey,String action, Bundle bundle,String networkName);

    }

}
