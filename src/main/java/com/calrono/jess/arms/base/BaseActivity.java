/*
 * Generic base screen typed by its presenter. It pulls the AppComponent from BaseApplication, so
 * the app's Application must extend BaseApplication or the cast in onCreate fails. Failures in the
 * layout hooks and in initData are logged, not thrown, so a faulty screen still opens.
 */
package com.calrono.jess.arms.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.EventBusManager;
import com.calrono.jess.arms.mvp.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens. onCreate runs, in order: setupActivityComponent (which injects the
 * presenter), the layout hook, setContentView, the view binding, EventBus registration (for
 * classes with @Subscribe methods) and initData. onDestroy undoes them and destroys the presenter.
 */
public abstract class BaseActivity<P extends BasePresenter<?, ?>> extends AppCompatActivity {
    /**
     * The runtime subclass's simple name, so log lines name the concrete screen.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate; null before that.
     */
    protected Activity mActivity;
    /** The presenter; {@link #presenter} holds the same one. */
    protected P mPresenter;
    protected P presenter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Runs before the layout so the presenter exists when initData uses it; getAppComponent
        // throws if the application's onCreate has not yet built the component.
        setupActivityComponent(((BaseApplication) getApplication()).getAppComponent());
        try {
            int layoutId = layoutId(savedInstanceState);
            // Zero from every hook means no content view and no binding, so mUnbinder stays null.
            if (layoutId != 0) {
                setContentView(layoutId);
                mUnbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // A failure here skips the binding but not EventBus registration or initData.
            Log.e(TAG, "layout failed", e);
        }
        EventBusManager.register(this);
        try {
            initData(savedInstanceState);
        } catch (Exception e) {
            Log.e(TAG, "initData failed", e);
        }
    }

    /** The first of the four layout hooks that gives a layout id. */
    private int layoutId(@Nullable Bundle savedInstanceState) throws Exception {
        // Example: a screen overriding only getLayoutResId gets 0 from the first two hooks and
        // then its own id; hooks after the first nonzero one are never called.
        int id = getLayoutId(savedInstanceState);
        if (id == 0) {
            id = getLayout(savedInstanceState);
        }
        if (id == 0) {
            id = getLayoutResId(savedInstanceState);
        }
        if (id == 0) {
            id = initView(savedInstanceState);
        }
        return id;
    }

    /** Builds the screen's component and injects the presenter. */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** Layout hooks: a screen overrides one of them; 0 means no layout. */
    public int getLayoutId(@Nullable Bundle savedInstanceState) throws Exception {
        return 0;
    }

    public int getLayout(@Nullable Bundle savedInstanceState) throws Exception {
        return 0;
    }

    public int getLayoutResId(@Nullable Bundle savedInstanceState) throws Exception {
        return 0;
    }

    public int initView(@Nullable Bundle savedInstanceState) throws Exception {
        return 0;
    }

    /** Runs once the layout is set and bound. */
    public abstract void initData(@Nullable Bundle savedInstanceState) throws Exception;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // The EMPTY unbinder is skipped; only a real binding is unbound.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        // The presenter gets its onDestroy before both references are cleared, so the finished
        // activity no longer holds it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mPresenter = null;
        presenter = null;
    }
}
