package com.dorbebex.kidswatch.app.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions of the watch module.
 */
public class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（像素）
     *
     * @param context context
     * @return width in px
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（像素）
     *
     * @param context context
     * @return height in px
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * px转dp
     *
     * @param context context
     * @param pxValue px
     * @return dp, rounded
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dp
     * @return px, rounded
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The height of the status bar in pixels, 0 when the system gives none.
     */
    public static int getStatusBarHeight(android.app.Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
