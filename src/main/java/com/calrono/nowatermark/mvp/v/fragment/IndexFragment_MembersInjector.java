package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.jess.arms.base.FragmentInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into IndexFragment. The provider is queried on each call to injectMembers,
 * not when the injector is built.
 */
public final class IndexFragment_MembersInjector implements MembersInjector<IndexFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public IndexFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IndexFragment> create(Provider<HomePresenter> presenterProvider) {
    return new IndexFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IndexFragment instance) {
    // No null check is made on instance.
    FragmentInjector.inject(instance, presenterProvider.get());
  }
}
