// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// Callbacks of a rewarded ad: the full-screen ones plus reward and video start / completion.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);
}
