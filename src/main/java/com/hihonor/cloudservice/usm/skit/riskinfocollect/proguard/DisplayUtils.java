/*
 * Reads the screen density from the default display's metrics and returns it as a decimal string,
 * for example "480". It returns null when the context is null or any step throws, after logging
 * the error.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 显示工具类
 *
 */
public final class DisplayUtils {
    /**
     * 获取DPI（px）
     *
     * @param context 上下文
     * @return String DPI
     */
    public static String getDpi(Context context) {
        String result = null;
        if (context == null) {
            return result;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            result = String.valueOf(dm.densityDpi);
        } catch (Throwable thr) {
            ExceptionLogger.logError(thr, new StringBuilder("getDpi error: "), "ric");
        }
        return result;
    }
}
