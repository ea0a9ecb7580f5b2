/*
 * Counts started activities with one ActivityLifecycleCallbacks on the Application. It reports
 * foreground when the count leaves zero and background when it returns to zero. A flag carries a
 * configuration change from the old activity's stop to the new one's start, so a rotation reports
 * neither.
 */
package com.calrono.jess.arms.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the whole app comes to the foreground (its first activity starts) and goes to the
 * background (its last started activity stops). A stop for a configuration change does not count.
 */
public class AppLifecycleMonitor {
    public interface LifecycleCallback {
        void onForeground();

        void onBackground();
    }

    private int mStarted;
    private boolean mChangingConfigurations;

    public void register(Application application, LifecycleCallback callback) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old count. When A starts, the count goes from 0 to 1
                // and foreground fires; when B then starts, it goes from 1 to 2 and nothing fires.
                if (mStarted++ == 0) {
                    if (mChangingConfigurations) {
                        mChangingConfigurations = false;
                    } else {
                        callback.onForeground();
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStarted--;
                // On rotation the only activity stops while changing configurations, taking the
                // count from 1 to 0, so the flag is set instead of reporting background. The
                // recreated activity's start then takes the count from 0 to 1 and clears the flag
                // without reporting foreground.
                if (activity.isChangingConfigurations()) {
                    mChangingConfigurations = true;
                } else if (mStarted == 0) {
                    callback.onBackground();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
