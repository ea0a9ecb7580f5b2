// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// Reports what every load gets from this stand-in: no fill, through the listener the app set, posted
// on the main Looper as the real SDK calls back on the main thread.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

final class NoFill implements MaxError {
    /** The SDK's code for "no ad to serve". */
    static final int NO_FILL = 204;

    private NoFill() {
    }

    static void report(final String adUnitId, final MaxAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, new NoFill()));
    }

    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    @Override
    public String toString() {
        return "MaxError{code=" + NO_FILL + ", message=No Fill}";
    }
}
