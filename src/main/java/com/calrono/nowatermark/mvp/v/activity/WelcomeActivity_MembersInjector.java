/*
 * Injects a WelcomeActivity through ActivityInjector.inject, passing the activity and a
 * HomePresenter that is taken from the stored provider when injectMembers is called.
 */
package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.ActivityInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  /**
   * This field is final and is read only in injectMembers; create just wraps the constructor.
   */
  private final Provider<HomePresenter> homePresenterProvider;

  public WelcomeActivity_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new WelcomeActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    ActivityInjector.inject(instance, homePresenterProvider.get());
  }
}
