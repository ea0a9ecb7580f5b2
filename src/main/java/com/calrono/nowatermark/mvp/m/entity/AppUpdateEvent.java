/*
 * Immutable pair of an auto-update flag and a URL, both set once in the constructor and only read
 * afterwards, since the class has no setters.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * Posted when the server demands an update; carries the store URL.
 */
public class AppUpdateEvent {
    private final boolean mIsAutoUpdateApp;
    private final String updateUrl;

    public AppUpdateEvent(boolean mIsAutoUpdateApp, String updateUrl) {
        this.mIsAutoUpdateApp = mIsAutoUpdateApp;
        this.updateUrl = updateUrl;
    }

    public boolean ismIsAutoUpdateApp() {
        return mIsAutoUpdateApp;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
