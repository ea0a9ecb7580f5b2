/*
 * Fragment lifecycle listener in which only the created callback acts. It marks each reported
 * fragment to be retained across configuration changes, so the FragmentManager keeps the same
 * instance instead of recreating it. All other callbacks are empty hooks.
 */
package com.calrono.nowatermark.network.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.jetbrains.annotations.NotNull;

/**
 * ================================================
 * 展示 {@link FragmentManager.FragmentLifecycleCallbacks} 的用法
 * ================================================
 */
public class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks
{

    @Override
    public void onFragmentAttached(@NonNull @NotNull FragmentManager fm, Fragment f, @NotNull Context context)
    {

    }


    /**
     * Applies to every fragment reported by the FragmentManager this listener is registered with.
     * A retained fragment keeps its fields, but its view is still destroyed and recreated, so view
     * references must be rebuilt each time the view is created.
     */
    @Override
    public void onFragmentCreated(@NotNull FragmentManager fm, Fragment f, Bundle bundle)
    {
        f.setRetainInstance(true);
    }

    @Override
    public void onFragmentActivityCreated(@NotNull FragmentManager fm, Fragment f, Bundle savedInstanceState)
    {

    }

    @Override
    public void onFragmentViewCreated(@NotNull FragmentManager fm, Fragment f, @NotNull View v, Bundle savedInstanceState)
    {
    }


    @Override
    public void onFragmentStarted(@NotNull FragmentManager fm, Fragment f)
    {
    }

    @Override
    public void onFragmentResumed(@NotNull FragmentManager fm, Fragment f)
    {
    }

    @Override
    public void onFragmentPaused(@NotNull FragmentManager fm, Fragment f)
    {

    }

    @Override
    public void onFragmentStopped(@NotNull FragmentManager fm, Fragment f)
    {

    }

    @Override
    public void onFragmentSaveInstanceState(@NotNull FragmentManager fm, Fragment f, @NotNull Bundle outState)
    {

    }

    @Override
    public void onFragmentViewDestroyed(@NotNull FragmentManager fm, Fragment f)
    {

    }

    @Override
    public void onFragmentDestroyed(@NotNull FragmentManager fm, Fragment f)
    {

    }

    @Override
    public void onFragmentDetached(@NotNull FragmentManager fm, Fragment f)
    {

    }
}
