/*
 * Persists one downloaded video through Sugar ORM, where each instance maps to a table row. The
 * url field is marked unique, and isShowInterstitialAd is left out of the table. The getters for
 * cover, fileName, text and url replace any value that ValidUtils.isValid rejects with "", and the
 * other getters return fields as stored. The class also implements Serializable, so the whole
 * object, including the ignored flag, can go through Java serialization.
 */
package com.calrono.nowatermark.mvp.m.entity;

import com.orm.SugarRecord;
import com.calrono.jess.arms.utils.ValidUtils;

import java.io.Serializable;

import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

public class NwVideoInfo extends SugarRecord implements Serializable {
    /**
     * Maps to a UNIQUE column, so the table cannot hold two rows with the same url.
     */
    @Unique
    String url;
    String text;
    String cover;
    String coverName;
    String coverPath;
    String platform;
    String wmVideoUrl;
    long fileSize;
    long downloadTime;
    long createTime;
    /**
     * An int rather than a boolean, and nothing in this class limits its values.
     */
    int downloadSuccess;
    String fileName;
    String filePath;
    /**
     * Sugar skips this field when saving and loading, so a loaded instance has it as false.
     * Because it is not transient, it still goes through Java serialization.
     */
    @Ignore
    boolean isShowInterstitialAd;

    /**
     * Sugar ORM builds instances through this no-arg constructor when it reads rows, so it must
     * stay.
     */
    public NwVideoInfo() {
    }

    public String getCover() {
        return ValidUtils.isValid(cover)?cover:"";
    }

    public String getCoverName() {
        return coverName;
    }

    public String getCoverPath() {
        return coverPath;
    }
    public  long getCreateTime(){
        return createTime;
    }

    public int getDownloadSuccess() {
        return downloadSuccess;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public String getFileName() {
        return ValidUtils.isValid(fileName)?fileName:"";
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getPlatform() {
        return platform;
    }

    public String getText() {
        return ValidUtils.isValid(text)?text:"";
    }

    public String getUrl() {
        return ValidUtils.isValid(url)?url:"";
    }

    public String getWmVideoUrl() {
        return wmVideoUrl;
    }

    public boolean isShowInterstitialAd() {
        return isShowInterstitialAd;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDownloadSuccess(int downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShowInterstitialAd(boolean showInterstitialAd) {
        isShowInterstitialAd = showInterstitialAd;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWmVideoUrl(String wmVideoUrl) {
        this.wmVideoUrl = wmVideoUrl;
    }

    /**
     * Sets eleven fields. createTime and downloadSuccess stay 0 and isShowInterstitialAd stays
     * false until their setters run.
     */
    public NwVideoInfo(String url, String text, String cover, String coverName, String coverPath,
                       String platform, String wmVideoUrl, long fileSize, long downloadTime, String fileName,
                       String filePath) {
        this.url = url;
        this.text = text;
        this.cover = cover;
        this.coverName = coverName;
        this.coverPath = coverPath;
        this.platform = platform;
        this.wmVideoUrl = wmVideoUrl;
        this.fileSize = fileSize;
        this.downloadTime = downloadTime;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "";
    }
}
