package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.e_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into CheckedLinkFragment. presenterProvider is asked for a presenter on
 * every call to a, not at construction.
 */
public final class CheckedLinkFragment_MembersInjector implements g_2<CheckedLinkFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public CheckedLinkFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<CheckedLinkFragment> create(Provider<HomePresenter> presenterProvider) {
    return new CheckedLinkFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void a(CheckedLinkFragment instance) {
    // No null check is made on instance.
    e_2.c(instance, presenterProvider.get());
  }
}
