// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// Revenue callback of a displayed ad; never called by the stand-in, which displays no ad.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
