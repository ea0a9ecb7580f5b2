// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// Callbacks of a banner / MREC view: the full-screen ones plus expand / collapse.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
