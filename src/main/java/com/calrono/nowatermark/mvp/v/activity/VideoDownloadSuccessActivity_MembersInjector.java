package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.c_2;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import e1.g_2;

import javax.inject.Provider;

/**
 * Injects a HomePresenter into VideoDownloadSuccessActivity.
 */
public final class VideoDownloadSuccessActivity_MembersInjector
    implements g_2<VideoDownloadSuccessActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public VideoDownloadSuccessActivity_MembersInjector(
      Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static g_2<VideoDownloadSuccessActivity> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new VideoDownloadSuccessActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void a(VideoDownloadSuccessActivity instance) {
    // The presenter comes from the provider at injection time, so its lifetime follows the
    // provider's scope.
    c_2.c(instance, homePresenterProvider.get());
  }
}
