/*
 * Applies a light or dark status bar look to an Activity's window, choosing the technique by the
 * detected device system. getInstance hands out one shared instance. That instance caches
 * mCurrentSystem, which getSystem fills by reading build.prop under the system root for MIUI keys
 * and otherwise checking the manufacturer. setTranslucentWindows is the public entry point: it
 * runs that detection lazily on first use and then takes a reflective MIUI path, an OPPO path, or
 * a generic path. Once a result is cached, including the SYSTEM_NOT_SURE result of a read failure,
 * detection is not repeated.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * 描述：UI适配
 */
public class ActivityThemeManager {

    private static final String TAG = ActivityThemeManager.class.getSimpleName();

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    private static final String MIUI_WINDOW_MANAGER = "android.view.MiuiWindowManager$LayoutParams";

    private static final String EXTRA_FLAG_STATUS_BAR_DARK_MODE = "EXTRA_FLAG_STATUS_BAR_DARK_MODE";

    private static final String OPPO = "OPPO";

    private static final String BUILD_PROPERTIES = "build.prop";

    private static final String SET_EXTRA_FLAGS_METHOD = "setExtraFlags";

    /**
     * 当前系统为 MIUI
     */
    public static final String SYSTEM_MIUI = "sys_miui";

    /**
     * 当前系统为 OPPO
     */
    public static final String SYSTEM_OPPO = "sys_oppo";

    /**
     * 当前系统非 MIUI
     */
    public static final String SYSTEM_NOT_MIUI = "sys_not_miui";

    /**
     * 未确定当前系统
     */
    public static final String SYSTEM_NOT_SURE = "sys_not_sure";

    private static final Object LOCK = new Object();

    private static ActivityThemeManager sActivityThemeManager;

    /**
     * Cached detection result, one of the SYSTEM_* constants; null until getSystem has run.
     */
    private String mCurrentSystem;

    private static final int COLOR_VALUE_GREEN = 252;

    private static final int COLOR_VALUE_RED = 252;

    private static final int COLOR_VALUE_BLUE = 252;

    /**
     * Used as Color.argb(0, 252, 252, 252); because alpha is 0 the resulting status bar color is
     * fully transparent whatever the RGB values.
     */
    private static final int ALPHA_VALUE = 0;

    private ActivityThemeManager() {

    }

    /**
     * Creates the shared instance lazily under LOCK, so concurrent first calls all receive the
     * same object.
     */
    public static ActivityThemeManager getInstance() {
        synchronized (LOCK) {
            if (sActivityThemeManager == null) {
                sActivityThemeManager = new ActivityThemeManager();
            }
            return sActivityThemeManager;
        }
    }

    /**
     * OPPO path: sets bit 8192 of the decor view's system UI visibility when fontDark and clears
     * it otherwise, painting the status bar white for dark fonts and transparent for light ones.
     * Returns without changes when the activity has no window.
     */
    private void setOppoStatusTextColor(boolean fontDark, @NonNull Activity activity) {
        LogUtil.debug(TAG, "setOppoStatusTextColor() enter");
        Window window = activity.getWindow();
        if (window == null) {
            LogUtil.error(TAG, "setOppoStatusTextColor() window == null");
            return;
        }
        window.addFlags(Integer.MIN_VALUE);
        int visibility = window.getDecorView().getSystemUiVisibility();
        int statusBarMode = 8192;
        // The bit is OR-ed in first and removed only in the light-font branch, so any other
        // visibility bits already on the decor view are kept in both cases.
        visibility |= statusBarMode;
        if (fontDark) {
            window.setStatusBarColor(ContextCompat.getColor(activity, android.R.color.white));
        } else {
            visibility &= ~statusBarMode;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Overwrites the decor view's visibility with a single value, either the light-status-bar flag
     * or 0, so every other visibility flag is cleared.
     */
    private void setSystemUiVisibilityMethod(Activity activity, boolean fontDark) {
        if (fontDark) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * MIUI系统设置状态栏模式
     *
     * @param activity 运行的activity
     * @param fontDark 是否深色显示
     * @param window 当前页面的window
     */
    private void setTranslucentBySystemMiui(Activity activity, boolean fontDark, Window window) {
        Class<? extends Window> clazz = window.getClass();
        try {
            // Looks up the extra-flags class and its dark-mode constant by reflection; if the
            // class, field or method cannot be found, the failure is logged and neither the extra
            // flag nor the visibility is changed.
            Class<?> layoutParamsClass = Class.forName(MIUI_WINDOW_MANAGER);
            Field field = layoutParamsClass.getField(EXTRA_FLAG_STATUS_BAR_DARK_MODE);
            // The field is read as a static value, so the object argument passed to getInt is
            // ignored.
            int darkModeFlag = field.getInt(layoutParamsClass);
            Method extraFlagField = clazz.getMethod(SET_EXTRA_FLAGS_METHOD,
                    new Class[] { int.class, int.class });
            if (extraFlagField != null) {
                // The mask argument is darkModeFlag, so only that bit changes: it is set to the
                // flag when fontDark and to 0 otherwise.
                extraFlagField.invoke(window, fontDark ? darkModeFlag : 0, darkModeFlag);
            }
            setSystemUiVisibilityMethod(activity, fontDark);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalArgumentException error) {
            LogUtil.warn(TAG, "setTranslucentWindows():", error.toString());
        } catch (ReflectiveOperationException exception) {
            LogUtil.warn(TAG, "setTranslucentWindows() ReflectiveOperationException");
        } catch (SecurityException strictModeViolation) {
            LogUtil.warn(TAG, "setTranslucentWindows() SecurityException");
        }
    }

    /**
     * 获取设备系统
     */
    @SuppressWarnings("PMD.UseTryWithResources")
    public void getSystem() {
        // Returns at once when a result is already cached, so build.prop is read only while
        // mCurrentSystem is still null or empty.
        if (this.mCurrentSystem != null && !TextUtils.isEmpty(this.mCurrentSystem)) {
            return;
        }
        FileInputStream fileInputStream = null;
        try {
            Properties prop = new Properties();
            fileInputStream =
                    new FileInputStream(new File(Environment.getRootDirectory(), BUILD_PROPERTIES));
            prop.load(fileInputStream);
            // Any one of the three MIUI keys being present, with any value, marks MIUI. Otherwise
            // the manufacturer is compared case-insensitively, so "oppo" also yields SYSTEM_OPPO.
            if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                this.mCurrentSystem = SYSTEM_MIUI;
            } else {
                this.mCurrentSystem =
                        Build.MANUFACTURER.equalsIgnoreCase(OPPO)
                                ? SYSTEM_OPPO
                                : SYSTEM_NOT_MIUI;
            }
        } catch (IOException exception) {
            // A failed read, including a missing file, caches SYSTEM_NOT_SURE. That value is
            // non-empty, so later calls do not retry, and setTranslucentWindows sends it down the
            // generic path.
            this.mCurrentSystem = SYSTEM_NOT_SURE;
            LogUtil.warn(TAG, "getSystem() IOException");
        } finally {
            // closeResource accepts null for the case where opening the file threw.
            closeResource(fileInputStream);
        }
    }

    private void closeResource(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException exception) {
                LogUtil.warn(TAG, "closeRes() fileInputStream.close() is IOException");
            }
        }
    }

    /**
     * 以适配沉浸式状态栏的方式设置是否深色显示
     *
     * @param fontDark 是否深色字体、图标
     * @param activity 当前窗口
     */
    public void setTranslucentWindows(Activity activity, boolean fontDark) {
        if (activity == null) {
            LogUtil.error(TAG, "setTranslucentWindows() activity is null");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // Detection runs lazily here, so callers need not call getSystem first.
        if (mCurrentSystem == null || TextUtils.isEmpty(mCurrentSystem)) {
            getSystem();
        }

        // 设置状态栏模式
        if (mCurrentSystem != null && SYSTEM_MIUI.equals(mCurrentSystem)) {
            setTranslucentBySystemMiui(activity, fontDark, window);
        } else if (mCurrentSystem != null && SYSTEM_OPPO.equals(mCurrentSystem)) {
            setOppoStatusTextColor(fontDark, activity);
        } else {
            // 设置使用不限制的方式侵入屏幕
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int visibility;
            if (fontDark) {
                window.setStatusBarColor(
                        Color.argb(ALPHA_VALUE, COLOR_VALUE_RED, COLOR_VALUE_GREEN,
                                COLOR_VALUE_BLUE));
                visibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
                visibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
            // Adds the same Integer.MIN_VALUE window flag as the OPPO path, after the visibility
            // has been applied.
            window.addFlags(Integer.MIN_VALUE);
        }
    }
}
