/*
 * Static helpers for the system bars. They read status and navigation bar heights from framework
 * dimension resources and classify the bottom navigation mode from window insets into the strings
 * "0", "1" or "2". They also set status bar text mode, bar colours and layout flags, with separate
 * vendor branches. checkNavBar waits until the content view is attached, since root insets are
 * only available then, and passes the classification to a callback. isGestureNavShow also caches
 * both heights and a navigation state in static fields read by the getters, so those return 0 or
 * null until it has run.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.hihonor.magichome.app.LibContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 状态栏工具
 *
 */
public class StatusBarUtil {
    private static final String TAG = "StatusBarUtil";

    /**
     * Cached by isGestureNavShow on each run; 0 until the first run.
     */
    public static int statusBarHeight;

    public static int navigationBarHeight;

    /**
     * Either "1" or "2" once isGestureNavShow has run, and null before that.
     */
    public static String navigationState;

    /**
     * 获取navigation状态
     *
     * @param activity 活动
     * @param rootWindowInsets 窗口Insets
     * @return 状态
     */
    public static String getGestureNavState(Activity activity, WindowInsetsCompat rootWindowInsets) {
        return isGestureNavShow(activity, rootWindowInsets);
    }

    /**
     * 通知检查导航栏
     *
     * @param checkNavBarCallback 检查导航栏回调
     * @param isGestureNavShow 手势navshow
     */
    public static void notifyCheckNavBar(CheckNavBarCallback checkNavBarCallback, String isGestureNavShow) {
        notifyCheckNavBarCallback(checkNavBarCallback, isGestureNavShow);
    }

    /**
     * 检查导航栏
     *
     * @param activity 活动
     * @param callback 回调
     */
    @SuppressLint("InlinedApi")
    public static void checkNavBar(Activity activity, CheckNavBarCallback callback) {
        LogUtil.logInfo(TAG,"checkNavBar");
        View contentView = activity.findViewById(android.R.id.content);
        // Root insets are unavailable before attachment, so the check is deferred to the attach
        // callback. The listener is not removed, so it runs again on any later attach.
        if (!contentView.isAttachedToWindow()) {
            contentView.addOnAttachStateChangeListener(
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(view);
                            // If insets are still null, the callback is not invoked on this path.
                            if (rootWindowInsets != null) {
                                String isGestureNavShow = getGestureNavState(activity, rootWindowInsets);
                                notifyCheckNavBar(callback, isGestureNavShow);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View arg0) { }
                    });
        } else {
            WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(contentView);
            if (rootWindowInsets != null) {
                String isGestureNavShow = isGestureNavShow(activity, rootWindowInsets);
                notifyCheckNavBarCallback(callback, isGestureNavShow);
            }
        }
    }

    /**
     * 查询导航栏高度
     *
     * @return {@link int}
     */
    @SuppressLint("InternalInsetResource")
    public static int queryNavigationBarHeight() {
        Resources resources =
                LibContext.getInstance().getAppInfo().getContext().getResources();
        // getIdentifier returns 0 when the framework has no such dimen, which is reported as
        // height 0. It reads the application context rather than an activity.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            try {
                return resources.getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                LogUtil.logInfo(TAG, "getNavigationBarHeight exception");
                return 0;
            }
        }
        return 0;
    }

    /**
     * 查询statusbar高度
     *
     * @param activity 活动
     * @return int
     */
    @SuppressLint("InternalInsetResource")
    public static int queryStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Unlike the navigation bar lookup, a failure in getDimensionPixelSize here is not caught
        // and reaches the caller.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 构建系统UI标志位
     *
     * @param window            窗口
     * @param darkMode          深色字体模式
     * @return flag
     * @param overlayBottomNavBar 底部nav疊加
     */
    public static int buildSystemUiFlags(Window window, boolean darkMode, boolean overlayBottomNavBar) {
        int flag;
        // Both variants lay content out behind the status bar; the overlay variant also extends it
        // behind the navigation bar.
        if (overlayBottomNavBar) {
            flag =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (SysUtil.isHonor()) {
            SysUtil.getSystemPropertyBoolean("ro.config.hw_tint", false);
        }
        return flag;
    }

    /**
     * 通知检查导航栏回调
     *
     * @param callback          回调
     * @param isGestureNavShow 手势navshow
     */
    public static void notifyCheckNavBarCallback(CheckNavBarCallback callback, String isGestureNavShow) {
        LogUtil.logInfo(TAG, "notifyCheckNavBarCallback isGestureNavShow = "+isGestureNavShow);
        // A null callback is ignored after logging.
        if (callback != null) {
            callback.onNavBarChecked(isGestureNavShow);
        }
    }

    /**
     * 是navigation手势show
     *
     * @param activity 活动
     * @param rootWindowInsets 根窗口Insets
     * @return {@link String}
     */
    public static String isGestureNavShow(Activity activity, WindowInsetsCompat rootWindowInsets) {
        LogUtil.logInfo(TAG, "isGestureNavShow");
        // Starts at 1 and becomes 0 only when the navigation-bar type is visible with a positive
        // bottom inset.
        int isGestureNavShow = 1;
        // 通过WindowInsetsCompat兼容性窗口判断底部导航栏是否显示
        if (rootWindowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
            Insets insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            isGestureNavShow = insets.bottom > 0 ? 0 : 1;
        }

        // Every call refreshes the cached heights as a side effect, whichever branch follows.
        statusBarHeight = queryStatusBarHeight(activity);
        navigationBarHeight = queryNavigationBarHeight();
        String showGestureNav;
        // No positive bottom inset returns "0" with state "2". Otherwise the platform check below
        // yields 1 or 0, which maps to "1" or "2" respectively.
        if (isGestureNavShow != 0) {
            navigationState = "2";
            showGestureNav = "0";
        } else {
            if (OSUtils.isMagicOs()) {
                // Here a positive left system-gesture inset gives 1, otherwise 0.
                Insets insets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
                isGestureNavShow = insets.left > 0 ? 1 : 0;
            } else if (OSUtils.isEmui()) {
                // A visible navigation bar background gives 0, otherwise 1.
                isGestureNavShow = isNavigationBarShow(activity) ? 0 : 1;
            } else {
                // Fallback compares the two cached heights. Example: status 80 and navigation 130
                // give 0, so the result is "2".
                isGestureNavShow = statusBarHeight > navigationBarHeight ? 1 : 0;
            }
            showGestureNav = isGestureNavShow == 1 ? "1" : "2";
            // showGestureNav is only "1" or "2" in this branch, so navigationState ends up equal
            // to it.
            navigationState = StringUtil.isEqual("1", showGestureNav) ? "1" : "2";
        }
        LogUtil.logInfo(TAG, "isGestureNavShow showGestureNav = " + showGestureNav);
        return showGestureNav;
    }

    /**
     * navigationBar是否显示
     *
     * @param activity 活动
     * @return boolean
     */
    @SuppressLint("InternalInsetResource")
    public static boolean isNavigationBarShow(Activity activity) {
        LogUtil.logInfo(TAG,"isNavigationBarShow");
        View decorView = activity.findViewById(android.R.id.navigationBarBackground);
        if (decorView == null) {
            return false;
        } else {
            int visibility = decorView.getVisibility();
            // A missing background view, or one that is gone, invisible or measured at 60px or
            // less, counts as no navigation bar shown.
            return !(visibility == View.GONE
                            || visibility == View.INVISIBLE
                            || decorView.getMeasuredHeight() <= 60);
        }
    }

    /**
     * 设置状态栏的UI
     *
     * @param activity 活动
     * @param isDarkMode 是深色模式
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        // Delegates to setStatusBarUI without the navigation-bar overlay.
        setStatusBarUI(activity, isDarkMode, false);
    }

    /**
     * MIUI，深色字体模式设置
     *
     * @param window 窗口
     * @param darkMode True：深色字体模式；False：非深色字体模式
     * @param overlayBottomNavBar 底部nav疊加
     */
    public static void setStatusbarUIForMiui(Window window,
            boolean darkMode,
            boolean overlayBottomNavBar) {

        if (window != null) {
            // The extra flag comes from a vendor LayoutParams class by reflection. On devices
            // without it, each exception is logged, and the system UI flags below are still
            // applied.
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",Integer.TYPE, Integer.TYPE);
                if (darkMode) {
                    // 状态栏亮色且黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                } else {
                    // 清除黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                }
            } catch (ClassNotFoundException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui NoSuchMethodException");
            } catch (IllegalArgumentException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui IllegalArgumentException");
            } catch (IllegalAccessException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui IllegalAccessException");
            } catch (InvocationTargetException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui InvocationTargetException");
            } catch (SecurityException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui SecurityException");
            } catch (NoSuchFieldException e) {
                LogUtil.logError(TAG,"setStatusbarUIForMiui NoSuchFieldException");
            }
            // These raw visibility values are applied whether or not reflection succeeded, and
            // they replace the decor view's current visibility bits rather than merging with them.
            if (darkMode) {
                int flag = overlayBottomNavBar ? 0x600 : 0x400;
                window.getDecorView().setSystemUiVisibility(flag);
            } else {
                int flag = overlayBottomNavBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | 0x600 : 0x2400;
                window.getDecorView().setSystemUiVisibility(flag);
                window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
            }
            if (overlayBottomNavBar) {
                window.setNavigationBarColor(Color.parseColor("#01ffffff"));
            }
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the status and navigation bar colours
            // set above take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * OPPO，深色字体模式设置
     *
     * @param activity 活动
     * @param darkMode 深色字体模式
     * @param overlayBottomNavBar 底部nav疊加
     */
    public static void setStatusbarUIForOppo(Activity activity,
            boolean darkMode,
            boolean overlayBottomNavBar) {
        Window window = activity.getWindow();
        int flag = buildSystemUiFlags(window, darkMode, overlayBottomNavBar);
        // Light or dark mode only toggles bit 0x2000 on top of the layout flags and picks the
        // status bar colour.
        if (!darkMode) {
            flag |= 0x2000;
            window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
        } else {
            flag &= ~0x2000;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (overlayBottomNavBar) {
            window.setNavigationBarColor(Color.parseColor("#01ffffff"));
        }
        // Flags are applied after the colours, replacing the decor view's current visibility bits.
        window.getDecorView().setSystemUiVisibility(flag);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * 设置状态栏的UI
     *
     * @param  activity 活动
     * @param  isDarkMode 是深色模式
     * @param  isOverlayBottomNavBar 是否重叠底部nav栏
     */
    public static void setStatusBarUI(Activity activity, boolean isDarkMode, boolean isOverlayBottomNavBar) {
        // A null activity is logged and ignored; a null window also results in no change.
        if (activity == null) {
            LogUtil.logDebug(TAG,"null activity");
            return;
        }
        LogUtil.logDebug(TAG,"activity：" + activity.getClass().getSimpleName());
        Window window = activity.getWindow();

        if (window != null) {
            // Vendor checks run in order, so a device matching the first never reaches the others.
            // The generic branch also serves every other device, adding one extra bit when
            // isOnePlus is true.
            if (SysUtil.isXiaomi()) {// MIUI
                LogUtil.logInfo(TAG,"isXiaomi :darkmode="+isDarkMode+ " isOverlayBottomNavBar:"+isOverlayBottomNavBar);
                setStatusbarUIForMiui(window, isDarkMode, isOverlayBottomNavBar);
            } else if (SysUtil.isOppo()) {
                LogUtil.logInfo(TAG,"isOppo :darkmode="+isDarkMode+ " isOverlayBottomNavBar:"+isOverlayBottomNavBar);
                setStatusbarUIForOppo(activity, isDarkMode, isOverlayBottomNavBar);
            } else {
                int flag = buildSystemUiFlags(window, isDarkMode, isOverlayBottomNavBar);
                if (SysUtil.isOnePlus()) {
                    flag |= 0x00000010;
                }
                if (!isDarkMode) {
                    flag |= 0x2000;
                    window.setStatusBarColor(Color.parseColor("#00fcfcfc"));
                } else {
                    flag &= ~0x2000;
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                if (isOverlayBottomNavBar) {
                    window.setNavigationBarColor(Color.parseColor("#01ffffff"));
                }
                // On API 35 and above, the system's enforced contrast behind the navigation bar is
                // switched off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    LogUtil.logInfo(TAG, "setDefaultNavigationBar");
                    window.setNavigationBarContrastEnforced(false);
                }
                LogUtil.logInfo(TAG,"flag = "+flag+":darkmode="+isDarkMode+ " isOverlayBottomNavBar:"+isOverlayBottomNavBar);
                window.getDecorView().setSystemUiVisibility(flag);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }
    }

    /**
     * These three getters return values cached by the latest isGestureNavShow run, with 0 or null
     * beforehand.
     */
    public static int getCachedStatusBarHeight() {
        return statusBarHeight;
    }

    public static int getCachedNavigationBarHeight() {
        return navigationBarHeight;
    }

    public static String getNavigationState() {
        return navigationState;
    }

    /**
     * 切换状态栏显隐
     *
     * @param activity 活动
     * @param show 显示
     */
    public static void toggleStatusBar(Activity activity, boolean show) {
        LogUtil.logInfo(TAG, "toggleStatusBar");
        if (activity == null) {
            LogUtil.logError(TAG, "toggleStatusBar activity can not be null");
            return;
        }
        Window window = activity.getWindow();

        if (window == null) {
            LogUtil.logError(TAG, "toggleStatusBar window can not be null");
            return;
        }
        // API 30 and above uses the insets controller. Older versions edit the decor view's
        // visibility bits directly, keeping the unrelated bits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsControllerCompat controller =
                    new WindowInsetsControllerCompat(window, window.getDecorView());
            if (show) {
                controller.show(WindowInsetsCompat.Type.statusBars());
            } else {
                controller.hide(WindowInsetsCompat.Type.statusBars());
            }
        } else {
            View decorView = window.getDecorView();
            int visibility = decorView.getSystemUiVisibility();
            // Hiding adds fullscreen, sticky immersive and stable layout. Showing clears only the
            // fullscreen bit, leaving the other two set.
            decorView.setSystemUiVisibility(show ?
                    visibility & ~View.SYSTEM_UI_FLAG_FULLSCREEN :
                    visibility | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
