/*
 * Reads the app's own signing certificate from the package manager and turns its SHA-1 digest into
 * a colon-separated hex fingerprint. The context is kept from construction and used on every call,
 * and the API used to read the signers depends on the Android version.
 */
package com.calrono.nowatermark.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Fingerprint of the certificate the app is signed with, sent as the appSign header.
 */
public class AppSignatureUtils {
    private final Context context;

    public AppSignatureUtils(Context context) {
        this.context = context;
    }

    /**
     * SHA-1 of the first signing certificate, as upper-case hex pairs joined by ':'.
     */
    @SuppressWarnings("deprecation")
    public String getCertificateSha1Fingerprint() throws Exception {
        PackageManager pm = context.getPackageManager();
        Signature[] signatures;
        // From Android 9 the signers come from signingInfo; older versions only have the
        // deprecated signatures field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        } else {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        }
        // When there is no certificate, the method gives an empty string rather than an exception.
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // %02X prints a byte as two upper-case digits of its unsigned value, e.g. -1 becomes
            // FF and 10 becomes 0A, so a 20-byte SHA-1 gives 59 characters including the colons.
            sb.append(String.format(Locale.US, "%02X", digest[i]));
        }
        return sb.toString();
    }
}
