// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// The reward of a rewarded ad; never granted by the stand-in, which serves no ad.
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();

    String getLabel();
}
