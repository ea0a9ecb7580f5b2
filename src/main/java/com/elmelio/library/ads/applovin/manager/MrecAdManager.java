/*
 * Shows one AppLovin MAX MREC view inside a container the caller supplies, stepping down price
 * tiers H, M, L when a load fails. loadAd builds a fresh MaxAdView, attaches callbacks that post
 * LoadAd statistics to LiveEventBus and pass display, click, hide and revenue events to the
 * MrecAdListener, then adds the view and starts loading. Load results go through the Handler.
 * Message 21 reports success, 20 moves to the next tier and 19 reports the final failure. Fields
 * such as container, placementId, errorMessage, networkName and the counters are shared by every
 * callback and are overwritten by each loadAd call, including the calls made for retries.
 */
package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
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

public class MrecAdManager {
    public static final String TAG = "AppAdsMaxMRECManager";

    /**
     * Set by loadAd and reused by the Handler when it retries at a lower tier and by destroy.
     * While it is null, destroy's NullPointerException is swallowed.
     */
    private ViewGroup container;
    private Activity activity;
    /**
     * A value of 1 sends each load failure straight to message 19, so no lower tier is tried. Any
     * other value goes through message 20 and the H, M, L ladder.
     */
    private int retryMode;
    /**
     * Built as the ad type, two underscores, then the tier's value. Each retry rebuilds it, so the
     * listener sees the tier that actually loaded or failed.
     */
    private String placementId = "";

    /**
     * Cleared on each loadAd and filled only when the SDK passes a non-null MaxError. It is
     * appended to placementId in the onLoadFailed report.
     */
    private String errorMessage = "";

    /**
     * Counts fallback steps. 0 means the H request, 1 means M and 2 means L. 4 is set after a
     * final result, so a later auto-refresh failure gives 5 and goes straight to the failure
     * report.
     */
    int retryCount = 0;
    int successCount = 0;
    int failureCount = 0;
    private MaxAdView adView;

    long requestTime = new Date().getTime();
    /**
     * Last network seen by any callback. It is shared, so the Handler reads whatever the most
     * recent callback stored.
     */
    String networkName = "";

    private Activity hostActivity;

    public MrecAdManager(Activity activity) {
        this.hostActivity = activity;
        Log.d(TAG, "Applovin   mAdView 实例化");
    }

    private MrecAdListener listener;


    public MrecAdListener getListener() {
        return listener;
    }


    /**
     * Needs a non-null container and an activity for building the view. Retries call this method
     * again with the same container, activity and retryMode, so each call fully replaces the
     * previous view and its listeners.
     */
    public void loadAd(@NonNull ViewGroup adContainer, Activity activity, final PriceType priceType, int retryMode) throws Throwable {
        this.container = adContainer;
        this.activity = activity;
        this.retryMode = retryMode;
        errorMessage = "";
        final AdType adType = AdType.MREC;
        placementId = adType + "__" + priceType.value;
        // Both counters restart per request. The first load or failure after this call reports the
        // latency since startTime; later ones, such as auto-refresh loads, report 0. For
        // example, a request at 10,000 ms that loads at 10,850 ms logs 850.
        successCount = 0;
        failureCount = 0;
        // The unit id comes from AdManager for the MREC type and this tier, so each tier loads a
        // different unit.
        final String AD_UNIT_ID = AdManager.getInstance().getAdUnitId(adType, priceType);
        Log.d(TAG, "Applovin  拉取广告 loadAd adType " + adType + " PriceType  " + priceType.value + " AD_UNIT_ID " + AD_UNIT_ID);
        // Only a PriceType.H request resets the ladder. Retries at M and L keep the count, so the
        // chain ends after L.
        if (PriceType.H.equals(priceType)) { //如果是高,重试次数变为0
            retryCount = 0;
        }
        // Captured as a final local so each view's callbacks time against their own request, not a
        // later retry's.
        final long startTime = new Date().getTime();
        requestTime = new Date().getTime();
        // A new view per call. The old one is dropped from the container below, and the Handler
        // has already destroyed it on tiers 1 and 2.
        adView = new MaxAdView(AD_UNIT_ID, MaxAdFormat.MREC, activity);
        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdLoaded 拉取成功  adType " + adType + " PriceType  " + priceType.value + " MREC  networkName " + networkName);
                // onLoaded reaches the listener one second later through message 21, not directly
                // from this callback.
                handler.sendEmptyMessageDelayed(21, 1000);
                successCount++;
                long endTime = new Date().getTime();
                if (successCount <= 1) { //加载成功 首次价格统计
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY)
                            .post(new LoadAd(adType, priceType, placementId, true, false,
                                    networkName, endTime - startTime, requestTime));
                } else {
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY)
                            .post(new LoadAd(adType, priceType, placementId, true, false,
                                    networkName, 0, requestTime));
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                String adErrorMsg = "";
                if (error != null) {
                    final String message = error.getMessage();
                    final int code = error.getCode();
                    adErrorMsg = " message " + message + " code " + code;
                    errorMessage = adErrorMsg;
                }
                // Cleared so the failure statistic and the onLoadFailed report carry an empty
                // network name.
                networkName = "";
                Log.i(TAG, "Applovin == onAdLoadFailed 加载失败  adType " + adType + " PriceType  " + priceType.value + " adErrorMsg  " + errorMessage + " networkName " + networkName);
                // Reads the outer field because the anonymous listener is created inside loadAd.
                if (MrecAdManager.this.retryMode == 1) {
                    handler.sendEmptyMessageDelayed(19, 100);
                } else {
                    handler.sendEmptyMessageDelayed(20, 100);
                }
                failureCount++;
                long endTime = new Date().getTime();
                if (failureCount <= 1) { //加载失败 首次价格统计
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY)
                            .post(new LoadAd(adType, priceType, placementId, false, false,
                                    networkName, endTime - startTime, requestTime));
                } else {
                    LiveEventBus.get(AdIdConfig.AD_EVENT_CODE_KEY)
                            .post(new LoadAd(adType, priceType, placementId, false, false,
                                    networkName, 0, requestTime));
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin ==  onAdDisplayed 广告展示成功  Called when fullscreen content is shown. networkName " + networkName);
                if (listener != null) {
                    listener.onDisplayed(placementId, networkName);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdDisplayFailed 广告展示失败  adType " + adType + " PriceType  " + priceType.value + " MREC  networkName " + networkName);
                if (listener != null) {
                    listener.onDisplayFailed(placementId, networkName);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // Exceptions from reading the ad or logging are swallowed, so the listener's
                // onClicked still runs.
                try {
                    if (ad != null) {
                        networkName = ad.getNetworkName();
                    }
                    Log.i(TAG, "Applovin == onAdClicked 用户单击的广告  adType " + adType + " PriceType  " + priceType.value + " MREC  networkName " + networkName);
                } catch (Throwable e) {
                }
                if (listener != null) {
                    listener.onClicked(placementId, networkName);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdHidden SDK完成显示的广告  adType " + adType + " PriceType  " + priceType.value + " MREC  networkName " + networkName);
                // Resetting to 0 means a later load failure starts the ladder again and retries at
                // M.
                retryCount = 0;
                if (listener != null) {
                    listener.onHidden(placementId, networkName);
                }
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdExpanded 广告视图为其展开的广告  adType " + adType + " PriceType  " + priceType.value + " MREC  networkName " + networkName);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                }
                Log.i(TAG, "Applovin == onAdCollapsed 为其折叠广告视图的广告  adType " + adType + " PriceType  " + priceType.value + " MREC  networkName " + networkName);
            }
        });
        //收入回调
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (ad != null) {
                    networkName = ad.getNetworkName();
                    Log.d(TAG, "Applovin  onAdRevenuePaid 检测到收入事件的广告   adType " + adType + " PriceType  " + priceType.value + " AD_UNIT_ID " + AD_UNIT_ID + "  " + ad.toString());
                    // Only adunitid and network carry data. The value, currency and precision
                    // entries are empty strings. A Throwable from the listener is swallowed.
                    try {
                        Bundle params = new Bundle();
                        params.putString("valuemicros", "");
                        params.putString("currency", "");
                        params.putString("precision", "");
                        params.putString("adunitid", AD_UNIT_ID);
                        params.putString("network", networkName);
                        if (listener != null) {
                            listener.onPaidRevenue(placementId, "paid_ad_impression", params, networkName);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        });

        // 300 by 250 dp, the MREC size, is converted to pixels for this activity's density.
        int width = AppLovinSdkUtils.dpToPx(activity, 300);
        int height = AppLovinSdkUtils.dpToPx(activity, 250);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // White background for the MREC view.
        adView.setBackgroundColor(Color.WHITE);
        // Clearing first keeps at most one ad view in the container across retries.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Load the first ad.
        adView.loadAd();
    }


    /**
     * Hides the view and stops auto-refresh, but does not destroy it, so showAd can bring it back.
     * All exceptions are swallowed.
     */
    public void destroy() throws Throwable {
        try {
            container.removeAllViews();
            // Pause MREC ad auto-refresh.
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        } catch (Throwable e) {
        }
    }

    public void setListener(MrecAdListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until loadAd has created a view. It undoes destroy by making the view visible
     * and restarting refresh.
     */
    public void showAd() throws Throwable {
        if (adView != null) { //只显示广告自动刷新
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
        }
    }

    /**
     * onLoaded and onLoadFailed arrive only through the Handler, after a delay. The other
     * callbacks come straight from the SDK listeners.
     */
    public interface MrecAdListener {

        void onDisplayFailed(String placementId, String networkName);

        void onLoadFailed(String placementId, String adErrorMsg, String networkName);

        void onLoaded(String placementId, String networkName);

        void onDisplayed(String placementId, String networkName);

        void onHidden(String placementId, String networkName);

        void onPaidRevenue(String placementId, String paid_ad_impression, Bundle params, String networkName);

        void onClicked(String placementId, String networkName);
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that constructs this
     * manager, and all messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 19: //Applovin 第三次拉取失败结果
                    Log.d(TAG, "Applovin 第三次拉取失败结果");
                    if (listener != null) {
                        listener.onLoadFailed(placementId, placementId + errorMessage, networkName);
                    }
                    // The sentinel 4 stops the ladder. A later failure takes message 20 past 2 and
                    // comes straight back here.
                    retryCount = 4;
                    break;
                case 20://Applovin loadAd 重试
                    // Example: H fails, so 0 becomes 1 and M loads. M fails, so 1 becomes 2 and L
                    // loads. L fails, so 2 becomes 3, the view is kept and message 19 reports the
                    // failure.
                    retryCount++;
                    // The next tier's view replaces this one; after a final failure it stays shown.
                    if (retryCount <= 2 && adView != null) {
                        adView.destroy();
                    }

                    // The nested loadAd at M or L does not reset retryCount, because only a
                    // request at H does. That is why the count keeps rising here.
                    if (retryCount == 1) {
                        Log.d(TAG, "Applovin load ad  " + "重试第一次 拉取中价广告" + " tryAgain  " + retryCount + " AdType " + AdType.MREC + " PriceType" + PriceType.M + " tryAgain  " + retryCount);
                        try {
                            loadAd(container, activity, PriceType.M, retryMode);
                        } catch (Throwable e) {
                        }
                    } else if (retryCount == 2) {
                        Log.d(TAG, "Applovin load ad  " + "重试第二次 拉取中价广告" + " tryAgain  " + retryCount + " AdType " + AdType.MREC + " PriceType" + PriceType.L + " tryAgain  " + retryCount);
                        try {
                            loadAd(container, activity, PriceType.L, retryMode);
                        } catch (Throwable e) {
                        }
                    } else {
                        // After L has failed, or after a failure that follows a sentinel, the
                        // failure is reported through message 19 one hundred milliseconds later.
                        handler.sendEmptyMessageDelayed(19, 100);//拉取广告失败
                    }
                    break;

                case 21: //Applovin 拉取成功结果
                    Log.d(TAG, "Applovin ==21广告拉取成功  tryAgain " + retryCount);
                    if (listener != null) {
                        listener.onLoaded(placementId, networkName);
                    }
                    // The sentinel also marks success, so an auto-refresh failure after a
                    // successful load skips the ladder.
                    retryCount = 4;
                    break;
                case 22: //Applovin 点击
                    if (listener != null) {
                        listener.onClicked(placementId, networkName);
                    }
                    break;
            }
        }

    };

}
