/*
 * Presenter over TrackContract's model and view that adds only an injected error handler, which it
 * clears after the base class's onDestroy.
 */
package com.calrono.nowatermark.mvp.presenter;

import contract.TrackContract;

import com.calrono.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import scope.ActivityScope;

@ActivityScope
public class UserLoginPresenter
        extends BasePresenter<TrackContract.Model, TrackContract.View> {

    /**
     * Set by UserLoginPresenterMembersInjector after the constructor runs.
     */
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public UserLoginPresenter(TrackContract.Model model, TrackContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }
}
