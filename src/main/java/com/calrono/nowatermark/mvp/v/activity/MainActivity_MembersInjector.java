package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.c_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into MainActivity.
 */
public final class MainActivity_MembersInjector implements g_2<MainActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public MainActivity_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static g_2<MainActivity> create(Provider<HomePresenter> homePresenterProvider) {
    return new MainActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void a(MainActivity instance) {
    // Each call takes a fresh get() from the provider. Whether that is the same presenter every
    // time depends on the provider's scope.
    c_2.c(instance, homePresenterProvider.get());
  }
}
