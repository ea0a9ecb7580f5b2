/*
 * Builds UserLoginPresenter instances for Dagger. get() constructs one from the model and view
 * providers, then sets mErrorHandler through UserLoginPresenterMembersInjector. create wraps the
 * three providers, and newInstance calls the constructor directly.
 */
package com.calrono.nowatermark.mvp.presenter;

import contract.TrackContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserLoginPresenterFactory implements Factory<UserLoginPresenter> {
  /**
   * Each provider is read once per get() call; whether a fresh model or view comes back depends on
   * the provider.
   */
  private final Provider<TrackContract.Model> modelProvider;

  private final Provider<TrackContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public UserLoginPresenterFactory(Provider<TrackContract.Model> modelProvider, Provider<TrackContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public UserLoginPresenter get() {
    UserLoginPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    // Field injection has to follow construction, because the field belongs to the instance built
    // above.
    UserLoginPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static UserLoginPresenterFactory create(Provider<TrackContract.Model> modelProvider, Provider<TrackContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new UserLoginPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static UserLoginPresenter newInstance(TrackContract.Model model, TrackContract.View rootView) {
    return new UserLoginPresenter(model, rootView);
  }
}
