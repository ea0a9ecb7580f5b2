/*
 * Loads and shows one AppLovin MAX interstitial at a time for an activity, falls back to lower
 * price tiers when a load fails, and reports each outcome to one InterstitialAdListener. Each real
 * loadAd call builds a fresh MaxInterstitialAd. Its SDK callbacks record the network name and post
 * numbered messages to the handler, which turns them into retries or into final onLoaded and
 * onLoadFailed calls. The fields isLoading, retryCount, adKey, lastError and networkName are
 * shared by loadAd, the SDK callbacks and the handler. A chain that starts at the high tier resets
 * the retry count, and showInterstitial only shows an ad that a finished load has left ready.
 */
package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class InterstitialAdManager {
    public String logTag = "==AppInterstitialAdManager";
    private Activity activity;
    /**
     * Null is allowed, because every callback site checks it first; outcomes are simply not
     * reported until setListener is called.
     */
    private InterstitialAdListener listener;     // 监听者
    private MaxInterstitialAd interstitialAd;
    /**
     * Copied from the mode argument of loadAd; a value of 1 reports a load failure at once, and
     * any other value goes through the medium and low tier retries.
     */
    private int loadMode;
    private String adKey = "";
    /**
     * Cleared on each real load, filled from the MaxError message and code, and appended to adKey
     * in the failure report.
     */
    private String lastError = "";   // 加载异常
    /**
     * Retry stage: 0 once a high-tier load starts, 1 while the medium tier is tried, 2 while the
     * low tier is tried, and 4 once a chain has ended in success or final failure.
     */
    int retryCount = 0;

    /**
     * Set when a real load starts and cleared when the handler settles it; while it is true,
     * further loadAd calls return without loading or reporting.
     */
    public boolean isLoading = false;   // 拉取中
    private boolean isPreloading;  // 预加载
    String adUnitId;
    long loadStartTime = new Date().getTime();
    /**
     * Overwritten from every non-null MaxAd the SDK passes back, and reset when a load fails.
     */
    String networkName = "";
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this manager; SDK callbacks only post message codes here, with 100 to 500 ms
     * delays.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Final failure, reached when loadMode is 1, when no lower tier is left, or when
                // loadAd throws.
                case 19: {    // 拉取失败
                    Log.d(logTag, "Applovin \u7b2c\u4e09\u6b21\u62c9\u53d6\u5931\u8d25\u7ed3\u679c mIsPreloading " + isPreloading);
                    isLoading = false;
                    if (listener != null) {
                        listener.onLoadFailed(adKey, adKey + "  " + lastError, isPreloading, networkName);
                    }
                    // Setting 4 marks the chain as finished; a later failure that reaches case 20
                    // without a new high-tier load goes 4 to 5 and falls straight through to this
                    // case.
                    retryCount = 4;
                    break;
                }
                case 20: {   // 重试广告
                    // The increment comes before the tier choice, so the first failure (count 0 to
                    // 1) tries medium and the second (1 to 2) tries low.
                    retryCount++;
                    // Cleared so that the delayed loadAd is not dropped by its own isLoading
                    // guard.
                    isLoading = false;
                    // 延时按 2 的幂次增长，最多 4 秒
                    long delayTime = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(2, retryCount)));
                    if (retryCount == 1) {// 第一次重试，拉取中价广告
                        Log.d(logTag, "Applovin load ad  \u91cd\u8bd5\u7b2c\u4e00\u6b21 \u62c9\u53d6\u4e2d\u4ef7\u5e7f\u544a adType " + AdType.INTERSTITIAL + " PriceType" + PriceType.M + " tryAgain  " + retryCount + " mIsPreloading " + isPreloading + " \u5ef6\u65f6\u89e6\u53d1 " + delayTime);
                        // If an ad has become ready in the meantime, it is reported as already
                        // filled instead of loading again.
                        if (interstitialAd != null && interstitialAd.isReady()) {
                            handler.sendEmptyMessageDelayed(22, 500);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAd(PriceType.M, loadMode, isPreloading);
                                }
                            }, delayTime);
                        }
                    } else if (retryCount == 2) {// 第二次重试，拉取低价广告
                        Log.d(logTag, "Applovin load ad  \u91cd\u8bd5\u7b2c\u4e8c\u6b21 \u62c9\u53d6\u4e2d\u4ef7\u5e7f\u544a adType " + AdType.INTERSTITIAL + " PriceType" + PriceType.L + " tryAgain  " + retryCount + " mIsPreloading " + isPreloading + " \u5ef6\u65f6\u89e6\u53d1 " + delayTime);
                        if (interstitialAd != null && interstitialAd.isReady()) {
                            handler.sendEmptyMessageDelayed(22, 500);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAd(PriceType.L, loadMode, isPreloading);
                                }
                            }, delayTime);
                        }
                    } else {
                        // No tier below low remains, so the chain ends as a failure.
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    Log.d(logTag, "Applovin ==     \u5f00\u59cb\u91cd\u8bd5\u62c9\u53d6\u5e7f\u544a  tryAgain " + retryCount + " mIsPreloading " + isPreloading);
                    break;

                }
                // Posted from onAdLoaded; onLoaded gets true because a new ad was fetched.
                case 21: {    // 拉取成功
                    Log.d(logTag, "Applovin ==21\u5e7f\u544a\u62c9\u53d6\u6210\u529f  tryAgain " + retryCount + " mIsPreloading " + isPreloading);
                    isLoading = false;
                    if (listener != null) {
                        listener.onLoaded(adKey, true, isPreloading, networkName);
                    }
                    retryCount = 4;

                    break;

                }
                // Posted when a ready ad is reused rather than fetched, so onLoaded gets false.
                case 22: {    // 广告已填充
                    Log.d(logTag, "Applovin ==22\u5e7f\u5e7f\u544a\u5df2\u586b\u5145  tryAgain " + retryCount + " mIsPreloading " + isPreloading);
                    isLoading = false;
                    if (listener != null) {
                        listener.onLoaded(adKey, false, isPreloading, networkName);
                    }
                    retryCount = 4;
                    break;
                }
            }
        }
    };

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }

    public InterstitialAdListener getListener() {
        return listener;
    }

    // 拉取广告
    public void loadAd(PriceType priceType, int mode, boolean preloading) {
        // Stored before the ready check, so the handler and retries see the latest mode and
        // preload flag even when no load starts.
        this.loadMode = mode;
        this.isPreloading = preloading;
        try {
            // A ready cached ad satisfies the request without a new load and is reported through
            // case 22 after 500 ms.
            if (interstitialAd != null && interstitialAd.isReady()) {// 广告缓存已填充
                isLoading = false;
                Log.i(logTag, "Applovin ==  \u5e7f\u544a\u5df2\u586b\u5145  adType " + AdType.INTERSTITIAL + " PriceType  " + priceType.value + " InterstitialAd  mIsPreloading " + isPreloading);
                handler.sendEmptyMessageDelayed(22, 500);
            } else { // 广告未填充
                // A request that arrives while a load is running is dropped, with no callback.
                if (isLoading == false) {// 没拉取
                    isLoading = true;
                    lastError = "";
                    AdType adType = AdType.INTERSTITIAL;
                    // adKey and adUnitId change only on a real load, so the cached-ad path reports
                    // the key of the load that filled it.
                    adKey = adType + "__" + priceType.value;
                    adUnitId = AdManager.getInstance().getAdUnitId(adType, priceType);
                    Log.d(logTag, " Applovin \u62c9\u53d6\u5e7f\u544a loadAd adType " + adType + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + " mIsPreloading " + isPreloading);
                    // Only the high tier resets the count and starts a new chain; medium and low
                    // loads keep the stage the handler has reached.
                    if (priceType.value.equals(PriceType.H.value)) {
                        retryCount = 0;
                        Log.d(logTag, " Applovin \u52a0\u8f7d\u7c7b\u578b\u4e3a\u9ad8\u4ef7\uff0c\u91cd\u7f6e\u9519\u8bef\u91cd\u8bd5\u6b21\u6570\u4e3a0\uff0c\u65e20\u4e3a\u9ad8\u4ef7\uff0c1\u4e3a\u4e2d\u4ef7\uff0c2\u4e3a\u4f4e\u4ef7 loadAd adType " + adType + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + " mIsPreloading " + isPreloading + " tryAgain " + retryCount);

                    }
                    loadStartTime = new Date().getTime();
                    // Each real load replaces the previous instance with a new MaxInterstitialAd
                    // that has its own listeners.
                    interstitialAd = new MaxInterstitialAd(adUnitId, activity);
                    interstitialAd.setListener(new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            if (ad != null) {
                                networkName = ad.getNetworkName();
                            }
                            Log.i(logTag, "Applovin == onAdLoaded \u62c9\u53d6\u6210\u529f  adType " + AdType.INTERSTITIAL + " PriceType  " + priceType.value + " InterstitialAd  mIsPreloading " + isPreloading + " networkName " + networkName);
                            handler.sendEmptyMessageDelayed(21, 500);
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError adError) {
                            if (adError != null) {
                                String message = adError.getMessage();
                                int code = adError.getCode();
                                // A null error leaves lastError as it was cleared when the load
                                // started.
                                lastError = " message " + message + " code " + code;
                            }
                            networkName = "";
                            Log.i(logTag, "Applovin == onAdLoadFailed \u62c9\u53d6\u5931\u8d25  adType " + AdType.INTERSTITIAL + " PriceType  " + priceType.value + " error: " + lastError + " mIsPreloading " + isPreloading);
                            if (loadMode == 1) {    // 不重试，直接回调失败
                                handler.sendEmptyMessageDelayed(19, 100);
                            } else {
                                handler.sendEmptyMessageDelayed(20, 100);
                            }
                            // The message is delayed by 100 ms, so by the time case 20 runs it
                            // sees null here and reloads instead of reporting a filled ad.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            // Once hidden, the ad cannot be shown again; showInterstitial reports
                            // a display failure until another load completes.
                            interstitialAd = null;
                            if (ad != null) {
                                networkName = ad.getNetworkName();
                            }
                            Log.d(logTag, "Applovin == onAdHidden   SDK\u5b8c\u6210\u663e\u793a\u7684\u5e7f\u544a  mIsPreloading " + isPreloading + " networkName " + networkName);
                            // Puts the stage back to 0 after a shown ad; a high-tier load would
                            // also do this.
                            retryCount = 0;
                            if (listener != null) {
                                listener.onHidden(adKey, networkName);
                            }
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            if (ad != null) {
                                networkName = ad.getNetworkName();
                            }
                            Log.d(logTag, "Applovin == InterstitialAd onAdClicked  \u7528\u6237\u70b9\u51fb\u5e7f\u544a\u3002adError . mIsPreloading " + isPreloading + " networkName " + networkName);
                            if (listener != null) {
                                listener.onClicked(adKey, networkName);
                            }
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            if (ad != null) {
                                networkName = ad.getNetworkName();
                            }
                            Log.d(logTag, "Applovin ==  InterstitialAd onAdDisplayed \u663e\u793a\u5168\u5c4f\u5185\u5bb9\u65f6\u8c03\u7528  Called when fullscreen content is shown. mIsPreloading " + isPreloading + " networkName " + networkName);
                            if (listener != null) {
                                listener.onDisplayed(adKey, networkName);
                            }
                            // Cleared here too, so a load request made while the ad is on screen
                            // is not dropped.
                            isLoading = false;
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError adError) {
                            if (ad != null) {
                                networkName = ad.getNetworkName();
                            }
                            // After a failed display, the instance is dropped and a new loadAd is
                            // needed before anything can be shown.
                            interstitialAd = null;
                            Log.d(logTag, "Applovin == InterstitialAd onAdDisplayFailed  \u65e0\u6cd5\u663e\u793a\u5168\u5c4f\u5185\u5bb9\u65f6\u8c03\u7528\u3002adError . mIsPreloading " + isPreloading + " networkName " + networkName);
                            if (listener != null) {
                                listener.onDisplayFailed(adKey, networkName);
                            }
                        }


                    });
                    interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                        @Override
                        public void onAdRevenuePaid(MaxAd ad) {
                            if (ad != null) {
                                networkName = ad.getNetworkName();
                                Log.d(logTag, "Applovin  onAdRevenuePaid \u68c0\u6d4b\u5230\u6536\u5165\u4e8b\u4ef6\u7684\u5e7f\u544a   adType " + AdType.INTERSTITIAL + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + "  " + ad.toString());
                                try {

                                    // Built only when the SDK passes a non-null ad; it carries the
                                    // unit id and network name alongside the fixed revenue keys.
                                    Bundle params = new Bundle();
                                    params.putString("valuemicros", "");   //广告收入
                                    params.putString("currency", "");
                                    params.putString("precision", "");
                                    params.putString("adunitid", adUnitId); //adUnit Id 广告id
                                    params.putString("network", networkName); // 广告来源网络

                                    if (listener != null) {
                                        listener.onRevenuePaid(adKey, "paid_ad_impression", params, isPreloading, networkName);
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        }

                    });

                    // Results arrive later, through the listeners attached above.
                    interstitialAd.loadAd();
                }

            }
        } catch (Throwable e) {
            // Any exception while building or starting the load is reported through case 19, which
            // also clears isLoading.
            Log.i(logTag, "Applovin ==  \u51fa\u73b0\u5f02\u5e38  adType " + AdType.INTERSTITIAL + " PriceType  " + priceType.value + " InterstitialAd  mIsPreloading " + isPreloading);
            handler.sendEmptyMessageDelayed(19, 100);
        }
    }

    // 设置监听
    public InterstitialAdManager setListener(InterstitialAdListener listener) {
        // Returns this, so the call can be chained after the constructor.
        this.listener = listener;
        return this;
    }

    // 展示广告
    public void showInterstitial(Activity activity) {
        //判断广告是否填充完毕，可以显示
        //如果广告填充未准备好，就暂时跳过插屏广告

        if (interstitialAd == null || !interstitialAd.isReady()) {
            // If the ad is missing or not ready, nothing is shown and no load is started here; the
            // listener gets onDisplayFailed with the last adKey and network name.
            Log.e(logTag, "Applovin == InterstitialAd showInterstitial  Ad did not load  PriceType " + PriceType.H);
            Log.e(logTag, "Applovin == InterstitialAd loadAd  \u5e7f\u544a\u65e0\u586b\u5145 \u9884\u52a0\u8f7d\u4e0b\u4e00\u4e2a\u5e7f\u544a  PriceType " + PriceType.H);

            if (listener != null) {
                listener.onDisplayFailed(adKey, networkName);
            }
            return;
        } else {
            // The outcome of the display arrives later through onAdDisplayed, onAdDisplayFailed or
            // onAdHidden.
            interstitialAd.showAd();

        }
    }


    // 监听
    public interface InterstitialAdListener {
        // 3. 已显示
        void onDisplayed(String adKey, String networkName);

        // 5. 关闭
        void onHidden(String adKey, String networkName);

        // 4. 点击广告
        void onClicked(String adKey, String networkName);

        // 1.1 加载成功（preload 为 true 表示新拉取成功，false 表示广告已填充）
        void onLoaded(String adKey, boolean preload, boolean isPreloading, String networkName);

        // 1.2 加载失败
        void onLoadFailed(String adKey, String lastError, boolean isPreloading, String networkName);

        // 2.1 展示失败
        void onDisplayFailed(String adKey, String networkName);

        // 6. 支付打点事件
        void onRevenuePaid(String adKey, String event, Bundle bundle, boolean isPreloading, String networkName);
    }


}
