/*
 * Validates a duration and converts it to whole seconds through TimeUnit, checking for a negative
 * duration before checking for a null unit.
 */
package com.hihonor.hm.networkkit.util;

import java.util.concurrent.TimeUnit;

/**
 * Time utils
 */
public class TimeUtils {
    public static long convertToSeconds(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        } else if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            // TimeUnit.toSeconds truncates, so 1500 milliseconds gives 1 second.
            return unit.toSeconds(duration);
        }
    }
}
