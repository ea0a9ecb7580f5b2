/*
 * Untyped listener that receives any Event, whatever its payload type.
 */
package app.eventbus;

public interface EventListener {
    void onEvent(Event<?> event);
}
