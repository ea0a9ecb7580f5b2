/*
 * Static getters over android.os.Build, plus a one-line summary of them for reports.
 */
package com.calrono.nowatermark.tools;

import android.os.Build;

/**
 * Device facts sent with requests and error reports.
 */
public class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Gives "os=Android <release> (sdk <level>), brand=<brand>, manufacturer=<maker>,
     * model=<model>" ending in a newline, so further lines can be appended straight after it.
     */
    public static String getDeviceInfo() {
        return "os=" + getOs() + " " + getOsVersion() + " (sdk " + Build.VERSION.SDK_INT + ")"
                + ", brand=" + getDeviceBrand()
                + ", manufacturer=" + Build.MANUFACTURER
                + ", model=" + getModel() + "\n";
    }
}
