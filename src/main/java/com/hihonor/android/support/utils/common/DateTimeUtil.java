package com.hihonor.android.support.utils.common;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time texts of the support server, shown in the device's time zone.
 */
public final class DateTimeUtil {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtil() {
    }

    /**
     * The server writes times in UTC as "yyyy-MM-dd HH:mm:ss". The result is the same moment in the
     * device's zone, with a 12-hour clock when the device uses one. A text that does not parse is
     * returned as given, and null gives "".
     */
    public static String toCurrentTimeZone(Context context, String utcTime) {
        if (utcTime == null) {
            return "";
        }
        SimpleDateFormat serverFormat = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date;
        try {
            date = serverFormat.parse(utcTime.trim());
        } catch (ParseException e) {
            return utcTime;
        }
        String pattern = (context == null || DateFormat.is24HourFormat(context))
            ? SERVER_PATTERN : "yyyy-MM-dd hh:mm:ss a";
        SimpleDateFormat localFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        localFormat.setTimeZone(TimeZone.getDefault());
        return localFormat.format(date);
    }
}
