/*
 * Sends the user out of the app, either to any browser for a given link or to this app's store
 * page. The store page is tried first through the store app's market link, and the web store page
 * from AppUtils is used when no activity handles that link.
 */
package com.calrono.nowatermark.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Store rating and opening a link in the browser.
 */
public class AppRateUtil {

    private AppRateUtil() {
    }

    /**
     * CATEGORY_BROWSABLE limits the targets to activities that accept links from a browser; when
     * none is installed, startActivity throws ActivityNotFoundException to the caller.
     */
    public static void openInBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        activity.startActivity(intent);
    }

    /**
     * The store app's page of this app, or the web page when no store app is installed.
     */
    public static void rateApp(Activity activity) {
        String pkg = activity.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a task of its own rather than on top of this app's task.
        market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getAppStoreUrl(activity))));
        }
    }
}
