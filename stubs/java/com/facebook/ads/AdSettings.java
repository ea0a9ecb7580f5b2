// Stand-in for Meta Audience Network's AdSettings (com.facebook.android:audience-network-sdk, not served
// here). It only keeps the data processing options the app sets; no ad network is contacted.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options != null ? options.clone() : new String[0];
    }
}
