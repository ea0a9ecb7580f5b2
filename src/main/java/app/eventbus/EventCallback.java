/*
 * Single-method interface, so a lambda can serve as a subscriber's event handler.
 */
package app.eventbus;

/**
 * Receives the events of one type subscribed through a Subscriber.
 */
public interface EventCallback<T> {
    void onEvent(Event<T> event);
}
