/*
 * Static-only helper that hands a presenter to a BaseFragment from its component hook; mPresenter
 * is public but presenter is protected, so this same-package class sets both.
 */
package com.calrono.jess.arms.base;

import com.calrono.jess.arms.mvp.BasePresenter;

/**
 * Sets the presenter of a fragment. The fragments read it as mPresenter or as presenter, so both
 * fields get it.
 */
public final class FragmentInjector {
    private FragmentInjector() {
    }

    public static <P extends BasePresenter<?, ?>> void inject(BaseFragment<P> fragment, P presenter) {
        fragment.mPresenter = presenter;
        fragment.presenter = presenter;
    }
}
