/*
 * Carries a single int adsType, which is set in the constructor and can be read or replaced
 * afterwards. The class is Serializable and has no other state.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/*
触发当天广告播放上限事件
 */
public class ReachAdsDailyLimitEvent implements Serializable {
    private int adsType;

    public ReachAdsDailyLimitEvent(int adsType) {
        this.adsType = adsType;
    }

    public int getAdsType() {
        return adsType;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }
}
