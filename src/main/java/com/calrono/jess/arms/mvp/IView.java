/*
 * Lets a view write only showMessage and take navigation and finishing from MvpHelper. MvpHelper
 * acts on an Activity or on a Fragment's host activity, and does nothing for any other kind of
 * view.
 */
package com.calrono.jess.arms.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * The view layer of a contract, implemented by activities and fragments. Only showMessage must be
 * written; the rest act on the activity (or the fragment's activity) by default.
 */
public interface IView {
    void showMessage(@NonNull String message);

    /** The framework has no loading UI of its own; views that show one override this. */
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void launchActivity(@NonNull Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    /**
     * Has the same effect as launchActivity, since both end in MvpHelper.launchActivity.
     */
    default void startIntent(Intent intent) {
        MvpHelper.startIntent(this, intent);
    }

    default void killMyself() {
        MvpHelper.killMyself(this);
    }

    /**
     * Finishes the host activity, the same as killMyself.
     */
    default void finishView() {
        MvpHelper.finishView(this);
    }

    default void onStartHook() {
    }

    default void onStopHook() {
    }

    /**
     * This too ends in activity.finish, so overriding it changes what the finish hook does, not
     * what killMyself does.
     */
    default void onFinishHook() {
        MvpHelper.finish(this);
    }
}
