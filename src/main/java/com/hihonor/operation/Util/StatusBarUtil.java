/*
 * Sets the status bar color and icon-contrast flags for an activity, choosing one of three paths
 * by the SysUtil device checks. setStatusBarDarkMode is the entry point: it checks the activity
 * and window, then uses reflection for the first device family, window flags plus one raw bit for
 * the second, and a computed flag set for all others. In each path, a true darkMode clears a bit
 * that false sets.
 */
package com.hihonor.operation.Util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * StatusBarUtil
 */
public class StatusBarUtil {
    private static final String TAG = "StatusBarUtil";

    public static int getHwStatusBarFlags(Window window, boolean darkmode) {
        // The base flag set is 1024 | 256 = 1280.
        int flags = 1 << 10 | 1 << 8;

        if (SysUtil.isHonorDevice()) {
            SysUtil.getSystemBooleanProperty("ro.config.hw_tint", false);
        }

        return flags;
    }

    public static void setMiuiStatusBarDark(Window window, boolean darkMode) {
        if (window == null) {
            return;
        }
        Class useQClass = window.getClass();
        // Each reflection failure in this block is caught and logged by type, so none of them
        // reaches the caller.
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method meth = useQClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            meth.invoke(window, darkMode ? 0 : darkModeFlag, darkModeFlag);
            // Only the false case adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. Both cases replace the
            // decor view's whole visibility value instead of merging into it.
            if (darkMode) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } catch (ClassNotFoundException classNotFoundException) {
            OpLog.error(TAG, "setStatusbarUIForMiui ClassNotFoundException");
        } catch (NoSuchMethodException noSuchMethod) {
            OpLog.error(TAG, "setStatusbarUIForMiui NoSuchMethodException");
        } catch (IllegalArgumentException illegal) {
            OpLog.error(TAG, "setStatusbarUIForMiui IllegalArgumentException");
        } catch (IllegalAccessException accessException) {
            OpLog.error(TAG, "setStatusbarUIForMiui IllegalAccessException");
        } catch (InvocationTargetException invocationException) {
            OpLog.error(TAG, "setStatusbarUIForMiui InvocationTargetException");
        } catch (SecurityException securityException) {
            OpLog.error(TAG, "setStatusbarUIForMiui SecurityException");
        } catch (NoSuchFieldException e) {
            OpLog.error(TAG, "setStatusbarUIForMiui NoSuchFieldException");
        }
    }

    /**
     * activity must not be null; setStatusBarDarkMode checks this before calling.
     */
    public static void setOppoStatusBarDark(Activity activity, boolean darkMode) {
        // oppo的状态栏实现方案
        Window mWindow = activity.getWindow();
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Starts from the current visibility so only bit 0x2000 changes. For example, 0x2400
        // becomes 0x0400 when darkMode is true and stays 0x2400 when it is false.
        int systemUiVisibility = mWindow.getDecorView().getSystemUiVisibility();
        if (darkMode) {
            // 把bit位置为0
            systemUiVisibility = systemUiVisibility & ~0x00002000;
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 把bit位置为1
            mWindow.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.white));
            systemUiVisibility = systemUiVisibility | 0x00002000;
        }
        mWindow.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * setStatusBarDarkMode
     *
     * @param activity activity
     * @param isDarkMode isDarkMode
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        if (activity == null) {
            OpLog.debug(TAG, "null activity");
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // The device checks run in this order, so a device that matches more than one takes the
        // first branch.
        if (SysUtil.isXiaomiDevice()) {
            OpLog.info(TAG, "isXiaomi :darkmode=" + isDarkMode);
            setMiuiStatusBarDark(window, isDarkMode);
        } else if (SysUtil.isOppoDevice()) {
            OpLog.info(TAG, "isOppo :darkmode=" + isDarkMode);
            setOppoStatusBarDark(activity, isDarkMode);
        } else {
            int flag = getHwStatusBarFlags(window, isDarkMode);

            boolean isOnePlusDevice = SysUtil.isOnePlusDevice();
            // 一加设备额外加上该标志位
            if (isOnePlusDevice) {
                // 1 << 4 adds 16 to 1280, giving 1296 before the light bit is applied.
                flag = flag | 1 << 4;
            }

            if (isDarkMode) {
                flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.setStatusBarColor(Color.TRANSPARENT);

            } else {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                // The alpha byte of #00fcfcfc is 00, so the bar is fully transparent in both
                // branches and only the icon bit differs.
                window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
            }

            OpLog.info(TAG, "flag = " + flag + ":darkmode=" + isDarkMode);
            window.getDecorView().setSystemUiVisibility(flag);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window draw the status bar background in
            // the color set above.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }
}
