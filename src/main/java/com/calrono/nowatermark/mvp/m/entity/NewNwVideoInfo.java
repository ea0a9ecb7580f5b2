/*
 * Holds one parsed result: a caption, a cover, a platform, an int type, a list of image URLs, a
 * nested VideoInfo and two URLs. It is Serializable, and so is the nested VideoInfo, which has to
 * stay that way for the outer object to serialize. Only getText normalizes its value. Every other
 * getter returns the field as stored, so callers must handle null.
 */
package com.calrono.nowatermark.mvp.m.entity;

import com.calrono.jess.arms.utils.ValidUtils;

import java.io.Serializable;
import java.util.List;

public class NewNwVideoInfo implements Serializable {
    /**
     * Starts as an empty string, while the other reference fields start null.
     */
    private String cover = "";
    private String platform;
    /**
     * A plain int with no checks, so it is 0 until setType is called.
     */
    private int type;
    private VideoInfo videoInfo;
    private String text;
    private List<String> images;
    private String oldUrl;
    private String url;

    public String getCover() {
        return cover;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOldUrl() {
        return oldUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public String getText() {
        // Returns "" whenever ValidUtils.isValid rejects the stored text, so callers never receive
        // the rejected value.
        return ValidUtils.isValid(text) ? text : "";
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Groups a main URL, a backup URL and a cover. This cover is separate from the outer cover
     * field and has no empty-string default.
     */
    public static class VideoInfo implements Serializable {
        private String backupVideoUrl;
        private String cover;
        private String url;

        public String getBackupVideoUrl() {
            return backupVideoUrl;
        }

        public String getCover() {
            return cover;
        }

        public String getUrl() {
            return url;
        }

        public void setBackupVideoUrl(String backupVideoUrl) {
            this.backupVideoUrl = backupVideoUrl;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
