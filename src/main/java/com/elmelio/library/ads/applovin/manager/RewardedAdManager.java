/*
 * Loads and shows one AppLovin MAX rewarded ad at a time for an activity, stepping down through
 * price tiers when a load fails. loadAd builds the ad key and unit id from the tier, attaches the
 * SDK listeners and starts the request. SDK callbacks post codes 19 to 22 to the shared handler,
 * which updates the loading flag and retry count and reports the outcome to the
 * RewardedAdListener. A failed load retries with tier M after 2 seconds, then tier L after 4
 * seconds, then reports failure, while an ad that is already ready is reported without reloading.
 * showAd plays a ready ad or reports no fill, and display events go to the listener with the
 * current key, preloading flag and network name.
 */
package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 激励广告加载管理
 */
public class RewardedAdManager {
    public static final String TAG = "==AppRewardedAdManager";

    /**
     * Current SDK ad object; it is assigned when a request starts and cleared after a load
     * failure, a display failure or a hide, so non-null alone does not mean the ad is ready.
     */
    private MaxRewardedAd rewardedAd;
    String adUnitId;
    /**
     * Stops a new loadAd call from resetting the key, tier and unit id while a load is in flight;
     * every handler message, the display and reward callbacks and a thrown request clear it.
     */
    public boolean loading = false;

    String networkName = "";//填充的渠道
    /**
     * Built as AdType.REWARDED + "__" + tier value and passed first to every listener call, so
     * callers can tell which tier an event belongs to.
     */
    private String adKey = "";
    private String priceType = "";
    /**
     * Wall-clock millis of the last successful load; 0 until then, which makes isLoadedWithin
     * return false.
     */
    private long loadTime = 0;

    private Activity activity;
    private RewardedAdListener listener;
    /**
     * Value 1 turns off the tier fallback, so a load failure goes straight to message 19.
     */
    private int useSingleMediation;
    private boolean preloading;
    /**
     * Message and code of the last SDK load error, appended to the failure text sent by message
     * 19; cleared when a fresh load begins.
     */
    private String errorInfo = "";

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds this
     * manager, so all load outcomes are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 20: {//拉取重试
                    loading = false;
                    tryAgainCount++;
                    // The delay is 2^min(2, count) seconds: count 1 gives 2000 ms, and count 2 or
                    // more gives 4000 ms.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(2, tryAgainCount)));

                    // Trace: a load at tier H resets the count to 0, its failure makes it 1 and
                    // tier M loads after 2 s, the next failure makes it 2 and tier L loads after 4
                    // s, and a third failure makes it 3 and falls to message 19.
                    if (tryAgainCount == 1) {
                        Log.d(TAG, "Applovin load ad  重试第一次 拉取中价广告 adType " + AdType.REWARDED + " PriceType" + PriceType.M + " tryAgain  " + tryAgainCount + " 延时触发 " + delayMillis);
                        // If an ad became ready in the meantime, it is reported as already filled
                        // and the next tier is not requested.
                        if (rewardedAd != null && rewardedAd.isReady()) {
                            handler.sendEmptyMessageDelayed(22, 500);
                        } else {
                            // The runnable reads preloading and useSingleMediation when it runs,
                            // so a loadAd call made during the delay changes the values this retry
                            // uses.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAd(PriceType.M, useSingleMediation, preloading);
                                }
                            }, delayMillis);
                        }
                    } else if (tryAgainCount == 2) {
                        Log.d(TAG, "Applovin load ad  重试第二次 拉取中价广告 adType " + AdType.REWARDED + " PriceType" + PriceType.L + " tryAgain  " + tryAgainCount + " 延时触发 " + delayMillis);
                        if (rewardedAd != null && rewardedAd.isReady()) {
                            handler.sendEmptyMessageDelayed(22, 500);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadAd(PriceType.L, useSingleMediation, preloading);

                                }
                            }, delayMillis);
                        }
                    } else {
                        // Covers count 3 and anything above it, including failures after a success
                        // set the count to 4, and reports failure without another request.
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    Log.d(TAG, "Applovin ==     开始重试拉取广告  tryAgain " + tryAgainCount);
                }
                break;
                case 21: {//广告拉取成功
                    Log.d(TAG, "Applovin ==21广告拉取成功  tryAgain " + tryAgainCount);
                    loading = false;
                    // With the count at 4, later failures skip both retry branches until a tier H
                    // load or onAdHidden sets it back to 0.
                    tryAgainCount = 4;
                    if (listener != null) {
                        listener.onLoadResult(adKey, true, preloading, networkName);
                    }
                }
                break;
                case 22: {//广告已填充
                    Log.d(TAG, "Applovin ==22广告已填充  tryAgain " + tryAgainCount);
                    loading = false;
                    tryAgainCount = 4;
                    if (listener != null) {
                        listener.onLoadResult(adKey, false, preloading, networkName);
                    }
                }
                break;
                case 19://重试用尽，回调拉取失败
                {
                    Log.d(TAG, "Applovin 第三次拉取失败结果");
                    loading = false;
                    if(listener!=null){
                        listener.onLoadFailed(adKey, adKey+"  "+errorInfo, preloading, networkName);
                    }
                    tryAgainCount=4;
                }break;
            }
        }
    };
    public RewardedAdManager(Activity activity) {
        this.activity = activity;
    }
    /**
     * Example: an ad loaded 30 minutes ago gives 1,800,000 ms, which is under 3,600,000 for one
     * hour, so the result is true.
     */
    private boolean isLoadedWithin(long hours) {
        return (new Date().getTime() - loadTime) < (hours * 3600 * 1000);
    }

    public RewardedAdListener getListener() {
        return listener;
    }

    /**
     * Needs an ad object and a successful load in the last hour; SDK readiness is not checked
     * here, unlike showAd.
     */
    public boolean isAdAvailable() {
        return rewardedAd != null && isLoadedWithin(1);
    }

    //错误重试次数，0为高价，1为中价，2为低价
    int tryAgainCount = 0;
    /**
     * A ready ad is reused and no request is made. Otherwise the tier, key and unit id are set
     * only when no load is in flight, and the SDK request is always made; during a load in flight
     * it repeats with that load's tier, key and unit id.
     */
    public void loadAd(PriceType priceType, int useSingleMediation, boolean preloading) {
        // 加载参数 priceType 广告价格类型  useSingleMediation 是否单平台广告配置  preloading 是否预加载
        this.preloading = preloading;
        this.useSingleMediation = useSingleMediation;

        if (rewardedAd != null && rewardedAd.isReady()) {
            loading = false;
            Log.i(TAG, "Applovin ==  广告已填充  adType " + AdType.REWARDED + " PriceType  " + priceType.value + " RewardedAd ");
            // Posted with a delay so the listener hears the result after loadAd has returned, the
            // same way as the other outcomes.
            handler.sendEmptyMessageDelayed(22, 500);
            return;
        }

        if (!loading) {
            loading = true;
            errorInfo = "";
            this.priceType = priceType.value;
            adKey = AdType.REWARDED + "__" + priceType.value;//广告唯一标识
            adUnitId = AdManager.getInstance().getAdUnitId(AdType.REWARDED, priceType);

            Log.d(TAG, "Applovin 拉取广告 loadAd adType " + AdType.REWARDED + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + " IsUseSingleMediation " + useSingleMediation);
            // Only tier H resets the retry count, so a chain that starts at H gets the full M then
            // L fallback, while a direct M or L call keeps the current count.
            if (priceType.value.equals(PriceType.H.value)) {
                tryAgainCount = 0;
                Log.d(TAG, "Applovin 加载类型为高价，重置错误重试次数为0，既0为高价，1为中价，2为低价  loadAd adType " + AdType.REWARDED + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + " tryAgain " + tryAgainCount);
            }
        }

        try {
            requestTime = new Date().getTime();
            rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    Log.i(TAG, "Applovin == onAdLoaded 拉取成功  adType " + AdType.REWARDED + " PriceType  " + priceType.value + " rewardedAd  mIsPreloading " + RewardedAdManager.this.preloading+ " networkName " + networkName);
                    // The result is reported one second later through message 21, and loadTime is
                    // set right after posting, so it is already set when the message runs.
                    handler.sendEmptyMessageDelayed(21, 1000);
                    loadTime = new Date().getTime();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    if (maxError != null) {
                        String message = maxError.getMessage();
                        int code = maxError.getCode();
                        errorInfo = " message "+message+" code "+code;
                    }
                    networkName = "";
                    Log.i(TAG, "Applovin == onAdLoadFailed 拉取失败  adType " + AdType.REWARDED + " PriceType  " + priceType.value + " error: " + errorInfo + " mIsPreloading " + RewardedAdManager.this.preloading);

                    // Single mediation reports failure at once through message 19; otherwise
                    // message 20 starts the next tier.
                    if (RewardedAdManager.this.useSingleMediation == 1) {//单平台广告配置不再重试，直接回调失败
                        handler.sendEmptyMessageDelayed(19, 100);
                    } else {
                        handler.sendEmptyMessageDelayed(20, 100);
                    }
                    // Clearing the object makes isAdAvailable false and makes the next loadAd
                    // create a new instance.
                    rewardedAd = null;
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    Log.i(TAG, "Applovin  onAdDisplayed 显示全屏内容时调用  Called when fullscreen content is shown. mIsPreloading " + RewardedAdManager.this.preloading+ " networkName " + networkName);
                    if (listener != null) {
                        listener.onAdDisplayed(adKey, RewardedAdManager.this.preloading, networkName);
                    }
                    // A displayed ad ends the load cycle, so a later loadAd call may set a new
                    // tier and key.
                    loading = false;
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    Log.i(TAG, "Applovin   onAdHidden  SDK完成显示的广告"  + " networkName " + networkName);
                    // The shown ad is spent: clearing it and setting the count to 0 means the next
                    // tier H load starts a full fallback chain.
                    rewardedAd = null;
                    tryAgainCount = 0;
                    if (listener != null) {
                        listener.onAdHidden(adKey, RewardedAdManager.this.preloading, networkName);
                    }
                    // The tier is cleared after the listener has been told, so the key passed to
                    // onAdHidden still names the tier that was shown.
                    RewardedAdManager.this.priceType = "";
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    Log.i(TAG, "Applovin  onAdClicked  用户点击广告。adError . mIsPreloading " + RewardedAdManager.this.preloading+ " networkName " + networkName);
                    if (listener != null) {
                        listener.onAdClicked(adKey, RewardedAdManager.this.preloading, networkName);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    rewardedAd = null;
                    Log.d(TAG, "Applovin == rewardedAd onAdDisplayFailed  无法显示全屏内容时调用。adError . mIsPreloading " + RewardedAdManager.this.preloading + " networkName " + networkName);
                    if (listener != null) {
                        // A display failure goes through onNoFill, the same callback showAd uses
                        // when nothing is ready, so callers handle both the same way.
                        listener.onNoFill(adKey, RewardedAdManager.this.preloading, networkName);
                    }
                }

                // 用户获得奖励的回调
                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    int rewardItem = reward.getAmount();
                    String rewardType = reward.getLabel();
                    Log.i(TAG, "Applovin  onUserRewarded  用户获取奖励 .rewardItem " + rewardItem + " getLabel  " + rewardType+ " networkName " + networkName);

                    if (listener != null) {
                        listener.onUserRewarded(adKey, "rewardAmount " + rewardItem + " rewardType  " + rewardType, RewardedAdManager.this.preloading, networkName);
                    }
                    // A granted reward also clears the loading flag, so loadAd may start a fresh
                    // request after a reward.
                    loading = false;
                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    Log.i(TAG, "Applovin  onRewardedVideoStarted  启动视频的广告。adError . mIsPreloading " + RewardedAdManager.this.preloading+ " networkName " + networkName);
                    if (listener != null) {
                        listener.onRewardedVideoStarted(adKey, RewardedAdManager.this.preloading, networkName);
                    }
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    if (maxAd != null) {
                        networkName = maxAd.getNetworkName();
                    }
                    Log.i(TAG, "Applovin  onRewardedVideoCompleted  已完成视频的广告。adError . mIsPreloading " + RewardedAdManager.this.preloading+ " networkName " + networkName);
                    if (listener != null) {
                        listener.onRewardedVideoCompleted(adKey, RewardedAdManager.this.preloading, networkName);
                    }
                }
            });
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        networkName = ad.getNetworkName();
                        Log.d(TAG, "Applovin  onAdRevenuePaid 检测到收入事件的广告   adType " + AdType.REWARDED + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId + "  " + ad.toString());
                        // The bundle carries the ad unit id and network name; any exception while
                        // building or delivering it is swallowed so it cannot leave the SDK
                        // callback.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("valuemicros", "");
                            bundle.putString("currency", "");
                            bundle.putString("precision", "");
                            bundle.putString("adunitid", adUnitId);
                            bundle.putString("network", networkName);
                            if (listener != null) {
                                listener.onPaidImpression(adKey, "paid_ad_impression", bundle, RewardedAdManager.this.preloading, networkName);
                            }
                        } catch (Throwable t) {
                        }
                    }
                }
            });
            rewardedAd.loadAd();
        } catch (Throwable t) {
            // An exception while creating or starting the request takes the retry path through
            // message 20, even when single mediation is set.
            loading = false;
            Log.d(TAG, "Applovin   AdManagerAdRequest 加载失败");
            handler.sendEmptyMessageDelayed(20, 100);
        }

    }

    /**
     * Returns this for chaining; callbacks read the field when they fire, so a new listener gets
     * all later events.
     */
    public RewardedAdManager setListener(RewardedAdListener listener) {
        this.listener = listener;
        return this;
    }

    long requestTime = new Date().getTime();
    /**
     * Plays the ad only when the SDK reports it ready; otherwise the listener gets onNoFill with
     * the last key and network name, and reloading is left to the caller.
     */
    public void showAd(Activity activity) {
        if (rewardedAd!=null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            Log.e(TAG, "Applovin == rewardedAd showRewardedAd  Ad did not load  PriceType "+ PriceType.H);
            Log.e(TAG, "Applovin == rewardedAd loadAd  广告无填充 预加载下一个广告  PriceType "+PriceType.H);
            if(listener != null){
                listener.onNoFill(adKey, preloading, networkName);
            }
        }
    }



    /**
     * Every callback gets the ad key, preloading flag and network name that are current when it
     * fires.
     */
    public interface RewardedAdListener {
        void onNoFill(String adKey, boolean mIsPreloading, String networkName);

        /**
         * reload is true for a fresh load from message 21 and false when a ready ad was reused
         * through message 22.
         */
        void onLoadResult(String adKey, boolean reload, boolean mIsPreloading, String networkName);

        void onAdDisplayed(String adKey, boolean mIsPreloading, String networkName);

        void onAdClicked(String adKey, boolean mIsPreloading, String networkName);

        void onPaidImpression(String adType, String paid_ad_impression, Bundle bundle, boolean preloading, String networkName);

        void onUserRewarded(String adKey, String rewardInfo, boolean mIsPreloading, String networkName);

        /**
         * errorCode holds the key followed by the last SDK error message and code, or only the key
         * when no error was recorded.
         */
        void onLoadFailed(String adKey, String errorCode, boolean mIsPreloading, String networkName);

        void onRewardedVideoCompleted(String adKey, boolean mIsPreloading, String networkName);

        void onRewardedVideoStarted(String adKey, boolean mIsPreloading, String networkName);

        void onAdHidden(String adKey, boolean mIsPreloading, String networkName);
    }

}
