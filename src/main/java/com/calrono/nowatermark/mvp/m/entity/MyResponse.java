/*
 * Generic mutable envelope where T is the payload type chosen at each call site. The default
 * constructor and the setters let the envelope be filled one field at a time.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/**
 * Envelope of every API answer: code 0 is success, detail is the server message and response the
 * payload.
 */
public class MyResponse<T> implements Serializable {
    /**
     * An int field defaults to 0, so an envelope whose code is never set reads as 0.
     */
    private int code;
    private String detail;
    private T response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    /**
     * Relies on the payload's own toString and prints null for a missing detail or response, which
     * makes it usable in logs.
     */
    @Override
    public String toString() {
        return "MyResponse{code=" + code + ", detail='" + detail + "', response=" + response + "}";
    }
}
