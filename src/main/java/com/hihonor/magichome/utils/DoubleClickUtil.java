/*
 * Flags taps that follow the previous one too quickly, using one static timestamp shared by every
 * caller.
 */
package com.hihonor.magichome.utils;

/**
 * 快速点击 去抖动工具类
 */
public class DoubleClickUtil {

    // 上次点击时间
    public static long lastClickTime;


    public DoubleClickUtil() {
        throw new AssertionError();
    }

    /**
     * 快速点击判断
     *
     * @return true or false
     */
    public static boolean isRapidClick() {
        return checkRapidClick(500);
    }

    /**
     * 校验快速点击
     *
     * @param minInterval 点击间隔，毫秒
     * @return boolean
     */
    public static boolean checkRapidClick(long minInterval) {
        long curTime = System.currentTimeMillis();
        long timeInterval = curTime - lastClickTime;
        // Taps at 1000 and 1300 ms with a 500 ms limit give 300, so true; the first call compares
        // against 0 and returns false, as does a gap of zero or less.
        boolean isRapidClick = 0 < timeInterval && minInterval > timeInterval;
        // Updated even for rapid taps, so taps every 300 ms keep reporting rapid.
        lastClickTime = curTime;
        return isRapidClick;
    }
}
