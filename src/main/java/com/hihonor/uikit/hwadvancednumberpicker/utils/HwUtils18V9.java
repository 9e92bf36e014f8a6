package com.hihonor.uikit.hwadvancednumberpicker.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

/**
 * Screen shape type detection.
 */
public class HwUtils18V9 {
    private static final String TAG = "HwUtils18V9";

    /**
     * Distinguish whether the screen is 18v9 by judging the screen aspect ratio.
     *
     * @param context Indicates the context.
     * @return true, 18v9 screen.
     */
    public static boolean isScreenEighteenVNine(Context context) {
        // A null context yields false instead of throwing.
        if (context == null) {
            HnLogger.e(TAG, "isScreenEighteenVNine context is null");
            return false;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
            .getRealMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Integer division truncates the long-to-short side ratio, so anything at least 2:1
        // passes: 2160x1080 gives 2 (true), while 1920x1080 gives 1 (false).
        if (screenWidth > screenHeight) {
            return screenWidth / screenHeight >= 2;
        } else {
            return screenHeight / screenWidth >= 2;
        }
    }
}
