/*
 * Reads the display height in pixels from the context's resources and keeps it in a shared
 * volatile static, which other threads can read after the last update.
 */
package com.hihonor.magichome.scene.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕工具类
 */
public class ScreenUtils {
    /**
     * 记录屏幕的高度
     */
    public volatile static int screenHeight;

    /**
     * 获取屏幕的高度
     *
     * @param context 上下文
     * @return 屏幕的高度
     */
    public static int updateScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        return screenHeight;
    }
}
