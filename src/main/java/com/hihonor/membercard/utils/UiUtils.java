/*
 * Small UI checks: whether the themed window background is pure black, whether the context is in
 * landscape, and whether the launching Intent carries the reflected flag bit 4.
 * clearHorizontalPadding combines that flag with AndroidUtil.isTabletLayout to decide whether to
 * strip the side padding of given views.
 */
package com.hihonor.membercard.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;

import com.hihonor.membercard.R;

import java.lang.reflect.Method;

/**
 * ui utility.
 *
 */

public class UiUtils {

    /**
     * 读取Theme的背景颜色
     *
     * @param context mContext
     * @return boolean
     */

    public static boolean isBlackWindowBackground(Context context) {
        if (context == null) {
            return false;
        }
        int blackColor = Color.parseColor("#000000");
        // Exact ARGB match with opaque black, so a translucent or near-black color counts as
        // false.
        int currentBgColor = context.getResources().getColor(R.color.window_background);
        if (blackColor == currentBgColor) {
            return true;
        }
        return false;

    }

    /**
     * hwMultiMode Portrait.
     *
     * @param context context
     * @return boolean
     */
    public static boolean isLandscape(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration();
        return mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 启动的Intent是否带有4标志
     *
     * @param activity Activity
     */

    public static boolean isHwIntentFlagSet(Activity activity) {
        try {
            int hwFlags = 0;
            Class<?> intentClass = Class.forName("android.content.Intent");
            // On platforms whose Intent lacks getHwFlags, or with a null activity, the exception
            // is logged and false is returned.
            Method getHwFlagsMethod = intentClass.getMethod("getHwFlags");
            hwFlags = (int) getHwFlagsMethod.invoke(activity.getIntent());
            return (hwFlags & 4) != 0;
        } catch (Exception e) {
            McLogUtils.logDetail(e);
        }
        return false;

    }

    /**
     * 清除指定View的水平padding.
     */

    public static void clearHorizontalPadding(Activity activity, int[] foldViewIds) {
        if (foldViewIds == null || foldViewIds.length <= 0) {
            return;
        }
        boolean isFloating = isHwIntentFlagSet(activity);
        // Padding is cleared only in tablet layout when the flag bit is absent; ids with no
        // matching view are skipped.
        if (!isFloating && AndroidUtil.isTabletLayout(activity)) {
            for (int viewId : foldViewIds) {
                View view = activity.findViewById(viewId);
                if (view != null) {
                    // Zeroes only left and right padding and keeps top and bottom.
                    view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                }
            }
        }
    }
}
