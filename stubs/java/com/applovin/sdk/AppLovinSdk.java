// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here): the SDK object the
// app initialises. Initialisation always completes (the listener is called on the main thread with a
// configuration), and no ad is ever served by the ad classes in com.applovin.mediation.ads.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    private static AppLovinSdk instance;

    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        // The configuration is built at once from the context, where the SDK fetches its own. So
        // in this stub the listener is always called, one main-loop turn later, and never gets a
        // failure.
        final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(context);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
        }
    }

    /** There is no mediation network behind this stand-in, so there is nothing to debug. */
    public void showMediationDebugger() {
        Log.i(TAG, "no mediation networks (stand-in SDK), provider " + mediationProvider);
    }
}
