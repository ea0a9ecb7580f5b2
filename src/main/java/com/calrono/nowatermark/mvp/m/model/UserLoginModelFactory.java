/*
 * A Dagger factory whose get() creates a fresh UserLoginModel each time, using the AppManager the
 * provider returns at that call. newInstance builds directly from an AppManager, and create only
 * wraps a provider.
 */
package com.calrono.nowatermark.mvp.m.model;

import com.calrono.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginModelFactory implements Factory<UserLoginModel> {
    private final Provider<AppManager> provider;

    public UserLoginModelFactory(Provider<AppManager> provider) {
        this.provider = provider;
    }

    public static UserLoginModelFactory create(Provider<AppManager> provider) {
        return new UserLoginModelFactory(provider);
    }

    public static UserLoginModel newInstance(AppManager appManager) {
        return new UserLoginModel(appManager);
    }

    @Override
    public UserLoginModel get() {
        return newInstance(provider.get());
    }
}
