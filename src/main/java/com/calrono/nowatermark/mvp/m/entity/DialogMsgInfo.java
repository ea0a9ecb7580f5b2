/*
 * Mutable Serializable holder of four dialog strings with plain getters and setters, so it can be
 * filled field by field after the no-argument constructor. No getter substitutes a default, so a
 * field never set reads as null.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/**
 * Texts of the IP-restriction dialog in one language, part of AppConfigInfo.
 */
public class DialogMsgInfo implements Serializable {
    private String title;
    private String content;
    /**
     * Captions of the dialog's two buttons, left and right.
     */
    private String leftBtn;
    private String rightBtn;

    public DialogMsgInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public void setLeftBtn(String leftBtn) {
        this.leftBtn = leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public void setRightBtn(String rightBtn) {
        this.rightBtn = rightBtn;
    }
}
