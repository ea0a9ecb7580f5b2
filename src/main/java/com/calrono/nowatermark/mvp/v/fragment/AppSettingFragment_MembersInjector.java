package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.e_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into AppSettingFragment. The provider is queried on each call to a, not
 * when the injector is built.
 */
public final class AppSettingFragment_MembersInjector implements g_2<AppSettingFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public AppSettingFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<AppSettingFragment> create(Provider<HomePresenter> presenterProvider) {
    return new AppSettingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void a(AppSettingFragment instance) {
    // No null check is made on instance.
    e_2.c(instance, presenterProvider.get());
  }
}
