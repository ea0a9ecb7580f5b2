/*
 * Carries the outcome of a video link analysis: a success flag, an error code, a description,
 * text, a cover and the resulting video URLs. Fields are set one by one. Most getters pass their
 * field through BaseBean's opt helpers, while the backup URL and URL list getters return the
 * stored reference as it is.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.util.List;

public class NativeAnalyzeVideoLinkResEvent extends BaseBean {
    private String backupVideoUrl;
    private String cover = "";
    private String description;
    private int errorCode;
    private String oldVideoUrl;
    /**
     * Starts as "Tik tok" unless setPlatform is called, and the getter passes "Tiktok" to
     * optString as its second argument.
     */
    private String platform = "Tik tok";
    private int taskType = 6;
    private String text;
    private boolean isSuccess;
    /**
     * Package-private with no initializer, so it stays null until setVideoUrlList runs, and
     * getVideoUrlList returns that same list reference.
     */
    List<String> videoUrlList;

    public String getBackupVideoUrl() {
        // Returns the field directly, so it can be null, while the other String getters go through
        // optString.
        return backupVideoUrl;
    }

    public String getCover() {
        return optString(cover);
    }

    public String getDescription() {
        return optString(description);
    }

    public int getErrorCode() {
        return optInteger(errorCode);
    }

    public String getOldVideoUrl() {
        return optString(oldVideoUrl);
    }

    public String getPlatform() {
        return optString(platform, "Tiktok");
    }

    public int getTaskType() {
        return optInteger(taskType);
    }

    public String getText() {
        return optString(text);
    }

    public boolean isSuccess() {
        return optBoolean(isSuccess,false);
    }

    public void setBackupVideoUrl(String backupVideoUrl) {
        this.backupVideoUrl = backupVideoUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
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

    public List<String> getVideoUrlList() {
        return videoUrlList;
    }

    public void setVideoUrlList(List<String> videoUrlList) {
        this.videoUrlList = videoUrlList;
    }
}
