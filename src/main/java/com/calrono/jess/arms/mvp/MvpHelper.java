/*
 * Dispatches each view action on the view's runtime type. An Activity acts itself, a Fragment goes
 * through its own methods or its host activity, and any other object is ignored without error.
 * killMyself, finishView and finish all end in one finish call, and startIntent ends in
 * launchActivity. The loading and start/stop hooks are empty.
 */
package com.calrono.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * What the view methods do for an Activity or a Fragment view. None of these calls back into the
 * view's own method of the same name.
 */
public final class MvpHelper {
    private MvpHelper() {
    }

    /**
     * For a view that is neither an Activity nor a Fragment, no branch matches and the intent is
     * dropped silently.
     */
    public static void launchActivity(Object view, Intent intent) {
        if (view instanceof Activity) {
            ((Activity) view).startActivity(intent);
        } else if (view instanceof Fragment) {
            ((Fragment) view).startActivity(intent);
        }
    }

    public static void startIntent(Object view, Intent intent) {
        launchActivity(view, intent);
    }

    /** Finishes the activity, or the activity holding the fragment. */
    public static void killMyself(Object view) {
        // The activity is looked up at call time, because a fragment may have been detached since
        // it was created.
        Activity activity = activityOf(view);
        if (activity != null) {
            activity.finish();
        }
    }

    public static void finishView(Object view) {
        killMyself(view);
    }

    public static void finish(Object view) {
        killMyself(view);
    }

    /** The framework draws no loading UI; a view that has one shows it itself. */
    public static void showLoading(Object view) {
    }

    public static void hideLoading(Object view) {
    }

    /** Nothing of the framework's own depends on the view's start and stop. */
    public static void onStart(Object view) {
    }

    public static void onStop(Object view) {
    }

    private static Activity activityOf(Object view) {
        if (view instanceof Activity) {
            return (Activity) view;
        }
        if (view instanceof Fragment) {
            // getActivity is null for a fragment that is not attached to an activity, in which
            // case killMyself does nothing.
            return ((Fragment) view).getActivity();
        }
        return null;
    }
}
