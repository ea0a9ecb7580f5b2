/*
 * Mutable event holding a task type, an error code and a text; receivers choose how to handle it
 * from errorCode.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * Failure of a WebView parse. Codes: 1000 page error, 1001 video restricted or not found,
 * 1002 invalid link.
 */
public class MyWebViewErrorEvent {
    /**
     * No task type values are defined here; it reads 0 when never set.
     */
    private int taskType;
    private int errorCode;
    private String description;

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
