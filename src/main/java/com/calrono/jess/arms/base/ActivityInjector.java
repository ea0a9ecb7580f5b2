/*
 * Static-only helper that a screen's setupActivityComponent can call to hand its presenter to a
 * BaseActivity; the private constructor keeps it from being instantiated.
 */
package com.calrono.jess.arms.base;

import com.calrono.jess.arms.mvp.BasePresenter;

/**
 * Sets the presenter of an activity. The activities read it as mPresenter or as presenter, so both
 * fields get it.
 */
public final class ActivityInjector {
    private ActivityInjector() {
    }

    public static <P extends BasePresenter<?, ?>> void inject(BaseActivity<P> activity, P presenter) {
        activity.mPresenter = presenter;
        activity.presenter = presenter;
    }
}
