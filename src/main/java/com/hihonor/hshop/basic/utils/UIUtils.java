/*
 * Screen-shape and environment checks read from the current resource Configuration, plus dp
 * conversion and string lookup. The pad and fold checks share the 600 dp threshold, so changing it
 * moves both.
 */
package com.hihonor.hshop.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.UserManager;

/**
 * 商城基础库界面工具类
 */
public class UIUtils {
    private static final int PAD_SMALLEST_WIDTH_DP = 600;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * 平板：最小宽度不小于600dp
     */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isMultiWindow(Context context) {
        // A Context that is not an Activity, such as the application context, gives false.
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /**
     * 折叠屏展开态：宽高都不小于600dp，竖屏
     */
    public static boolean isFoldExpandedPortrait(Context context) {
        return isFoldExpanded(context) && !isLandscape(context);
    }

    public static boolean isFoldExpandedLandscape(Context context) {
        return isFoldExpanded(context) && isLandscape(context);
    }

    private static boolean isFoldExpanded(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int longSide = Math.max(configuration.screenWidthDp, configuration.screenHeightDp);
        int shortSide = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        // Needs a short side of at least 600 dp and a long side under 4/3 of it: 673 by 841 dp
        // passes (2523 < 2692), while 600 by 960 fails (2880 ≥ 2400).
        return shortSide >= PAD_SMALLEST_WIDTH_DP && longSide * 3 < shortSide * 4;
    }

    /**
     * 受限模式：当前用户带有系统限制（如受限配置文件）
     */
    public static boolean isRestrictedMode(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // Any restriction on the current user counts, whatever its key.
        return userManager != null && !userManager.getUserRestrictions().isEmpty();
    }
}
