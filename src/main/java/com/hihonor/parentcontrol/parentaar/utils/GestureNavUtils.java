/*
 * Reports gesture navigation as off when the secure setting secure_gesture_navigation is 0 or
 * missing, since 0 is the default passed to getInt.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

/**
 * 手势导航工具
 */
public class GestureNavUtils {

    /**
     * 判断是否未开启手势导航
     *
     * @param context 应用上下文
     * @return true - 未开启手势导航
     */
    public static boolean isGestureNavigationOff(@NonNull Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                "secure_gesture_navigation", 0) == 0;
    }
}
