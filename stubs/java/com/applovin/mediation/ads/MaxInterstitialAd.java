// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// An interstitial ad: every loadAd() reports a load failure (no fill) to the listener, isReady() stays
// false, and showAd() has nothing to show.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        NoFill.report(adUnitId, listener);
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
        // The SDK shows the loaded ad full screen; this stub only logs a warning, since isReady()
        // is always false.
        Log.w("MaxInterstitialAd", "showAd before an ad is ready: " + adUnitId);
    }
}
