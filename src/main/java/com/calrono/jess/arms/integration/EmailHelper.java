/*
 * Builds a mail intent to the feedback address with the caller's subject and body and opens it
 * through a chooser titled with the subject. init must run first for the device line to be added;
 * before that the suffix is empty and the body goes out unchanged.
 */
package com.calrono.jess.arms.integration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Opens the user's mail app with a feedback mail to the app's feedback address.
 */
public final class EmailHelper {
    public static final String FEEDBACK_ADDRESS = "feedback@mail.example";

    /** Device details appended to every mail body, filled by init. */
    private static String sDeviceInfo = "";

    private EmailHelper() {
    }

    public static void init() {
        sDeviceInfo = "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static void sendEmail(Activity activity, String subject, String body) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_ADDRESS));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body + sDeviceInfo);
        activity.startActivity(Intent.createChooser(intent, subject));
    }
}
