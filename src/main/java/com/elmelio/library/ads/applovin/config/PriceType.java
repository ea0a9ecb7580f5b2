/*
 * Each tier holds its index as a string, read through value or getValue.
 */
package com.elmelio.library.ads.applovin.config;

/**
 * Price tier of an ad unit: 0 high, 1 middle, 2 low.
 */
public enum PriceType {
    H("0"),
    M("1"),
    L("2");

    public final String value;

    PriceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
