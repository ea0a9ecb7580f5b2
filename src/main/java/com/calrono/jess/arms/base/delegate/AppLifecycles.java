/*
 * Modules add implementations to the list passed to ConfigModule.injectAppLifecycle, and
 * BaseApplication calls every registered one, in list order, at each stage.
 */
package com.calrono.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Application lifecycle hooks a ConfigModule can add. BaseApplication calls them in this order:
 * attachBaseContext, then onCreate when the application is created, then onTerminate when it
 * terminates.
 */
public interface AppLifecycles {
    /**
     * Runs before Application.onCreate, so the AppComponent is not built yet.
     */
    void attachBaseContext(@NonNull Context base);

    /** Runs at the end of Application.onCreate. */
    void onCreate(@NonNull Application application);

    /** Runs from Application.onTerminate. */
    void onTerminate(@NonNull Application application);
}
