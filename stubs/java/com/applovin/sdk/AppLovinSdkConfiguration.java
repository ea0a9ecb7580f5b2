// Stand-in for the AppLovin MAX SDK's configuration object (not served here). The country code is the
// device's own region instead of the one the ad server would look up.
package com.applovin.sdk;

import android.content.Context;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        this.countryCode = (locale != null ? locale : Locale.getDefault()).getCountry();
    }

    public String getCountryCode() {
        return countryCode;
    }
}
