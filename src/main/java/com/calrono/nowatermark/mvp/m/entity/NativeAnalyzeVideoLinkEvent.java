/*
 * Carries one video link request between components as a plain bean: callers fill it through the
 * setters, and readers get each field back through BaseBean's opt helpers instead of the raw
 * field.
 */
package com.calrono.nowatermark.mvp.m.entity;

public class NativeAnalyzeVideoLinkEvent extends BaseBean {
    /**
     * Starts as an empty string, unlike the other String fields, which stay null until their
     * setters run.
     */
    private String cover = "";
    private String oldVideoUrl;
    private String platform;
    /**
     * Starts at 6 unless setTaskType is called.
     */
    private int taskType = 6;
    private String text;
    private boolean isSuccess;
    private String videoUrl;

    public String getCover() {
        return optString(cover);
    }

    public String getOldVideoUrl() {
        return optString(oldVideoUrl);
    }

    public String getPlatform() {
        // Passes "Tiktok" to optString as a second argument, the only getter in this class that
        // supplies one.
        return optString(platform, "Tiktok");
    }

    public int getTaskType() {
        return optInteger(taskType);
    }

    public String getText() {
        return optString(text);
    }

    public String getVideoUrl() {
        return optString(videoUrl);
    }

    public boolean isSuccess() {
        return optBoolean(isSuccess,false);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setOldVideoUrl(String oldVideoUrl) {
        this.oldVideoUrl = oldVideoUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
