/*
 * Serializable base with no state of its own that offers protected null-coalescing helpers for
 * subclasses to call inside their getters.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/**
 * Base of the app's events. The opt helpers give the value, or a fallback when it is null, so
 * getters never hand out null strings.
 */
public class BaseBean implements Serializable {

    public BaseBean() {
    }

    protected String optString(String value) {
        return optString(value, "");
    }

    protected String optString(String value, String fallback) {
        return value != null ? value : fallback;
    }

    /**
     * A null Integer becomes 0, so a missing number reads the same as an explicit zero.
     */
    protected int optInteger(Integer value) {
        return value != null ? value : 0;
    }

    protected boolean optBoolean(Boolean value, boolean fallback) {
        return value != null ? value : fallback;
    }
}
