/*
 * Gives each model the AppManager it was built with, kept in a protected field for subclasses.
 * Being a LifecycleObserver lets a presenter add the model to its view's lifecycle.
 */
package com.calrono.jess.arms.mvp;

import androidx.lifecycle.LifecycleObserver;

import com.calrono.jess.arms.integration.AppManager;

/**
 * Base of the models. A presenter registers its model on the view's lifecycle, so a model can
 * react to lifecycle events with @OnLifecycleEvent methods.
 */
public class BaseModel implements LifecycleObserver {
    protected AppManager appManager;

    public BaseModel(AppManager appManager) {
        this.appManager = appManager;
    }
}
