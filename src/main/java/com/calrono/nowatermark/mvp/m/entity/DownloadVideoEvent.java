/*
 * Mutable carrier of one download update. A sender sets only the fields that its code needs, and
 * the rest keep Java defaults of 0 or null, so receivers should branch on code before reading the
 * others.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * Download state for the result page. Codes: 6665 started, 6666 success, 6667 failed,
 * 6668 progress.
 */
public class DownloadVideoEvent {
    private int code;
    private String error;
    private String videoUrl;
    /**
     * No values for this type are defined here; it reads 0 when never set.
     */
    private int downloadType;
    /**
     * The downloaded video; it stays null until a sender sets it, so readers should check for null
     * first.
     */
    private NwVideoInfo videoDownloaded;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public NwVideoInfo getVideoDownloaded() {
        return videoDownloaded;
    }

    public void setVideoDownloaded(NwVideoInfo videoDownloaded) {
        this.videoDownloaded = videoDownloaded;
    }
}
