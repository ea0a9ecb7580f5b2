package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.FragmentInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into CheckedLinkFragment. presenterProvider is asked for a presenter on
 * every call to injectMembers, not at construction.
 */
public final class CheckedLinkFragment_MembersInjector implements MembersInjector<CheckedLinkFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public CheckedLinkFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckedLinkFragment> create(Provider<HomePresenter> presenterProvider) {
    return new CheckedLinkFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CheckedLinkFragment instance) {
    // No null check is made on instance.
    FragmentInjector.inject(instance, presenterProvider.get());
  }
}
