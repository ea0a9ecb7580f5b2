// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// A served ad; the stand-in never serves one, so the app only meets this type in its listeners.
package com.applovin.mediation;

/**
 * The SDK's MaxAd also has getters such as getAdUnitId() and getFormat(); this stub has only
 * getNetworkName().
 */
public interface MaxAd {
    String getNetworkName();
}
