package com.milenex.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Converts between times in seconds, calendars and the app's "yyyy-MM-dd HH:mm" text.
 */
public class DateParser {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static Calendar toCalendar(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }

    public static Calendar parse(String dateTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US);
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(dateTime));
        return calendar;
    }

    public static String formatDateTime(long seconds) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(seconds * 1000);
    }

    /**
     * For example "5 minutes ago" or "In 2 hours".
     */
    public static String formatRelativeTime(long seconds, long nowSeconds) {
        return DateUtils.getRelativeTimeSpanString(seconds * 1000, nowSeconds * 1000, DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
