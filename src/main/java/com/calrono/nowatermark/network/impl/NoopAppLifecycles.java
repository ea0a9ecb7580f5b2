/*
 * Empty implementation of the framework's Application lifecycle hooks. Each of its three methods
 * does nothing, so registering it adds no behaviour.
 */
package com.calrono.nowatermark.network.impl;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.calrono.jess.arms.base.delegate.AppLifecycles;

/**
 *  {@link AppLifecycles} 的空实现类
 */
public class NoopAppLifecycles implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}
