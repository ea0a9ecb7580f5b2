/*
 * Gives VideoDownloadSuccessActivity a HomePresenter during injection. The constructor or create
 * stores a provider, and each injectMembers call asks it for a presenter and leaves the assignment
 * to ActivityInjector.inject.
 */
package com.calrono.nowatermark.mvp.v.activity;

import com.calrono.jess.arms.base.ActivityInjector;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoDownloadSuccessActivity_MembersInjector
    implements MembersInjector<VideoDownloadSuccessActivity> {
  private final Provider<HomePresenter> homePresenterProvider;

  public VideoDownloadSuccessActivity_MembersInjector(
      Provider<HomePresenter> homePresenterProvider) {
    this.homePresenterProvider = homePresenterProvider;
  }

  public static MembersInjector<VideoDownloadSuccessActivity> create(
      Provider<HomePresenter> homePresenterProvider) {
    return new VideoDownloadSuccessActivity_MembersInjector(homePresenterProvider);
  }

  @Override
  public void injectMembers(VideoDownloadSuccessActivity instance) {
    // Nothing is cached between calls, so injecting twice asks the provider twice.
    ActivityInjector.inject(instance, homePresenterProvider.get());
  }
}
