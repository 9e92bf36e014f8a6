/*
 * Switches status bar text and icon styling for an Activity window. setStatusBarDarkMode is the
 * entry point: it checks the device maker through SysUtil and sends the window to a reflective
 * path, to setOppoStatusBarDarkMode, or to a generic branch. Each path sets system UI visibility
 * flags and adds FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before it paints its
 * own status bar colour. Each path also sets a status bar colour, except the reflective path when
 * dark is true. In the non-reflective paths, dark true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
 * giving light icons, and false sets it, giving dark icons.
 */
package com.hihonor.magichome.scenes.Utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtil {

    private static final String TAG = StatusBarUtil.class.getSimpleName();

    /**
     * Layout-stable plus layout-fullscreen lets content draw under the status bar without jumping
     * when bar visibility changes. Both non-reflective paths start from this value.
     */
    private static final int LIGHT_FG_FLAG =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    // 读取Honor的状态栏着色属性，返回基础的系统UI标志
    public static int getHonorDarkModeFlag(Window window, boolean dark) {
        // Returns LIGHT_FG_FLAG whatever the window, dark or the property hold; callers add or
        // clear the light status bar flag themselves.
        if (SysUtil.isHonorManufacturer()) {
            SysUtil.getSystemBooleanProperty("ro.config.hw_tint", false);
        }
        return LIGHT_FG_FLAG;
    }

    // Set dark mode text and icons for Xiaomi status bar
    public static void setMiuiStatusBarDarkMode(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        final int LIGHT = 0x00;
        Class clazz = window.getClass();
        try {
            // The layout-params class and setExtraFlags exist only on some builds. Elsewhere, a
            // reflection exception is logged and the code after the catch blocks still sets the
            // standard flags.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field =
                    layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField =
                    clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With darkModeFlag as the mask, dark true
            // writes 0 into that bit and false writes the bit itself.
            extraFlagField.invoke(window, dark ? LIGHT : darkModeFlag, darkModeFlag);
        } catch (ClassNotFoundException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui IllegalArgumentException");
        } catch (IllegalAccessException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui IllegalAccessException");
        } catch (InvocationTargetException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui InvocationTargetException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui SecurityException");
        } catch (NoSuchFieldException e) {
            LogUtil.logError(TAG, "setStatusbarUIForMiui NoSuchFieldException");
        }
        // Runs whether or not reflection succeeded. For dark true only LAYOUT_FULLSCREEN is set,
        // so the light status bar flag ends up off and the current status bar colour is kept.
        if (dark) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    // //Set light mode text and icons for Oppo status bar
    public static void setOppoStatusBarDarkMode(Activity activity, boolean dark) {

        // Relies on setStatusBarDarkMode having already null-checked the activity and its window.
        Window window = activity.getWindow();
        // Example: dark false gives LAYOUT_STABLE | LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR. Nothing
        // changes on screen until setSystemUiVisibility applies it below.
        int flag = getHonorDarkModeFlag(window, dark);
        if (dark) {
            flag = flag & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
        }
        window.getDecorView().setSystemUiVisibility(flag);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity == null) {
            LogUtil.logDebug(TAG, "null activity");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The vendor checks run in order, so a device matching the first check never reaches the
        // second or the generic branch.
        if (SysUtil.isXiaomiDevice()) {
            LogUtil.logInfo(TAG, "isXiaomi :darkmode=" + dark);
            setMiuiStatusBarDarkMode(window, dark);
        } else if (SysUtil.isOppo()) {
            LogUtil.logInfo(TAG, "isOppo :darkmode=" + dark);
            setOppoStatusBarDarkMode(activity, dark);
        } else {
            int flag = getHonorDarkModeFlag(window, dark);
            // This flag is added before the dark check and never cleared, so the light navigation
            // bar style applies in both modes.
            if (SysUtil.isOnePlus()) {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            if (dark) {
                flag = flag & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
            }
            LogUtil.logInfo(TAG, "flag = " + flag + ":darkmode=" + dark);
            window.getDecorView().setSystemUiVisibility(flag);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
    }

}
