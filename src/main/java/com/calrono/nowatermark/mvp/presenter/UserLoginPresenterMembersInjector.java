/*
 * Sets the injected mErrorHandler field on an already built UserLoginPresenter. The value comes
 * either from the stored provider in injectMembers, or from a caller of the static
 * injectErrorHandler, as UserLoginPresenterFactory does.
 */
package com.calrono.nowatermark.mvp.presenter;

import dagger.internal.InjectedFieldSignature;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserLoginPresenterMembersInjector implements MembersInjector<UserLoginPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public UserLoginPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<UserLoginPresenter> create(Provider<RxErrorHandler> errorHandlerProvider) {
    return new UserLoginPresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(UserLoginPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in the
   * presenter's package. The annotation names that field.
   */
  @InjectedFieldSignature("com.calrono.nowatermark.mvp.presenter.UserLoginPresenter.mErrorHandler")
  public static void injectErrorHandler(UserLoginPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
