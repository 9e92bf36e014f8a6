/*
 * Sizes and places a dialog's window to suit the screen: adjustBigScreenDialog hands the dialog's
 * window to setParameter. setParameter picks the gravity from the spread-screen and pad-landscape
 * checks, estimates the diagonal in inches from the display metrics, and sets the width to the
 * full screen width or to half of it, with the height wrapping content.
 */
package com.hihonor.comp.common.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.comp.common.lib.utils.DensityUtils;

/**
 * 作用：大屏幕适配Util
 *
 */
public class BigScreenUtil {
    /** 密度单位 */
    private static final int PHONE_DENTISTY_UNIT = 160;
    /** 平板尺寸阈值（英寸） */
    private static final int PAD_SIZE = 6;
    /** 屏幕宽度的一半 */
    public static final double SCREEN_WIDTH_HALF = 0.5;
    private static final int POW_VALUE = 2;

    private static final int DEFAULT_DP_VALUE = 0;

    private BigScreenUtil() {
    }

    /**
     * 作用：适配大屏幕
     */
    public static void adjustBigScreenDialog(Dialog dialog, Context context) {
        // 大屏幕适配
        if (dialog != null && context != null) {
            // Does nothing when either argument is null; the window itself is not null-checked, so
            // the dialog must already have one.
            setParameter(context, dialog.getWindow());
        }
    }

    /**
     * 作用：判断是否是大屏幕
     */
    public static boolean isScreenSpreaded(Context context) {
        return DensityUtils.isScreenSpread(context);
    }

    /**
     * 作用：设置 dialog 参数
     */
    private static void setParameter(Context context, Window window) {
        boolean isBigDevice = isScreenSpreaded(context);
        if (!isBigDevice) {
            if (DensityUtils.isPadLandscapeMode(context)) {
                // PAD横屏情况
                window.setGravity(Gravity.CENTER);
            } else {
                // 手机模式
                window.setGravity(Gravity.BOTTOM);
            }
        } else {
            // 可展开设备，始终在中间展示
            window.setGravity(Gravity.CENTER);
        }
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Diagonal pixels divided by 160 times density approximates inches; e.g. 1080x2340 at
        // density 3 gives about 2577/480 ≈ 5.4, under the 6-inch threshold, while 2560x1600 at
        // density 2 gives about 3019/320 ≈ 9.4.
        double dimens =
                Math.sqrt(
                        Math.pow(dm.widthPixels, POW_VALUE) + Math.pow(dm.heightPixels, POW_VALUE))
                        / (PHONE_DENTISTY_UNIT * dm.density);
        // With a 0 dp margin dipToPx returns 0, so the starting width is the full screen width.
        int defaultWidth = dm.widthPixels - DimenUtils.dipToPx(context, DEFAULT_DP_VALUE);
        if (dimens > PAD_SIZE) {
            // 大尺寸设备
            defaultWidth = (int) (dm.widthPixels * SCREEN_WIDTH_HALF);
        }
        // Either condition alone halves the width, even when the diagonal check did not.
        if (isBigDevice || DensityUtils.isPadLandscapeMode(context)) {
            // 大屏设备
            defaultWidth = (int) (dm.widthPixels * SCREEN_WIDTH_HALF);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = defaultWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
