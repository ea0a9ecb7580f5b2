/*
 * Wraps one flag, isAnalyticPriority, which is given at construction and can be changed through
 * setAnalyticPriority. The class has no other state or behavior.
 */
package com.calrono.nowatermark.mvp.m.entity;

public class PurchaseVideoDownloadNum {
    boolean isAnalyticPriority;

    public PurchaseVideoDownloadNum(boolean isAnalyticPriority) {
        this.isAnalyticPriority = isAnalyticPriority;
    }

    public boolean isAnalyticPriority() {
        return isAnalyticPriority;
    }

    public void setAnalyticPriority(boolean analyticPriority) {
        isAnalyticPriority = analyticPriority;
    }
}
