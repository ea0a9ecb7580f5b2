/*
 * Drives a single interstitial request from IndexFragment. onLoaded shows the ad only while the
 * fragment is still waiting for it. The display, hide and failure callbacks clear the loading
 * flags both in the fragment and in TtdApplication. After a hide or a failed display, the action
 * held for the ad resumes, chosen by type: type 1 calls openPlayer or resetAdLoadingDelayed, and
 * type 4 calls downloadAfterAd. After a failed load, that step is left to an AdDismissCallback.
 * Every callback except onRevenuePaid reports to the presenter's logAdEvent, with durations
 * measured from startTime or the fragment's interstitialStartTime.
 */
package com.calrono.nowatermark.mvp.v.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.InterstitialAdManager;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.tools.TimeUtils;
import com.calrono.nowatermark.tools.LogUtils;

import java.util.Date;

class AdLoadListener implements InterstitialAdManager.InterstitialAdListener {
    /**
     * Only the values 1 and 4 trigger a follow-up action; any other type just clears the flags.
     */
    final int type;
    final IndexFragment indexFragment;
    final Activity activity;
    /**
     * Subtracted from new Date().getTime() to give the load duration, so it must be in epoch
     * milliseconds. For example, a start at 5,000 and a load at 6,200 is reported as 1,200.
     */
    final long startTime;

    AdLoadListener(IndexFragment indexFragment, Activity activity, long startTime, int type) {
        this.indexFragment = indexFragment;
        this.activity = activity;
        this.startTime = startTime;
        this.type = type;
    }

    @Override
    public void onDisplayed(String adUnitId, String networkName) {
        // The type is not used here, so a displayed ad does not resume the held action; that waits
        // for onHidden.
        this.indexFragment.setAdLoadingCallback(false, null);
        this.indexFragment.interstitialLoading = false;
        // Each terminal callback clears the fragment's interstitialLoading and the application's
        // isLoadingAds, so the next request is not blocked.
        TtdApplication.getInstance().isLoadingAds = false;
        TtdApplication.getInstance().recordInterstitialShowTime();
        TtdApplication.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success", "showAdMobSuccess", "广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
        TtdApplication.getInstance().logEvent(adUnitId + "_ad_show_success", "showAdMobSuccess", "广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
        TtdApplication.getInstance().addInterstitialCount(1);
        // A failing logging call is caught and printed, so event logging never breaks the ad flow.
        try {
            long time = new Date().getTime();
            // The duration covers the time from the show call in onLoaded, where
            // interstitialStartTime is set, up to display. For example, 10,000 to 10,350 gives
            // 350.
            this.indexFragment.mPresenter.logAdEvent(adUnitId, 2, 1, 2, time, networkName, time - this.indexFragment.interstitialStartTime, this.indexFragment.interstitialRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayFailed(String adUnitId, String networkName) {
        this.indexFragment.interstitialLoading = false;
        TtdApplication.getInstance().isLoadingAds = false;
        this.indexFragment.setAdLoadingCallback(false, null);
        // This is the same dispatch as onHidden and AdDismissCallback, so a failed display still
        // lets the held action continue.
        if (this.type == 1) {
            if (this.indexFragment.forceLoadAds != 1) {
                this.indexFragment.openPlayer();
            } else {
                this.indexFragment.resetAdLoadingDelayed();
            }
        } else if (this.type == 4) {
            this.indexFragment.downloadAfterAd(this.indexFragment.useWebviewParse);
        }
        try {
            long time = new Date().getTime();
            this.indexFragment.mPresenter.logAdEvent(adUnitId, 2, 2, 2, time, networkName, time - this.indexFragment.interstitialStartTime, this.indexFragment.interstitialRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHidden(String adUnitId, String networkName) {
        this.indexFragment.setAdLoadingCallback(false, null);
        this.indexFragment.interstitialLoading = false;
        TtdApplication.getInstance().isLoadingAds = false;
        LogUtils.log("tiktok== closeAd   isShowInterstitialAd " + this.indexFragment.interstitialLoading);
        if (this.type == 1) {
            if (this.indexFragment.forceLoadAds != 1) {
                this.indexFragment.openPlayer();
            } else {
                this.indexFragment.resetAdLoadingDelayed();
            }
        } else if (this.type == 4) {
            this.indexFragment.downloadAfterAd(this.indexFragment.useWebviewParse);
        }
        try {
            // A duration of 0 is passed, so the time the ad stayed open is not measured.
            this.indexFragment.mPresenter.logAdEvent(adUnitId, 3, 1, 2, new Date().getTime(), networkName, 0, this.indexFragment.interstitialRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRevenuePaid(String adUnitId, String eventName, Bundle params, boolean isPreloading, String networkName) {
        // Only forwards revenue; it leaves the loading flags and the held action untouched.
        TtdApplication.getInstance().logAdRevenue(adUnitId, eventName, params);
    }

    @Override
    public void onLoadFailed(String adUnitId, String lastError, boolean isPreloading, String networkName) {
        this.indexFragment.interstitialLoading = false;
        TtdApplication.getInstance().isLoadingAds = false;
        // Rather than resuming here, it hands the fragment a callback built from this listener, so
        // the type 1 or type 4 action runs from AdDismissCallback.onTimeout.
        this.indexFragment.setAdLoadingCallback(true, new AdDismissCallback(this));
        try {
            long time = new Date().getTime();
            this.indexFragment.mPresenter.logAdEvent(adUnitId, 1, 2, 2, time, networkName, time - this.startTime, this.indexFragment.interstitialRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClicked(String adUnitId, String networkName) {
        try {
            long time = new Date().getTime();
            // Click events only log, with a duration of 0, and change no state.
            this.indexFragment.mPresenter.logAdEvent(adUnitId, 5, 1, 2, time, networkName, 0, this.indexFragment.interstitialRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaded(String adUnitId, boolean newlyLoaded, boolean isPreloading, String networkName) {
        this.indexFragment.setAdLoadingCallback(false, null);
        // If the fragment has already stopped waiting, the ad is loaded but not shown.
        if (this.indexFragment.interstitialLoading) {
            try {
                this.indexFragment.interstitialStartTime = new Date().getTime();
                this.indexFragment.mPresenter.logAdEvent(adUnitId, 10, 0, 2, this.indexFragment.interstitialStartTime, networkName, 0, this.indexFragment.interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AdManager.getInstance().getInterstitialManager().showInterstitial(this.activity);
        }
        // Both flags are cleared after showInterstitial has been called, whether or not the ad was
        // shown.
        TtdApplication.getInstance().isLoadingAds = false;
        this.indexFragment.interstitialLoading = false;
        // Both branches of the try return, so the log line below runs only when newlyLoaded is
        // false.
        if (newlyLoaded) {
            LogUtils.log("INTERSTITIA_fetchAdSuccess  全新加载成功" + this.indexFragment.getClass().getName());
            try {
                long time = new Date().getTime();
                this.indexFragment.mPresenter.logAdEvent(adUnitId, 1, 1, 2, time, networkName, time - this.startTime, this.indexFragment.interstitialRequestTime);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                return;
            }
        }
        // Reached when the ad was already filled, so no load duration is reported.
        LogUtils.log("INTERSTITIA_fetchAdSuccess  存在已经填充" + this.indexFragment.getClass().getName());
    }
}
