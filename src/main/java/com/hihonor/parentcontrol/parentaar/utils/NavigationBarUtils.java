/*
 * Reads navigation bar state from a framework dimension and from Settings, and for an Activity
 * window under gesture navigation makes the bar transparent.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * nav bar utils 导航栏工具
 *
 */
public class NavigationBarUtils {
    private static final String TAG = "NotchUtils";

    /**
     * Global setting read by isNavigationBarShown; 0, or the key being absent, means the bar is
     * shown.
     */
    private static final String HIDE_NAVIGATION_BAR_ENABLED = "navigationbar_is_min";

    /**
     * 获取 navigation bar height.
     *
     * @param context 上下文
     * @return getNavigationBarHeight
     */
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            Logger2.error(TAG, "getNavigationBarHeight -> context null.");
            return 0;
        }
        Resources resources = context.getResources();
        // The height is looked up by resource name in the framework "android" package at run time
        // and returned in pixels.
        @SuppressLint("InternalInsetResource")
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 判断是否为手势导航
     *
     * @param context 上下文
     * @return true or false
     */
    public static boolean isGestureNavigation(Context context) {
        // True only for a stored value of exactly 1, while GestureNavUtils.isGestureNavigationOff
        // is true only for 0, so any other value makes both return false.
        return Settings.Secure.getInt(context.getContentResolver(),
                "secure_gesture_navigation", 0) == 1;
    }

    /**
     * 判断导航栏是否显示
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isNavigationBarShown(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Global.getInt(
                context.getContentResolver(), HIDE_NAVIGATION_BAR_ENABLED, 0) == 0;
    }


    /**
     * The context must be an Activity, since it is cast; the window is changed only when gesture
     * navigation is on.
     */
    public static void setTransparentNavigationBar(Context context){

        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // 仅在手势导航时设置透明导航栏
        if (!isGestureNavigation(context)){
            return;
        }

        // The four bits are ORed into the current visibility so flags already set on the decor
        // view are kept.
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= 0x100;
        visibility |= 0x200;
        visibility |= 0x400;
        visibility |= 0x800;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // setNavigationBarContrastEnforced exists from API 29 on, so it is guarded; turning it off
        // stops the system drawing its own contrast scrim behind the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
    }


}
