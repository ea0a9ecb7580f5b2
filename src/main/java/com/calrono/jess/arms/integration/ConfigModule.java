/*
 * BaseApplication calls injectAppLifecycle and injectActivityLifecycle from attachBaseContext, and
 * applyOptions and injectFragmentLifecycle later from onCreate, once per module.
 */
package com.calrono.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.calrono.jess.arms.base.delegate.AppLifecycles;
import com.calrono.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * The app's configuration of the framework. BaseApplication instantiates every class named in the
 * manifest by a meta-data entry whose value is "ConfigModule".
 */
public interface ConfigModule {
    /**
     * Every module gets the same builder, so a setter called by a later module overrides an
     * earlier one's value.
     */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> lifecycles);

    /**
     * Callbacks added here are registered recursively on each FragmentActivity created afterwards.
     */
    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
