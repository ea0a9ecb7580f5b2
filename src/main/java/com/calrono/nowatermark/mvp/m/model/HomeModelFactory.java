/*
 * A Dagger factory whose get() builds a new HomeModel on each call, using whatever AppManager the
 * provider returns at that moment. create only wraps a provider, and newInstance builds straight
 * from an AppManager.
 */
package com.calrono.nowatermark.mvp.m.model;

import com.calrono.jess.arms.integration.AppManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeModelFactory implements Factory<HomeModel> {
  private final Provider<AppManager> provider;

  public HomeModelFactory(Provider<AppManager> provider) {
    this.provider = provider;
  }

  public static HomeModelFactory create(Provider<AppManager> provider) {
    return new HomeModelFactory(provider);
  }

  public static HomeModel newInstance(AppManager appManager) {
    return new HomeModel(appManager);
  }

  @Override
  public HomeModel get() {
    return newInstance(provider.get());
  }
}
