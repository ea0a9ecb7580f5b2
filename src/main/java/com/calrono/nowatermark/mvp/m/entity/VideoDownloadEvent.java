/*
 * Carries one isAutoDownload flag, which is passed to the constructor and can be changed later
 * through setAutoDownload. There is no other state and no checks.
 */
package com.calrono.nowatermark.mvp.m.entity;

public class VideoDownloadEvent {
    private boolean isAutoDownload;

    public VideoDownloadEvent(boolean isAutoDownload){
        this.isAutoDownload = isAutoDownload;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }
}
