/*
 * Holds one isRewarded flag, which is given at construction and can be changed through
 * setRewarded. The class is Serializable and has no other state.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

public class ShowAnalysisResult implements Serializable {
    boolean isRewarded;

    public ShowAnalysisResult(boolean isRewarded) {
        this.isRewarded = isRewarded;
    }

    public boolean isRewarded() {
        return isRewarded;
    }

    public void setRewarded(boolean rewarded) {
        isRewarded = rewarded;
    }
}
