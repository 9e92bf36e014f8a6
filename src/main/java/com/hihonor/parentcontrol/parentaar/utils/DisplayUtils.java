/*
 * Reads the default display's pixel height and converts whole dp values to pixels with the
 * context's density; both return 0 when the context is null.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * 处理功能：屏幕相关
 */
public class DisplayUtils {
    private static final String TAG = "DisplayUtils";

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 数值类型的屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            Logger2.error(TAG, "getScreenHeight -> null context");
            return 0;
        }
        WindowManager wm;
        // Any service that is not a WindowManager, including null, yields 0 instead of a cast
        // failure.
        if (context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } else {
            return 0;
        }
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 处理功能：根据手机的分辨率从dp的单位转成为px(像素)
     *
     * @param context 上下文
     * @param dpValue  dp数值
     * @return 转化后的px像素
     */
    public static int dp2px(Context context, int dpValue) {
        if (context == null) {
            Logger2.error(TAG, "dp2px-> get null parameters.");
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncation, e.g. 13dp at density 1.5 is 19.5, plus 0.5 gives 20.
        return (int) (dpValue * scale + 0.5f);
    }
}
