/*
 * Sets the injected mErrorHandler field on an already built HomePresenter. The value comes either
 * from the stored provider in injectMembers, or from a caller of the static injectErrorHandler, as
 * HomePresenterFactory does.
 */
package com.calrono.nowatermark.mvp.presenter;

import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterMembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HomePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<HomePresenter> create(Provider<RxErrorHandler> errorHandlerProvider) {
    return new HomePresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in the
   * presenter's package. The annotation names that field.
   */
  @InjectedFieldSignature("com.calrono.nowatermark.mvp.presenter.HomePresenter.mErrorHandler")
  public static void injectErrorHandler(HomePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
