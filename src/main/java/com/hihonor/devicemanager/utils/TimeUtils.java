package com.hihonor.devicemanager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Time helpers: formatted timestamps, time gaps, interruptible sleeps and latch waits
 */
public final class TimeUtils {
    private static final String TAG = "TimeUtils";

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final String MICRO_TIME_PATTERN = "MM-dd HH:mm:ss.SSS";

    private static final int MICROS_PER_MILLI = 1000;

    private TimeUtils() {
    }

    /**
     * @return the current time as "yyyy-MM-dd HH:mm:ss.SSS"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /**
     * @return the current time as "MM-dd HH:mm:ss.SSSuuu" (milliseconds followed by microseconds)
     */
    public static String getCurrentTimeInMicro() {
        long micros = TimeUnit.NANOSECONDS.toMicros(System.nanoTime()) % MICROS_PER_MILLI;
        return new SimpleDateFormat(MICRO_TIME_PATTERN, Locale.ENGLISH).format(new Date())
            + String.format(Locale.ENGLISH, "%03d", micros);
    }

    /**
     * @param start time written by getCurrentTime()
     * @param end time written by getCurrentTime()
     * @return whole seconds from start to end, -1 if either does not parse
     */
    public static long getTimeGapInSecond(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.ENGLISH);
        try {
            return TimeUnit.MILLISECONDS.toSeconds(format.parse(end).getTime() - format.parse(start).getTime());
        } catch (ParseException | NullPointerException e) {
            DMLog.e(TAG, "parse time failed");
            return -1L;
        }
    }

    /**
     * @param millis time to sleep
     * @return false if the sleep was interrupted (the interrupt flag is set again)
     */
    public static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * @param latch latch to wait for
     * @param timeoutMillis longest wait
     * @return true if the latch reached zero in time
     */
    public static boolean waitForCountDownLatch(CountDownLatch latch, long timeoutMillis) {
        if (latch == null) {
            return false;
        }
        try {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
