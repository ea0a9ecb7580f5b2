package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.c_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into WelcomeActivity.
 */
public final class WelcomeActivity_MembersInjector implements g_2<WelcomeActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public WelcomeActivity_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static g_2<WelcomeActivity> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new WelcomeActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void a(WelcomeActivity instance) {
    // A new get() is made per injected instance. Sharing depends on the provider's scope.
    c_2.c(instance, homePresenterProvider.get());
  }
}
