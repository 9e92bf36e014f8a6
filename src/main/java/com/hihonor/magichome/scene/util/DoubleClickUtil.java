package com.hihonor.magichome.scene.util;

/**
 * 防止双击工具类
 */

public class DoubleClickUtil {
    /**
     * One timestamp is shared by all callers, so a click on one control counts against the next
     * click anywhere.
     */
    public static long lastClickTime = 0L;
    // 快速点击间隔时间：500ms
    private static final int CLICK_TIME_INTERVAL = 500;

    /**
     * Blocks instantiation even though the constructor is public.
     */
    public DoubleClickUtil() {
        throw new AssertionError();
    }

    /**
     * 判断是否快速点击
     *
     * @return true 是，false 否
     */
    public static boolean isDoubleClick() {
        return isDoubleClickWithin(CLICK_TIME_INTERVAL);
    }

    /**
     * 判断是否在指定的间隔时间内点击
     *
     * @param interval 指定的间隔时间 ms
     * @return true 是，false 否
     */
    public static boolean isDoubleClickWithin(long interval) {
        long timeStamp = System.currentTimeMillis();
        long timeDiff = timeStamp - lastClickTime;
        // Both bounds are strict. With 500 ms, a gap of 499 is a double click but 500 is not. A
        // gap of 0 or less, from the same millisecond or a clock moving back, is not a double
        // click either.
        boolean isDoubleClick = 0 < timeDiff && interval > timeDiff;
        // Updated even when a double click is reported, so a run of rapid taps keeps being
        // rejected.
        lastClickTime = timeStamp;
        return isDoubleClick;
    }
}
