package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.FragmentInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into AppSettingFragment. The provider is queried on each call to injectMembers,
 * not when the injector is built.
 */
public final class AppSettingFragment_MembersInjector implements MembersInjector<AppSettingFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public AppSettingFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AppSettingFragment> create(Provider<HomePresenter> presenterProvider) {
    return new AppSettingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AppSettingFragment instance) {
    // No null check is made on instance.
    FragmentInjector.inject(instance, presenterProvider.get());
  }
}
