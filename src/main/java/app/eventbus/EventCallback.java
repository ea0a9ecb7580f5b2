package app.eventbus;

/**
 * Receives the events of one type subscribed through EventBus2.
 */
public interface EventCallback<T> {
    void onEvent(Event<T> event);
}
