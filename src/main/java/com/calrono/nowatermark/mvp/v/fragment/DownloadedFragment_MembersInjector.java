package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.e_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into DownloadedFragment. The provider is queried on each call to a, not
 * when the injector is built.
 */
public final class DownloadedFragment_MembersInjector implements g_2<DownloadedFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public DownloadedFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<DownloadedFragment> create(Provider<HomePresenter> presenterProvider) {
    return new DownloadedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void a(DownloadedFragment instance) {
    // No null check is made on instance.
    e_2.c(instance, presenterProvider.get());
  }
}
