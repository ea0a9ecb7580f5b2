/*
 * Carries one int tab, which is given in the constructor and exposed only through a getter.
 */
package com.calrono.nowatermark.mvp.m.entity;

public class SwitchTabEvent {
    int tab;

    public SwitchTabEvent(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }
}
