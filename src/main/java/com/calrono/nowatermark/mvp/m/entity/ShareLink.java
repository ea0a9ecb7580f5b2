/*
 * Immutable wrapper of one link string, stored exactly as given with no trimming or null check.
 */
package com.calrono.nowatermark.mvp.m.entity;

/**
 * A link shared into the app or re-shared from a history list, to be put into the link field.
 */
public class ShareLink {
    private final String link;

    public ShareLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
