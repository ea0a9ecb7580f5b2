// Stand-in for the AppLovin MAX SDK (com.applovin:applovin-sdk, not served here).
// The ad formats the app names when it builds an ad view.
package com.applovin.mediation;

/**
 * Only BANNER and MREC exist in this stub; the SDK defines more formats, such as LEADER.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
