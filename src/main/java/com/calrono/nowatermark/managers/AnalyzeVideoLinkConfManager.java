/*
 * Keeps one process-wide instance that holds two request configuration objects, one of each type,
 * for the video link analysis. Each getter creates a default object the first time the field is
 * unset and logs it as JSON, so callers never have to check for an empty configuration. Each
 * setter replaces the held object, and later getters return that replacement until it is set
 * again. Only getInstance takes a lock; the getters and setters read and write the fields without
 * one.
 */
package com.calrono.nowatermark.managers;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.mvp.m.entity.AnalyzeVideoLinkMusicaldownConf;
import com.calrono.nowatermark.mvp.m.entity.AnalyzeVideoLinkTikmateConf;
import com.calrono.nowatermark.tools.LogUtils;

/**
 * 请求信息配置
 */
public class AnalyzeVideoLinkConfManager {
    /**
     * 声明单例
     */
    private static AnalyzeVideoLinkConfManager instance;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops a second
     * instance when two threads both pass the outer check before either one assigns it.
     */
    public static AnalyzeVideoLinkConfManager getInstance() {
        if (instance == null) {
            synchronized (AnalyzeVideoLinkConfManager.class) {
                if (instance == null) {
                    instance = new AnalyzeVideoLinkConfManager();
                }
            }
        }
        return instance;
    }

    private AnalyzeVideoLinkMusicaldownConf musicaldownConf;

    /**
     * 获取 musicaldownConf 配置
     */
    public AnalyzeVideoLinkMusicaldownConf getMusicaldownConf() {
        if (ValidUtils.isNull(musicaldownConf)) {
            musicaldownConf = new AnalyzeVideoLinkMusicaldownConf();
            // The new default is serialized with Gson only so the log shows its starting values; a
            // new Gson object is built for each such call.
            LogUtils.log("MyWebViewManager  analyzeVideoLinkMusicaldownConf " + new com.google.gson.Gson().toJson(musicaldownConf));
        }
        return musicaldownConf;
    }

    private AnalyzeVideoLinkTikmateConf tikmateConf;

    /**
     * 获取 AnalyzeVideoLinkTikmateConf 配置
     */
    public AnalyzeVideoLinkTikmateConf getTikmateConf() {
        if (ValidUtils.isNull(tikmateConf)) {
            tikmateConf = new AnalyzeVideoLinkTikmateConf();
            LogUtils.log("MyWebViewManager  analyzeVideoLinkTikmateConf " + new com.google.gson.Gson().toJson(tikmateConf));
        }
        return tikmateConf;

    }


    /**
     * 更新 musicaldownConf 数据
     *
     * @param musicaldownConf 配置信息
     */
    public void setMusicaldownConf(AnalyzeVideoLinkMusicaldownConf musicaldownConf) {
        LogUtils.log("MyWebViewManager  setCheckVideoLinkMusicaldownConf ");
        // Passing null here makes the next getMusicaldownConf call build and log a fresh default.
        this.musicaldownConf = musicaldownConf;
    }

    /**
     * 设置 AnalyzeVideoLinkTikmateConf 数据
     *
     * @param tikmateConf 配置信息
     */
    public void setTikmateConf(AnalyzeVideoLinkTikmateConf tikmateConf) {
        LogUtils.log("MyWebViewManager  setCheckVideoLinkTikmateConf ");
        // As with the musicaldown setter, storing null makes the next getTikmateConf call recreate
        // a default object.
        this.tikmateConf = tikmateConf;
    }

}
