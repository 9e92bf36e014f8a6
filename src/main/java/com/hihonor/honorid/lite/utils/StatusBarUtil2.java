/*
 * Makes a window draw behind a transparent status bar and pushes a view's content below it via top
 * padding. The bar height comes from the platform dimension and is cached in a static field.
 */
package com.hihonor.honorid.lite.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 系统状态栏样式工具类
 *
 */
public class StatusBarUtil2 {

    public static int statusBarHeight;

    /**
     * 获得状态栏高度
     *
     * @param context 上下文
     * @return 高度
     */
    public static int getStatusBarHeight(Context context) {
        // Zero means not yet loaded; if the platform dimension is missing it stays zero and the
        // lookup is retried on every call.
        if (statusBarHeight == 0) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置Activity布局顶部padding
     *
     * @param context context
     * @param view    view
     */
    public static void applyStatusBarPadding(Context context, View view) {
        if (view == null) {
            return;
        }

        int statusBarHeight = getStatusBarHeight(context);
        if (statusBarHeight != 0) {
            // Only the top padding is replaced, so repeated calls do not accumulate.
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * 设置透明状态栏
     *
     * @param window 当前窗口
     */
    public static void makeStatusBarTransparent(Window window) {
        // Clearing translucent flags and enabling system-bar background drawing lets the window
        // paint the bar itself, while layout fullscreen places content under it and light status
        // bar requests dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
