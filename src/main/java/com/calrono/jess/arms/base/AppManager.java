/*
 * Process-wide singleton list of activities: BaseApplication's tracker adds each one when it is
 * created and removes it when destroyed, and exitApp finishes whatever is still listed. Every
 * access to the list goes through this object's lock.
 */
package com.calrono.jess.arms.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities (BaseApplication adds and removes them) so the app can be left at
 * once.
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    synchronized void addActivity(Activity activity) {
        // Duplicate adds are ignored, so an activity appears at most once.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Leaves the app by finishing every live activity. */
    public void exitApp() {
        List<Activity> activities;
        // Copy and clear under the lock, then finish outside it, so removeActivity calls made
        // while finishing never touch the list being iterated.
        synchronized (this) {
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
