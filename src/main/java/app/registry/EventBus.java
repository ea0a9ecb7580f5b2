package app.registry;

import app.eventbus.EventBus2;

/**
 * The event bus the ServiceRegistry hands out.
 */
public interface EventBus extends EventBus2 {
}
