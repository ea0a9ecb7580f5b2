package com.calrono.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Application lifecycle hooks a ConfigModule can add. BaseApplication calls them in this order:
 * attachBaseContext, then b when the application is created, then d when it terminates.
 */
public interface AppLifecycles {
    void attachBaseContext(@NonNull Context base);

    /** Runs at the end of Application.onCreate. */
    void b(@NonNull Application application);

    /** Runs from Application.onTerminate. */
    void d(@NonNull Application application);
}
