/*
 * Activity lifecycle listener that logs each callback through Timber. The first time an activity
 * starts, it installs a view with id toolbar as the action bar with the title hidden and makes a
 * toolbar_back view call onBackPressed. The one-time setup is tracked with an isInitToolbar
 * boolean extra on the activity's intent, set in onActivityStarted and removed in
 * onActivityDestroyed. Except in onActivityPaused, any exception in a callback is caught and
 * dropped.
 */
package com.calrono.nowatermark.network.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calrono.nowatermark.R;

import java.util.Objects;

import timber.log.Timber;

/**
 * ================================================
 * 展示 {@link Application.ActivityLifecycleCallbacks} 的用法
 * ================================================
 */
public class ActivityToolbarCallbacks implements Application.ActivityLifecycleCallbacks
{
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        try
        {

            Timber.i("%s - onActivityCreated",activity);
        }catch (Throwable e){

        }

    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        try
        {
            Timber.i("%s - onActivityStarted",activity);
            // onStart runs again after each stop, so the intent flag keeps the toolbar setup and
            // click listener from being repeated. The flag is set before the lookups, so a failure
            // below is not retried on a later start.
            if (!activity.getIntent().getBooleanExtra("isInitToolbar",false)) {
                activity.getIntent().putExtra("isInitToolbar",true);
                if (activity.findViewById(R.id.toolbar) != null) {
                    // AppCompat activities get the support action bar, and plain activities use
                    // the framework action bar, which needs API 21 or higher; on older versions
                    // the toolbar is left alone. requireNonNull throws if no action bar results,
                    // and the outer catch swallows it.
                    if (activity instanceof AppCompatActivity) {
                        ((AppCompatActivity) activity).setSupportActionBar(activity.findViewById(R.id.toolbar));
                        Objects.requireNonNull(((AppCompatActivity) activity).getSupportActionBar()).setDisplayShowTitleEnabled(false);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.setActionBar(activity.findViewById(R.id.toolbar));
                        Objects.requireNonNull(activity.getActionBar()).setDisplayShowTitleEnabled(false);
                    }
                }
                if (activity.findViewById(R.id.toolbar_back) != null) {
                    activity.findViewById(R.id.toolbar_back).setOnClickListener(v -> goBack(activity,v));
                }
            }
        }catch (Throwable e){

        }

    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        try
        {
            Timber.i("%s - onActivityResumed",activity);
        }catch (Throwable e){

        }

    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        Timber.i("%s - onActivityPaused",activity);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        try
        {
            Timber.i("%s - onActivityStopped",activity);
        }catch (Throwable e){

        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        try
        {
            Timber.i("%s - onActivitySaveInstanceState",activity);
        }catch (Throwable e){

        }

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        try
        {
            Timber.i("%s - onActivityDestroyed",activity);
            // Removing the flag undoes the marker set in onActivityStarted for this intent.
            activity.getIntent().removeExtra("isInitToolbar");
        }catch (Throwable e){

        }
    }

    /**
     * The clicked view is not consulted; the back press goes to the activity captured by the
     * lambda.
     */
    private static void goBack(Activity activity,View view){
        activity.onBackPressed();
    }
}
