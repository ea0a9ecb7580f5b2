/*
 * Wraps three Glide loads (plain, circle-cropped and animated GIF) behind one check that the
 * context and view can still take a load. When the check fails, the request is silently skipped.
 */
package com.calrono.nowatermark.tools;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading. Loads for a finished activity are skipped, as Glide refuses them.
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    /**
     * An application or other non-activity context always passes; an activity passes only while it
     * is neither finishing nor destroyed.
     */
    private static boolean usable(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            // With an activity context, Glide ties the request to that activity's lifecycle.
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    public static void loadGifImage(Context context, ImageView imageView, String url) {
        if (usable(context, imageView)) {
            // asGif decodes the source as an animated GIF rather than as a still image.
            Glide.with(context).asGif().load(url).into(imageView);
        }
    }
}
