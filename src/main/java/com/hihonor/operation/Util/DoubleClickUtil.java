/*
 * Flags a click that comes within a given number of milliseconds of the previous check, using one
 * static timestamp that all callers share.
 */
package com.hihonor.operation.Util;

/**
 * 避免短时间内点击多次响应处理工具
 */
public class DoubleClickUtil {
    public static long lastClickTime;

    public DoubleClickUtil() {
        throw new AssertionError();
    }

    /**
     * 判断两次点击的间隔，如果小于指定间隔，则认为是快速连续点击（点击间隔取默认值500毫秒）
     *
     * @return false表示非快速点击，true反之
     */
    public static boolean isFastClick() {
        return isFastClickWithin(500);
    }

    /**
     * 判断两次点击的间隔，如果小于指定间隔，则认为是快速连续点击
     *
     * @param interval 用户指定最小间隔
     * @return false表示非快速点击，true反之
     */
    public static boolean isFastClickWithin(long interval) {
        long currentClickTime = System.currentTimeMillis();
        long clickInterval = currentClickTime - lastClickTime;
        // The gap must be positive and below interval. With 500, a call 300 ms after the last one
        // gives true, while a gap of 500 ms gives false. The first call also gives false, because
        // lastClickTime is 0 and the gap is the whole clock value. The timestamp is updated even
        // when true is returned.
        boolean isQuickClick = 0 < clickInterval && interval > clickInterval;

        lastClickTime = currentClickTime;

        return isQuickClick;
    }
}
