/*
 * Builds a transformer that completes a stream when a LifecycleOwner view reaches ON_DESTROY. Each
 * subscription adds its own lifecycle observer, which serves as the takeUntil signal.
 */
package com.calrono.jess.arms.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calrono.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Ties an Observable to the lifecycle of a view.
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /**
     * The returned transformer ends the stream (and disposes the upstream) when the view, an
     * Activity or Fragment, is destroyed. A view without a lifecycle leaves the stream as it is.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        if (!(view instanceof LifecycleOwner)) {
            return upstream -> upstream;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        final Observable<Lifecycle.Event> destroyed = Observable.<Lifecycle.Event>create(emitter -> {
            // A lifecycle that is already destroyed never sends ON_DESTROY again, so the signal
            // fires at once and the stream ends straight away.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // When takeUntil ends or the stream is disposed, the observer is removed, so the
            // lifecycle keeps no reference to the emitter.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
        return upstream -> upstream.takeUntil(destroyed);
    }
}
