// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// A banner / MREC ad view: a real, empty FrameLayout. Every loadAd() reports a load failure (no fill)
// to the listener; nothing is ever shown in it, so refresh has nothing to do and no revenue is paid.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // The SDK requests an ad here; this stub only posts a no-fill failure to the main Looper,
        // so it comes after loadAd returns, and never if no listener was set first.
        NoFill.report(adUnitId, listener);
    }

    public void startAutoRefresh() {
        // No ad is ever shown, so there is nothing to refresh.
    }

    public void stopAutoRefresh() {
        // No ad is ever shown, so there is nothing to refresh.
    }

    public void destroy() {
        // Nothing was loaded, so only the listeners are let go.
        listener = null;
        revenueListener = null;
    }
}
