/*
 * Subscription contract keyed by payload Class; subscribeOn also takes an Executor alongside the
 * callback.
 */
package app.eventbus;

import java.util.concurrent.Executor;

public interface Subscriber {
    <T> void subscribe(Class<T> type, EventCallback<? super T> callback);

    <T> void unsubscribe(Class<T> type, EventCallback<? super T> callback);

    <T> void subscribeOn(Class<T> type, Executor executor, EventCallback<? super T> callback);

}
