/*
 * Generic base fragment typed by its presenter. Like BaseActivity, it reads the AppComponent from
 * BaseApplication through the host activity, so it must be attached when onCreate runs. The
 * binding lives with the view, from onViewCreated to onDestroyView. The presenter and the EventBus
 * registration live with the fragment, from onCreate to onDestroy, so a fragment whose view is
 * recreated keeps its presenter.
 */
package com.calrono.jess.arms.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.EventBusManager;
import com.calrono.jess.arms.mvp.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments. onCreate builds the component (setupFragmentComponent and
 * setupActivityComponent, whichever the fragment overrides, inject the presenter) and registers
 * with EventBus (for classes with @Subscribe methods). The view comes from initView, or from an
 * overridden onCreateView; once it exists it is bound and initData runs.
 */
public abstract class BaseFragment<P extends BasePresenter<?, ?>> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    /** The presenter; {@link #presenter} holds the same one. */
    public P mPresenter;
    protected P presenter;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity throws if the fragment is not attached; getAppComponent throws if the
        // application has not finished onCreate.
        AppComponent appComponent = ((BaseApplication) requireActivity().getApplication()).getAppComponent();
        setupFragmentComponent(appComponent);
        // Both hooks always run and are empty by default; if both inject, the presenter set in
        // setupActivityComponent is the one kept.
        setupActivityComponent(appComponent);
        EventBusManager.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default initView returns null, which leaves the fragment without a view, and
        // onViewCreated is then not called.
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the given view, so fields resolve inside the fragment's own layout.
        mUnbinder = ButterKnife.bind(this, view);
        try {
            initData(savedInstanceState);
        } catch (Exception e) {
            // Logged, not rethrown, so a failing initData leaves the view on screen.
            Log.e(TAG, "initData failed", e);
        }
    }

    /** Component hooks: a fragment overrides one of them to inject its presenter. */
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    /** Inflates the fragment's view; a fragment may override onCreateView instead. */
    @Nullable
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    /** Runs once the view is created and bound. */
    public abstract void initData(@Nullable Bundle savedInstanceState) throws Exception;

    /** Data hooks a host can hand data to; each fragment overrides the one it uses. */
    public void setData(@Nullable Object data) {
    }

    public void onDataLoaded(@Nullable Object data) {
    }

    public void onDataReceived(@Nullable Object data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        // Cleared so the next view gets a fresh binding and the old view is not held.
        mUnbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // The presenter outlives view recreation and is destroyed only here.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        presenter = null;
    }
}
