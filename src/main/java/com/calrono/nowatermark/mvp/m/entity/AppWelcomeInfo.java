/*
 * Immutable value for one guide page, holding three texts and an image, all set in the constructor
 * and only read through getters afterwards.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * One page of the welcome guide.
 */
public class AppWelcomeInfo {
    private final String title;
    private final String explain;
    /**
     * An Android resource id, not a pixel size or a list index.
     */
    private final int imgResId;
    private final String btnNext;

    public AppWelcomeInfo(String title, String explain, int imgResId, String btnNext) {
        this.title = title;
        this.explain = explain;
        this.imgResId = imgResId;
        this.btnNext = btnNext;
    }

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getBtnNext() {
        return btnNext;
    }
}
