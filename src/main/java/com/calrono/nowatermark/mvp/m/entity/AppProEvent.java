/*
 * Immutable one-flag event: the flag is fixed in the constructor and can only be read back through
 * isShowFreeLout.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * Asks MainActivity to open the subscription dialog; the flag shows its free-download button.
 */
public class AppProEvent {
    private final boolean showFreeLout;

    public AppProEvent(boolean showFreeLout) {
        this.showFreeLout = showFreeLout;
    }

    public boolean isShowFreeLout() {
        return showFreeLout;
    }
}
