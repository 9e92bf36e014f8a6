/*
 * Hit-tests touch events against a view's on-screen rectangle taken from getLocationOnScreen.
 * inRangeOfView compares the event's X and Y with that rectangle, edges included. isCancelled uses
 * raw screen coordinates and is true when the touch leaves the view sideways or rises more than 40
 * pixels above its top.
 */
package com.dorbebex.kidswatch.app.business.wechat.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 窗口util.
 */
public class WindowUtil {
    /**
     * 触摸事件的范围检测
     *
     * @param v     按钮View
     * @param event 触摸事件
     * @return 是否在View范围内
     */
    public static boolean inRangeOfView(View v, MotionEvent event) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        if (event.getX() < x || event.getX() > x + v.getWidth() || event.getY() < y
            || event.getY() > y + v.getHeight()) {
            return false;
        }
        return true;
    }

    /**
     * 是否要取消
     */
    public static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // There is no bottom check, so moving below the view never counts as cancelled.
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }
}
