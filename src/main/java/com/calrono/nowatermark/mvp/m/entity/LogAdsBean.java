/*
 * Mutable Serializable answer with two flags kept as boxed Integer, so a field missing from the
 * answer stays null instead of turning into 0.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/**
 * Answer of the ad-log upload: whether the server bans this IP or device (1 = banned).
 */
public class LogAdsBean implements Serializable {
    private Integer isIpBan;
    private Integer isDeviceBan;

    /**
     * May return null, so check for null or compare with equals before unboxing.
     */
    public Integer getIsIpBan() {
        return isIpBan;
    }

    public void setIsIpBan(Integer isIpBan) {
        this.isIpBan = isIpBan;
    }

    public Integer getIsDeviceBan() {
        return isDeviceBan;
    }

    public void setIsDeviceBan(Integer isDeviceBan) {
        this.isDeviceBan = isDeviceBan;
    }
}
