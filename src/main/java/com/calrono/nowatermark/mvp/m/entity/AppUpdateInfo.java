/*
 * Empty Serializable type with no state; it has only its public no-argument constructor.
 */
package com.calrono.nowatermark.mvp.m.entity;

import java.io.Serializable;

/**
 * Answer of the update check. The app reads none of its fields.
 */
public class AppUpdateInfo implements Serializable {

    public AppUpdateInfo() {
    }
}
