/*
 * Immutable event holding one int tab index, set in the constructor and read through
 * getCurrentPosition, with no bounds check.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * Posted when the bottom tab changes; carries the index of the tab now shown.
 */
public class SwitchMoreWallet {
    private final int currentPosition;

    public SwitchMoreWallet(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
