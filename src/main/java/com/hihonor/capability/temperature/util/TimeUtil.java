package com.hihonor.capability.temperature.util;

import java.util.Calendar;

/**
 * Times of temperature readings, in seconds since the epoch, in the device's time zone.
 */
public final class TimeUtil {
    private static final long MILLIS_PER_SECOND = 1000L;

    private TimeUtil() {
    }

    public static long currentSeconds() {
        return System.currentTimeMillis() / MILLIS_PER_SECOND;
    }

    /**
     * Start of the day a time falls on.
     *
     * @param seconds time in seconds
     * @return midnight of that day, in seconds
     */
    public static long getDayStart(long seconds) {
        Calendar calendar = calendarOf(seconds);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis() / MILLIS_PER_SECOND;
    }

    /**
     * Start of the hour a time falls in.
     *
     * @param seconds time in seconds
     * @return full hour, in seconds
     */
    public static long getHourStart(long seconds) {
        Calendar calendar = calendarOf(seconds);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis() / MILLIS_PER_SECOND;
    }

    /**
     * The same moment one year ago.
     *
     * @return time in seconds
     */
    public static long getLastYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTimeInMillis() / MILLIS_PER_SECOND;
    }

    private static Calendar calendarOf(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * MILLIS_PER_SECOND);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
