/*
 * Injects a MainActivity by taking one HomePresenter from the stored provider and passing the
 * activity and that presenter to ActivityInjector.inject. The constructor and create only keep the
 * provider, so no presenter is requested until injectMembers runs.
 */
package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.ActivityInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public MainActivity_MembersInjector(Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<HomePresenter> homePresenterProvider) {
    return new MainActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider.
    ActivityInjector.inject(instance, homePresenterProvider.get());
  }
}
