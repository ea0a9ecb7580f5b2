package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.FragmentInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into DownloadedFragment. The provider is queried on each call to injectMembers,
 * not when the injector is built.
 */
public final class DownloadedFragment_MembersInjector implements MembersInjector<DownloadedFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public DownloadedFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadedFragment> create(Provider<HomePresenter> presenterProvider) {
    return new DownloadedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadedFragment instance) {
    // No null check is made on instance.
    FragmentInjector.inject(instance, presenterProvider.get());
  }
}
