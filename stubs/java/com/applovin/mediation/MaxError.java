// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// The error a failed load reports (the stand-in reports "no fill" for every load).
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
