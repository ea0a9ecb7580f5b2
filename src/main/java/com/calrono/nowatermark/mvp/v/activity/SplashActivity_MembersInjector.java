package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.c_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into SplashActivity.
 */
public final class SplashActivity_MembersInjector implements g_2<SplashActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public SplashActivity_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static g_2<SplashActivity> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new SplashActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void a(SplashActivity instance) {
    // Calls get() on every injection, so the presenter's lifetime follows the provider's scope,
    // not this class.
    c_2.c(instance, homePresenterProvider.get());
  }
}
