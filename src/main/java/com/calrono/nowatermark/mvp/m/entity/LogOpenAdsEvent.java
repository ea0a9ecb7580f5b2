/*
 * Ad event record with the same getters as LogAdsEvent, but its constructor takes no timing
 * arguments. The five descriptive fields are final, while the two long fields are not final,
 * although no method writes to them after construction.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * One banner/open ad event. Its posters pass no duration, so timeConsume stays 0; the request id
 * is the creation time, as the start time is for LogAdsEvent.
 */
public class LogOpenAdsEvent {
    private final String unitName;
    private final int action;
    private final int result;
    private final int format;
    private final String networkName;
    private long timeConsume;
    private long requestId;

    public LogOpenAdsEvent(String unitName, int action, int result, int format, String networkName) {
        this.unitName = unitName;
        this.action = action;
        this.result = result;
        this.format = format;
        this.networkName = networkName;
        // Wall-clock milliseconds, so two events created within the same millisecond share the
        // same id.
        this.requestId = System.currentTimeMillis();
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
