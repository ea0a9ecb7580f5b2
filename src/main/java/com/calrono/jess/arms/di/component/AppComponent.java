/*
 * Read by a screen's component hook to reach the Retrofit services and the error handler.
 */
package com.calrono.jess.arms.di.component;

import com.calrono.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The application-wide objects the screens' components depend on. Neither method returns null.
 */
public interface AppComponent {
    AppManager appManager();

    RxErrorHandler rxErrorHandler();
}
