/*
 * Immutable record of one ad load attempt. Every field is set once in the constructor and exposed
 * by a getter, ready to be copied into the upload request.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * One ad load result, forwarded by MainActivity to the ad-log upload.
 */
public class LogAdsEvent {
    private final String unitName;
    private final int action;
    private final int result;
    private final int format;
    private final String networkName;
    /**
     * The duration comes from the poster; this class does no timing itself.
     */
    private final long timeConsume;
    /**
     * Passed in by the poster rather than generated here, unlike LogOpenAdsEvent, which stamps its
     * own creation time.
     */
    private final long requestId;

    public LogAdsEvent(String unitName, int action, int result, int format, String networkName, long timeConsume, long requestId) {
        this.unitName = unitName;
        this.action = action;
        this.result = result;
        this.format = format;
        this.networkName = networkName;
        this.timeConsume = timeConsume;
        this.requestId = requestId;
    }

    public String getUnitName() {
        return unitName;
    }

    public int getAction() {
        return action;
    }

    public int getResult() {
        return result;
    }

    public int getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }

    public long getTimeConsume() {
        return timeConsume;
    }

    public long getRequestId() {
        return requestId;
    }
}
