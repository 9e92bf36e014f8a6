/*
 * Sizes and positions dialog windows by screen class using DensityUtils2, and shows a
 * DialogFragment only while its FragmentManager can still commit.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 处理功能：dialog工具类
 */
public class DialogUtils2 {
    private static final String TAG = "DialogUtils";

    /**
     * 处理功能：设置DialogFragment的width以及gravity
     *
     * @param window Window
     * @param context 上下文
     */
    public static void applyDialogLayout(Window window, Context context) {
        if (window == null || context == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams == null) {
            return;
        }
        // Large screens get a fixed 448dp width, centered; others span the display width minus
        // 32dp and sit at the bottom raised by 16dp. Example at density 3 on a 1080px wide
        // display: width 1080 - 96 = 984px, y offset 48px.
        if (DensityUtils2.isLargeScreen(context)) {
            windowParams.width = DensityUtils2.dipToPx3(context, 448); // 大屏设备的dialog宽度
            windowParams.gravity = Gravity.CENTER;
        } else {
            windowParams.width = DensityUtils2.getDisplayMetrics3(window).widthPixels
                    - DensityUtils2.dipToPx3(context, 32); // 非大屏设备的dialog宽度
            windowParams.gravity = Gravity.BOTTOM;// 非大屏设备的dialog位置
            windowParams.y = DensityUtils2.dipToPx3(context, 16); // 非大屏设备的dialog距离底部
        }
        // setAttributes applies the edited params to the window; changing the returned object
        // alone is not dispatched.
        window.setAttributes(windowParams);
    }

    /**
     * 处理功能：显示DialogFragment
     *
     * @param activity 展示DialogFragment的FragmentActivity
     * @param dialogFragment 需要展示的DialogFragment
     * @param tag 需要展示的DialogFragment的Tag
     */
    public static void showDialogFragment(FragmentActivity activity, DialogFragment dialogFragment, String tag) {
        if (activity == null || dialogFragment == null || tag == null) {
            Logger2.warn(TAG, "showDialogFrag-> get null parameters.");
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        try {
            // Once state is saved, a fragment commit throws IllegalStateException, so the dialog
            // is skipped instead.
            if (manager == null || manager.isStateSaved()) {
                Logger2.warn(TAG, "FragmentManager is null and " + "isStateSaved: " + (
                        manager == null ? false : manager.isStateSaved()));
                return;
            }
            // showNow commits synchronously; an IllegalStateException from it is logged and
            // swallowed, leaving the dialog unshown.
            dialogFragment.showNow(manager, tag);
        } catch (IllegalStateException e) {
            Logger2.warn(TAG, "show fragment error " + "IllegalStateException");
        }
    }
}
