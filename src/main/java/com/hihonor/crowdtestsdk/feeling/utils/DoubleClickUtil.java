package com.hihonor.crowdtestsdk.feeling.utils;

import android.os.SystemClock;

/**
 * Guards click handlers against a second tap that follows the first too closely.
 */
public final class DoubleClickUtil {
    private static final long MIN_INTERVAL_MS = 500L;

    private static long lastClickTime = 0L;

    private DoubleClickUtil() {
    }

    /** True when the previous accepted click was less than half a second ago. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
