/*
 * Holds one static flag, false by default, read and set through a plain getter and setter.
 */
package com.hihonor.magichome.utils;

public class WxOpenUtil {
    /**
     * 微信是否打开过，默认false
     */
    public static boolean sOpened = false;

    public static boolean getOpened() {
        return sOpened;
    }

    public static void setOpened(boolean opened) {
        sOpened = opened;
    }
}
