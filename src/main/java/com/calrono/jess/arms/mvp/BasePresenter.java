/*
 * Ties a model and a view together for the life of one view. The constructor wires the model into
 * the view's lifecycle and the presenter into EventBus, and onDestroy undoes both before clearing
 * the references. After onDestroy, mModel and mRootView are null, so subclass code that runs later
 * must check them.
 */
package com.calrono.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calrono.jess.arms.integration.EventBusManager;

/**
 * Base of the presenters. It holds the model and the view, puts the model on the view's lifecycle,
 * registers itself with EventBus when it has @Subscribe methods, and lets go of all of it in
 * onDestroy.
 */
public class BasePresenter<M extends IModel, V extends IView> {
    protected final String TAG = getClass().getSimpleName();
    protected M mModel;
    protected V mRootView;

    public BasePresenter(M model, V rootView) {
        this.mModel = model;
        this.mRootView = rootView;
        // The model joins the lifecycle only when the view owns one and the model observes one;
        // otherwise the model gets no lifecycle events.
        if (rootView instanceof LifecycleOwner && model instanceof LifecycleObserver) {
            ((LifecycleOwner) rootView).getLifecycle().addObserver((LifecycleObserver) model);
        }
        EventBusManager.register(this);
    }

    /** Called by the view's base class when the view is destroyed. */
    public void onDestroy() {
        EventBusManager.unregister(this);
        if (mRootView instanceof LifecycleOwner && mModel instanceof LifecycleObserver) {
            ((LifecycleOwner) mRootView).getLifecycle().removeObserver((LifecycleObserver) mModel);
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
