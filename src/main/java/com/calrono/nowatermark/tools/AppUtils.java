/*
 * Static helpers over the package manager, the default locale and the clipboard service, plus a
 * substring counter. Version reads go through packageInfo, which turns a missing package into null
 * so that callers get 0 or an empty string. getVersionName reads from the application object
 * instead of a passed context. The clipboard helpers fetch the ClipboardManager on each call and
 * do nothing, or return an empty string, when the service is unavailable.
 */
package com.calrono.nowatermark.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calrono.nowatermark.app.TtdApplication;

import java.util.Locale;

/**
 * Package, version, language and clipboard helpers.
 */
public class AppUtils {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    private AppUtils() {
    }

    /**
     * Two-letter code of the system language, in its current form ("id" for Indonesian, not "in").
     */
    public static String getLanguage() {
        // Takes the part of the BCP 47 tag before the first dash, e.g. en-US gives en; a tag
        // without a dash is used whole.
        String tag = Locale.getDefault().toLanguageTag();
        int dash = tag.indexOf('-');
        return (dash > 0 ? tag.substring(0, dash) : tag).toLowerCase(Locale.US);
    }

    /**
     * Flag 0 asks for no extra package details, because only whether the lookup throws matters
     * here.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * versionCode is the deprecated int form of the version; 0 stands for an unreadable package.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo(TtdApplication.getInstance());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * This is the web store page that AppRateUtil falls back to when no store app takes the market
     * link.
     */
    public static String getAppStoreUrl(Context context) {
        return STORE_URL + context.getPackageName();
    }

    private static ClipboardManager clipboard(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void clearClipboard(Context context) {
        ClipboardManager cm = clipboard(context);
        if (cm == null) {
            return;
        }
        // clearPrimaryClip exists only from Android 9, so older versions get an empty plain-text
        // clip in its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cm.clearPrimaryClip();
        } else {
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static String getClipboardText(Context context) {
        ClipboardManager cm = clipboard(context);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item of the clip is read, and coerceToText turns a non-text item such as
        // a URI into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = clipboard(context);
        if (cm != null) {
            // The clip is labelled "link", but the label is not part of the copied text.
            cm.setPrimaryClip(ClipData.newPlainText("link", text));
        }
    }

    /**
     * Non-overlapping occurrences of sub in text; 0 for a null or empty argument.
     */
    public static int countOccurrences(String text, String sub) {
        if (text == null || sub == null || sub.isEmpty()) {
            return 0;
        }
        int count = 0;
        int from = 0;
        int index;
        // The search resumes after the end of each match, so matches never overlap: "aaaa" with
        // "aa" gives 2, not 3.
        while ((index = text.indexOf(sub, from)) >= 0) {
            count++;
            from = index + sub.length();
        }
        return count;
    }
}
