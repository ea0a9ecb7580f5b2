package app.registry;

import app.eventbus.Subscriber;

/**
 * The event bus the ServiceRegistry hands out.
 */
public interface EventBus extends Subscriber {
}
