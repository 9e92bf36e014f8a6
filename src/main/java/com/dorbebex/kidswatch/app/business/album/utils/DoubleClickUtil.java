/*
 * Debounces taps by comparing each call's time with the time of the previous call, which is kept
 * in one static field shared by every caller.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

public class DoubleClickUtil {
    public static final long INTERVAL = 500L;

    private static long lastClickTimeInMillis;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(INTERVAL);
    }

    public static boolean isFastDoubleClick(long interval) {
        long timeInMillis = System.currentTimeMillis();
        // A gap counts as fast only when it is strictly between 0 and interval. With the last call
        // at 1000 and this one at 1300, the gap is 300 and the result is true. On the first call
        // the gap is the whole clock value, so the result is false. The timestamp is updated even
        // when the result is true.
        boolean isFast = 0 < timeInMillis - lastClickTimeInMillis && interval > timeInMillis - lastClickTimeInMillis;
        lastClickTimeInMillis = timeInMillis;
        return isFast;
    }

    private DoubleClickUtil() {
        throw new AssertionError();
    }
}
