/*
 * Reads window state from a Context: multi-window mode from an Activity, and orientation and width
 * from the context's current resource configuration.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕与窗口状态：方向、分屏、窗口宽度
 */
public class ScreenUtils {
    /**
     * 窄窗口的宽度上限，单位 dp
     */
    private static final int NARROW_WINDOW_WIDTH_DP = 600;

    private ScreenUtils() {
    }

    /**
     * 页面是否处于分屏或自由窗口模式
     *
     * @param context 页面
     * @return true 多窗口
     */
    public static boolean isInMultiWindowMode(Context context) {
        // Only an Activity reports its window mode, so any other context, including null, yields
        // false.
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    public static boolean isInMultiWindow(Context context) {
        return isInMultiWindowMode(context);
    }

    public static boolean a(Context context) {
        return isInMultiWindowMode(context);
    }

    /**
     * ORIENTATION_LANDSCAPE and ORIENTATION_UNDEFINED both give false, as does a null context.
     */
    public static boolean isPortrait(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 当前窗口是否窄于 600dp
     *
     * @param context 上下文
     * @return true 窄窗口
     */
    public static boolean isNarrowWindow(Context context) {
        // screenWidthDp is the current window width in dp, e.g. 599 counts as narrow and 600 does
        // not.
        return context != null
                && context.getResources().getConfiguration().screenWidthDp < NARROW_WINDOW_WIDTH_DP;
    }
}
