/*
 * Turns epoch milliseconds or a Date into text with a fixed US locale, so digits do not change
 * with the device language. Every call builds a new SimpleDateFormat, which keeps concurrent calls
 * apart. The device's default time zone applies, so one instant can give different day strings in
 * different zones.
 */
package com.calrono.nowatermark.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts. formatDate gives yyyy-MM-dd, the form the daily counters parse back.
 */
public class TimeUtils {

    private TimeUtils() {
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Calendar.add carries over month and year ends, so 2024-01-30 plus 3 days formats as
     * 2024-02-02, and a negative count moves back.
     */
    public static String addDaysAndFormat(Date date, int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }
}
