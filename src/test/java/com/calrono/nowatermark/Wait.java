/*
 * Polls a condition against a wall-clock deadline, stepping the main looper between checks.
 */
package com.calrono.nowatermark;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the paused main looper (and lets background threads work) until a condition holds. */
public final class Wait {
    /**
     * Each round moves looper time 100 ms but takes at least 20 ms of real time, so looper time
     * can run ahead; after the deadline, one last check decides.
     */
    public static boolean until(BooleanSupplier done, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }
}
