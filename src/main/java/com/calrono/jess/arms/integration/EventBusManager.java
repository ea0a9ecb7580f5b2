/*
 * Wraps the default EventBus so that objects with no subscriber method are never passed to
 * register. Both register and unregister first check the bus's current state, so a repeated call
 * does nothing. hasSubscribeMethod walks the class chain by reflection on every register call.
 */
package com.calrono.jess.arms.integration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Registers objects with the greenrobot EventBus, but only those whose class (or an app
 * superclass) declares a public {@link Subscribe} method; EventBus.register throws for the others.
 */
public final class EventBusManager {
    private EventBusManager() {
    }

    public static void register(Object subscriber) {
        if (hasSubscribeMethod(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean hasSubscribeMethod(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            // The walk stops at the first class from the java, javax, android or androidx
            // packages, so a subscriber method declared at or above such a class is not found.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                return false;
            }
            for (Method method : c.getDeclaredMethods()) {
                int modifiers = method.getModifiers();
                // Only public, non-static methods carrying @Subscribe count. getDeclaredMethods
                // returns just the class's own methods, so the outer loop is what covers inherited
                // ones.
                if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers)
                        && method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
