/*
 * Converts dip values to pixels with the context's display density, reads a window's display
 * metrics, and checks the configured screen size class; DialogUtils2 uses all three to size
 * dialogs. The two converters and the metrics reader return a fallback (0, the raw dip, or empty
 * metrics) instead of throwing when an input is missing.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 处理功能：关于density的utils
 */
public class DensityUtils2 {
    private static final String TAG = "DensityUtils";

    /**
     * 根据手机的分辨率从 dip 的单位转成为 px(像素).
     *
     * @param context 上下文Context
     * @param dip dip单位
     * @return px长度
     */
    public static int dipToPx3(Context context, float dip) {
        if (context == null) {
            Logger2.error(TAG, "dipToPx() context is null!");
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10 dip
        // at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dip * scale + (float) 0.5);
    }

    /**
     * 处理功能：获取DisplayMetrics
     *
     * @param activityWindow Activity的窗口
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics3(Window activityWindow) {
        DisplayMetrics dm = new DisplayMetrics();
        // Failure paths return a fresh DisplayMetrics rather than null, so callers get zero width
        // and height instead of needing a null check.
        if (activityWindow == null) {
            Logger2.error(TAG, "getDisplayMetrics() window is null!");
            return dm;
        }

        WindowManager windowManager = activityWindow.getWindowManager();
        if (windowManager == null) {
            Logger2.error(TAG, "getDisplayMetrics() windowManager is null!");
            return dm;
        }

        Display defaultDisplay = windowManager.getDefaultDisplay();
        if (defaultDisplay == null) {
            Logger2.error(TAG, "getDisplayMetrics() display is null!");
            return dm;
        }
        defaultDisplay.getMetrics(dm);
        return dm;
    }

    /**
     * 处理功能：查看是否是大屏设备
     *
     * @param context 上下文Context
     * @return true:屏幕尺寸至少为 large，false:不是
     */
    public static boolean isLargeScreen(Context context) {
        // The mask keeps only the size bits of screenLayout; comparing with >= makes xlarge
        // screens count as large too.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 处理功能：dip 转 px，无法获取 density 时返回原值
     *
     * @param context 上下文Context
     * @param dip dip单位
     * @return px长度
     */
    public static int dipToPxSafe(Context context, float dip) {
        if (context == null) {
            // Falls back to the unscaled value, truncated rather than rounded, e.g. 12.7 becomes
            // 12.
            return (int) dip;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return (int) dip;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (metrics == null) {
            return (int) dip;
        }
        return (int) (dip * metrics.density + (float) 0.5);
    }
}
