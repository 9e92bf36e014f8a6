/*
 * Turns an activity's window into a panel fixed to the end and top edges when the device is a pad
 * in landscape. setWindowInfo first reapplies the application theme through setBackground; in
 * every other layout it stops there. In pad landscape it sizes the window from the screen height,
 * turns off visible dimming, and finishes the activity on a touch outside the window.
 */
package com.hihonor.comp.common.ui.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.comp.common.lib.utils.DensityUtils;

/**
 * HalfScreenUtils
 */
public class HalfScreenUtils {

    private static final String TAG = "HalfScreenUtils";

    /**
     * Dim amount used with FLAG_DIM_BEHIND; 0 leaves the content behind undimmed.
     */
    private static final int DEFAULT_VALUE = 0;

    /**
     * 设置背景
     *
     * @param activity activity
     */
    public void setBackground(Activity activity) {
        if (activity == null) {
            return;
        }
        // Applies the theme declared for the whole application to this activity.
        activity.setTheme(activity.getApplicationInfo().theme);
        activity.getWindow();
    }

    /**
     * 设置窗口信息
     *
     * @param activity activity
     */
    public void setWindowInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        setBackground(activity);
        // Only pads in landscape, as DensityUtils reports them, get the panel layout.
        if (!DensityUtils.isPadLandscapeMode(activity)) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.END | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(window);
        int height = displayMetrics.heightPixels;
        params.height = height;
        // 宽度取屏幕高度的9/16
        int width = height * 9 / 16 + 1;
        params.width = width;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(DEFAULT_VALUE);
        // A touch outside the panel finishes the activity.
        activity.setFinishOnTouchOutside(true);
    }
}
