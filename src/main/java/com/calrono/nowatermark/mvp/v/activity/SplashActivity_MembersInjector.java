/*
 * Works like the other injectors for SplashActivity. The stored HomePresenter provider is asked
 * once per injectMembers call, and the result goes with the activity to ActivityInjector.inject.
 */
package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.ActivityInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public SplashActivity_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new SplashActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The presenter is requested only at injection time, not when the injector is created.
    ActivityInjector.inject(instance, homePresenterProvider.get());
  }
}
