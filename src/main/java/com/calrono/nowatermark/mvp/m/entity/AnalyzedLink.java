/*
 * Maps one parse attempt to a Sugar ORM row. A record is written only when save is called on it,
 * and the public no-argument constructor is what Sugar uses to rebuild rows when reading.
 */
package com.calrono.nowatermark.mvp.m.entity;

import com.orm.SugarRecord;

/**
 * One row of the parse history (table ANALYZED_LINK). parsingStatus is 1 for success and 2 for
 * failure; parsingTime is in epoch milliseconds.
 */
public class AnalyzedLink extends SugarRecord {
    private String url;
    /**
     * A new record holds 0, which is neither success nor failure, until the status is set.
     */
    private int parsingStatus;
    /**
     * Stored as a long because epoch milliseconds overflow an int, whose limit is about 2.1
     * billion.
     */
    private long parsingTime;
    private String platform;
    private String coverPath;
    private String wmVideoUrl;

    public AnalyzedLink() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getParsingStatus() {
        return parsingStatus;
    }

    public void setParsingStatus(int parsingStatus) {
        this.parsingStatus = parsingStatus;
    }

    public long getParsingTime() {
        return parsingTime;
    }

    public void setParsingTime(long parsingTime) {
        this.parsingTime = parsingTime;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getWmVideoUrl() {
        return wmVideoUrl;
    }

    public void setWmVideoUrl(String wmVideoUrl) {
        this.wmVideoUrl = wmVideoUrl;
    }
}
