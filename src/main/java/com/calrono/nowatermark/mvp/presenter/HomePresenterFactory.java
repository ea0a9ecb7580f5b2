/*
 * Builds HomePresenter instances for Dagger. get() constructs one from the model and view
 * providers, then sets mErrorHandler through HomePresenterMembersInjector, so the handler exists
 * only after construction. create wraps the three providers, and newInstance calls the constructor
 * directly.
 */
package com.calrono.nowatermark.mvp.presenter;

import contract.VideoParseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  /**
   * Each provider is read once per get() call; whether a fresh model or view comes back depends on
   * the provider.
   */
  private final Provider<VideoParseContract.Model> modelProvider;

  private final Provider<VideoParseContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HomePresenterFactory(Provider<VideoParseContract.Model> modelProvider, Provider<VideoParseContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HomePresenter get() {
    HomePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    // Field injection has to follow construction, because the field belongs to the instance built
    // above.
    HomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static HomePresenterFactory create(Provider<VideoParseContract.Model> modelProvider, Provider<VideoParseContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new HomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static HomePresenter newInstance(VideoParseContract.Model model, VideoParseContract.View rootView) {
    return new HomePresenter(model, rootView);
  }
}
