// Stand-in for the androidcommon utility library's DateTimeUtils (not served by any registry).
package com.huawei.androidcommon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtils() {
    }

    /** Current local time as text. */
    public static String a() {
        return a(System.currentTimeMillis());
    }

    /** Local time of the given epoch milliseconds as text. */
    public static String a(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** Current time in seconds. */
    public static long b() {
        return System.currentTimeMillis() / 1000L;
    }
}
