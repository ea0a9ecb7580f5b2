/*
 * Holds size and download state for one video file: the total fileSize, downloadingFileSize,
 * downloadingPb, a taskCode, the videoUrl and an isDownloaded flag. The setters store values as
 * given, with no range checks and no check between the two sizes.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

public class VideoDownloadFileInfo implements Serializable {
    long fileSize;
    int downloadingPb;
    long downloadingFileSize;
    int taskCode;
    String videoUrl;
    boolean isDownloaded;

    /**
     * Leaves every field at its default: the numbers are 0, videoUrl is null and isDownloaded is
     * false.
     */
    public VideoDownloadFileInfo() {
    }

    public long getDownloadingFileSize() {
        return downloadingFileSize;
    }

    public int getDownloadingPb() {
        return downloadingPb;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getTaskCode() {
        return taskCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setDownloadingFileSize(long downloadingFileSize) {
        this.downloadingFileSize = downloadingFileSize;
    }

    public void setDownloadingPb(int downloadingPb) {
        this.downloadingPb = downloadingPb;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Fills only fileSize, downloadingPb and downloadingFileSize. taskCode stays 0, videoUrl stays
     * null and isDownloaded stays false, so callers must set those afterwards if they need them.
     */
    public VideoDownloadFileInfo(long fileSize, int downloadingPb, long downloadingFileSize){
        this.fileSize = fileSize;
        this.downloadingPb = downloadingPb;
        this.downloadingFileSize = downloadingFileSize;
    }

}
