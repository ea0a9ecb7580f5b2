/*
 * Coordinates app-open ad loading and price-tier fallback through messages to a Handler. loadAd
 * posts 19 (final failure) when disabled, and posts 21 (loaded) when an ad is still within its
 * 4-hour freshness window. Otherwise it records the current type and tier and looks up the unit
 * id. Message 20 walks down from the middle tier to the low tier and then turns into 19. Every
 * outcome reaches the listener through the handler rather than directly from loadAd.
 */
package com.elmelio.library.ads.applovin.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

import java.util.Date;

public class AppOpenManager implements
        LifecycleObserver,
        Application.ActivityLifecycleCallbacks{
    private static final String LOG_TAG = "==AppOpenManager";

    /**
     * Static, so this flag is shared by every AppOpenManager instance.
     */
    private static boolean showing = false;
    /**
     * Stored by each loadAd call and reused for tier retries and for the reload in
     * showAdIfAvailable.
     */
    private int loadTimeout ;
    // Timestamp against which the freshness of the loaded ad is checked.
    private long adLoadedTime = 0L;
    private Activity activity;
    private final Context context;
    AppOpenCallback listener;

    /**
     * Set by loadAd to the ad type and price value joined with "__", and passed to the listener as
     * the adUnitId argument.
     */
    private String adTypeAndPriceType = "";
    private String lastError = "";

    // tryAgain
    int retryCount = 0;
    /**
     * Off by default; while it is false, both loadAd and showAdIfAvailable report failure through
     * message 19.
     */
    private boolean enabled = false;

    public interface AppOpenCallback{
        void onAdError(String adUnitId, int errorCode, String errorMsg);
        void onAdShown(String adUnitId);
        void onAdClosed(String adUnitId);
        void onAdLoadFailed(String adUnitId, int errorCode, String errorMsg);
        void onAdLoaded(String adUnitId);
    }

    public AppOpenManager(
            Context context,
            Activity activity) {
        this.context = context;
        this.activity = activity;

        Log.d(LOG_TAG, "tiktok==AppOpenManager " + "初始化开屏幕");

    }

    /**
     * Compares the age of adLoadedTime with hours * 3,600,000 ms; for 4 hours the limit is
     * 14,400,000 ms. With adLoadedTime at its initial 0, the age equals the current epoch time, so
     * the result is false.
     */
    private boolean isWithinHours(long hours) {
        long dateDifference = (new Date()).getTime() - this.adLoadedTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < (numMilliSecondsPerHour * hours);
    }

    // 19: all attempts failed, 20: retry with a lower price, 21: load succeeded
    Handler handler = new Handler(){
          // Handler() binds to the Looper of the thread that constructs this manager, so these
          // callbacks run on that thread.
          @Override
         public void handleMessage(@NonNull Message msg) {
              switch (msg.what){
                  case 21:
                      {
                          retryCount = 0;
                          Log.d(LOG_TAG, "==21广告拉取成功  tryAgain "+ retryCount );
                          if(listener != null)
                              listener.onAdLoaded(adTypeAndPriceType);
                      }
                      break;
                  case 19:
                      {
                          Log.d(LOG_TAG, "第三次拉取失败结果 adTypeAndPriceType" + adTypeAndPriceType);
                          if(listener != null)
                              listener.onAdLoadFailed( adTypeAndPriceType,9999,adTypeAndPriceType + "  " + lastError);

                          // The counter is reset after the listener is notified, so the next load
                          // cycle starts again from the high tier.
                          retryCount = 0;
                      }
                      break;
                  case 20:
                          // Trace: the first 20 sets retryCount to 1 and loads the M tier, the
                          // second sets it to 2 and loads the L tier, and the third sets it to 3
                          // and posts 19 after 100 ms. Message 19 reports error code 9999 and
                          // resets the counter to 0.
                          retryCount += 1;
                          if(retryCount == 1) {
                              String adType = String.valueOf(AdType.OPEN);
                              PriceType price = PriceType.M;
                              Log.d(LOG_TAG, "load ad 重试第一次  拉取中价广告 adType "+ adType + " PriceType" + price +" tryAgain  "+retryCount);
                              loadAd(price, loadTimeout);
                          } else if(retryCount == 2) {
                              String adType = String.valueOf(AdType.OPEN);
                              PriceType price = PriceType.L;
                              Log.d(LOG_TAG, "load ad  重试第二次 拉取中价广告 adType "+ adType + " PriceType" + price +" tryAgain  "+retryCount);
                              loadAd(price, loadTimeout);
                          } else {
                              handler.sendEmptyMessageDelayed(19,100);
                          }
                      Log.d(LOG_TAG, "==     开始重试拉取广告  tryAgain " + retryCount);
                      break;
              }
        }
    };
    /**
     * Requires an enabled manager. While the cached ad is fresh, it reports success after 500 ms
     * instead of starting a new load.
     */
    public void loadAd(PriceType priceType, int loadTimeout){
        this.loadTimeout = loadTimeout;
        if(enabled) {
            if (!isAdAvailable()) {
                lastError = "";

                AdType adType = AdType.OPEN;
                adTypeAndPriceType = adType + "__" + priceType.value;
                String adUnitId = AdManager.getInstance().getAdUnitId(adType, priceType);
                // Only a high-price request resets the counter, so the M and L retries keep their
                // count and the fallback cannot loop.
                if(PriceType.H.equals(priceType))
                    retryCount = 0;
                Log.d(LOG_TAG, " 拉取广告 loadAd adType " + adType + " PriceType  " + priceType.value + " AD_UNIT_ID " + adUnitId);
            } else {
                Log.i(LOG_TAG, "== onAdLoaded 拉取成功  adType " + AdType.OPEN + " PriceType  " + priceType.value + " open Ad ");
                retryCount = 0;
                handler.sendEmptyMessageDelayed(21,500);
            }
        }else {
            handler.sendEmptyMessageDelayed(19,100);
        }
    }

    public AppOpenCallback getListener() {
        return listener;
    }

    /**
     * An ad counts as available only while its load time is less than 4 hours old.
     */
    public boolean isAdAvailable() {
        return isWithinHours(4L);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns this so calls can be chained with setEnabled.
     */
    public AppOpenManager setListener(AppOpenCallback listener) throws Throwable {
        this.listener = listener;
        return this;
    }

    public AppOpenManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * The ad can be shown only when no ad is showing, the ad is fresh and an activity is held.
     * Otherwise a new load starts at the high tier, using the timeout from the last loadAd call,
     * which is 0 if loadAd was never called.
     */
    public void showAdIfAvailable(){
        if(enabled) {
            if (!showing&& isAdAvailable() && activity!= null) {
                Log.d(LOG_TAG, "tiktok==AppOpenManager " + "showAdIfAvailable 展示广告");
            } else {
                Log.d(LOG_TAG, " 广告无填充" + "  Can not show ad");
                PriceType priceType = PriceType.H;
                Log.e(LOG_TAG, "== 广告无填充 loadAd " + " 广告无填充 预加载下一个广告  PriceType " + priceType);
                loadAd(priceType, loadTimeout);
            }
        }else {
            handler.sendEmptyMessageDelayed(19,100);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the stored activity whenever any destroyed activity is reported, not only the
        // stored one, so afterwards showAdIfAvailable takes the reload branch.
        this.activity = null;
    }
}
