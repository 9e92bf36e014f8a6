/*
 * Returns a view's system window inset on its start or end edge, mapping start and end to left or
 * right by the view's layout direction. Both methods read ViewCompat.getRootWindowInsets and
 * return null when the view has no root insets, such as before it is attached to a window. Callers
 * must therefore handle a null Integer.
 */
package com.hihonor.magichome.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * @ClassName: HnFitInsetsUtil
 * @Description: 本类用于获取各个手机类型的insets值
 */
public class HnFitInsetsUtil {
    private static final String TAG = "HnFitInsetsUtil";

    /**
     * 事件监听
     *
     */
    public interface EventListener {
    }

    /**
     * start方向的异形屏区域
     */
    public static Integer getStartInset(View view) {
        int currentDirection = view.getLayoutDirection();
        // Start is left in LTR and right in RTL; any other direction value falls back to left. For
        // example, in RTL with a right inset of 40, the result is 40.
        switch (currentDirection) {
            case View.LAYOUT_DIRECTION_LTR:
                return ViewCompat.getRootWindowInsets(view) != null ? ViewCompat.getRootWindowInsets(view).getSystemWindowInsetLeft() : null;
            case View.LAYOUT_DIRECTION_RTL:
                return ViewCompat.getRootWindowInsets(view) != null ? ViewCompat.getRootWindowInsets(view).getSystemWindowInsetRight() : null;
            default:
                return ViewCompat.getRootWindowInsets(view) != null ? ViewCompat.getRootWindowInsets(view).getSystemWindowInsetLeft() : null;
        }
    }

    /**
     * end方向的异形屏
     */
    public static Integer getEndInset(View view) {
        int currentDirection = view.getLayoutDirection();
        // The mirror of getStartInset: end is right in LTR, left in RTL, and right otherwise.
        switch (currentDirection) {
            case View.LAYOUT_DIRECTION_LTR:
                return ViewCompat.getRootWindowInsets(view) != null ? ViewCompat.getRootWindowInsets(view).getSystemWindowInsetRight() : null;
            case View.LAYOUT_DIRECTION_RTL:
                return ViewCompat.getRootWindowInsets(view) != null ? ViewCompat.getRootWindowInsets(view).getSystemWindowInsetLeft() : null;
            default:
                return ViewCompat.getRootWindowInsets(view) != null ? ViewCompat.getRootWindowInsets(view).getSystemWindowInsetRight() : null;
        }
    }
}
