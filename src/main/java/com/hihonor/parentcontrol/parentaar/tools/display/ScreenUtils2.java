/*
 * Gathers screen measurements and status-bar styling for activities. Sizes come from the default
 * display's DisplayMetrics, read only when the context is an Activity; otherwise the metrics keep
 * their constructor defaults of zero. Status bar height comes from the internal dimen resource,
 * first by reflection and then by name lookup. setupStatusBar is the styling entry point: it
 * colours the status bar and, for CreateGeofence, adjusts the content for the bar through
 * adjustContentPadding and getStatusBarHeight. setStatusBarTranslucent instead lays content under
 * a transparent bar with icons matched to night mode.
 */
package com.hihonor.parentcontrol.parentaar.tools.display;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.ui.activity.CreateGeofence;
import com.hihonor.parentcontrol.parentaar.utils.ActivityUtils;

import java.lang.reflect.Field;

/**
 * ScreenUtils
 * 屏幕工具类
 *
 */
public class ScreenUtils2 {
    /**
     * Returns 0 for a null activity or when there is neither an ActionBar nor an action_bar view;
     * otherwise the height the ActionBar currently reports, or the fallback resource.
     */
    public static int getActionBarHeight(Activity activity) {
        if (activity == null) {
            Logger2.debug("ScreenUtils", "getActionBarHeight: null == activity");
            return 0;
        }

        int actionBarHeight = 0;

        // 通过ActionBar获取ActionBar的高度
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            Logger2.debug("ScreenUtils", "getActionBarHeight: null != actionBar");
            actionBarHeight = actionBar.getHeight();
        } else {
            // 提示框ActionBar如果为空，则通过布局定义(R.id.action_bar)的高度  R.id.actionBar找不到id，密度换成action_bar
            View view = activity.findViewById(R.id.action_bar); // R.id.action_bar
            if (view != null) {
                Logger2.debug("ScreenUtils", "getActionBarHeight: view != null");
                // The fallback returns the dimension resource, not the view's measured height, so
                // it holds even before layout.
                actionBarHeight = activity.getResources().getDimensionPixelOffset(
                    R.dimen.action_bar_height); // R.dimen.action_bar_height
            }
        }
        return actionBarHeight;
    }

    /**
     * 通过DisplayMetrics获取密度.
     *
     * @param context 上下文
     * @return 密度数
     */
    public static float getDensity(Context context) {
        return getDisplayMetrics(context).density;
    }

    /**
     * 获取分辨率
     *
     * @param context 上下文
     * @return DisplayMetrics 实例
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        // 调用系统的API，获取DisplayMetrics对象
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // For a non-Activity context nothing is filled in, so density and both pixel sizes read 0.
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * 获取手机屏幕高，单位dp.
     *
     * @param ctx 上下文
     * @return 高
     */
    public static int getScreenHeightDp(Context ctx) {
        DisplayMetrics s = getDisplayMetrics(ctx);
        // Pixels divided by density, truncated: 2400 px at density 3.0 gives 800 dp; with unfilled
        // metrics 0 / 0 is NaN, which casts to 0.
        int width = (int) (s.heightPixels / s.density);
        return width;
    }

    /**
     * 获取系统的statusBar的高
     *
     * @param  activity 上下文
     * @return 高
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            Logger2.debug("ScreenUtils", "getStatusBarHeight: null == activity");
            return 0;
        }
        int statusBarHeight = 0;

        // 利用反射，获取相应的返回值
        try {
            // The reflected field holds a resource id, not a size; it is read from a fresh
            // instance and parsed through its string form.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object obj = cls.newInstance();
            Field field = cls.getField("status_bar_height");
            int statusBarID = Integer.parseInt(field.get(obj).toString());

            // 根据返回的ID，获取该ID所代表的实际数值
            statusBarHeight = activity.getResources().getDimensionPixelOffset(statusBarID);
            Logger2.debug("ScreenUtils", "getStatusBarHeight form reflect, statusBarHeight:" + statusBarHeight);
            return statusBarHeight;
        } catch (IllegalAccessException e) {
            // Only these four checked exceptions lead to the fallback below; a runtime exception
            // from the block, such as a missing resource, reaches the caller.
            Logger2.error("ScreenUtils", "IllegalAccessException ->" + e);
        } catch (InstantiationException e) {
            Logger2.error("ScreenUtils", "InstantiationException ->" + e);
        } catch (NoSuchFieldException e) {
            Logger2.error("ScreenUtils", "NoSuchFieldException ->" + e);
        } catch (ClassNotFoundException e) {
            Logger2.error("ScreenUtils", "ClassNotFoundException ->" + e);
        }

        // 如果以上运行过程中出现异常，则通过下面的方法获取statusBar
        Resources resources = activity.getResources();
        // 获取状态栏高度的资源id
        int statusId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getDimensionPixelSize rounds, while the reflected path's getDimensionPixelOffset
        // truncates, so the two paths can differ by a pixel on fractional densities.
        statusBarHeight = resources.getDimensionPixelSize(statusId);
        Logger2.debug("ScreenUtils", "getStatusBarHeight form window display frame, statusBarHeight:" + statusBarHeight);
        return statusBarHeight;
    }

    /**
     * setStatusBarTranslucent
     *
     * @param activity activity
     */
    public static void setStatusBarTranslucent(Activity activity) {
        if (activity == null) {
            Logger2.error("ScreenUtils", "setStatusBarTranslucent -> get null activity");
            return;
        }
        final Context baseContext = activity.getBaseContext();
        final boolean isDarkMode = isDarkMode(baseContext);
        // Night mode keeps light status-bar icons; otherwise LIGHT_STATUS_BAR asks for dark icons
        // over the transparent bar, and LAYOUT_FULLSCREEN in both cases lets content extend under
        // it.
        applySystemUiVisibility(
            activity,
            isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * transparentStatusBar
     *
     * @param activity     Activity
     * @param colorId      colorId
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void transparentStatusBar(@NonNull Activity activity, int colorId) {
        Window window = activity.getWindow();
        if (window == null) {
            Logger2.warn(
                "ScreenUtils", "transparentStatusBar -> window null");
            return;
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and the translucent flags cleared for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // colorId goes straight to setStatusBarColor, so callers pass a colour value, not a
        // resource id.
        window.setStatusBarColor(colorId);
    }

    /**
     * Applies the system UI visibility flags and makes the status bar transparent.
     *
     * @param activity activity
     * @param color system UI visibility flags
     */
    private static void applySystemUiVisibility(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            Logger2.error(
                    "ScreenUtils", "setNavigationBarStatusBarTranslucent -> get null window");
            return;
        }
        View decorView = window.getDecorView();
        if (decorView == null) {
            Logger2.error(
                    "ScreenUtils", "setNavigationBarStatusBarTranslucent -> get null decorView");
            return;
        }
        // setSystemUiVisibility replaces the decor view's whole flag set, so any flag not in color
        // is cleared.
        decorView.setSystemUiVisibility(color);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * adjustContentPadding
     *
     * @param activity Activity
     */
    public static void adjustContentPadding(@NonNull Activity activity) {
        View contentFrameLayout = activity.findViewById(android.R.id.content);
        if (contentFrameLayout == null) {
            return;
        }
        ViewGroup viewGroup = contentFrameLayout instanceof ViewGroup
            ? (ViewGroup) contentFrameLayout
            : null;
        if (viewGroup == null) {
            return;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (!(child instanceof ViewGroup)) {
                continue;
            }
            if (ActivityUtils.needsStatusBarPadding(activity)) {
                // Only the top is padded, by the status bar height, and the call overwrites any
                // existing left, right and bottom padding with 0.
                child.setPadding(
                    0,
                    ScreenUtils2.getStatusBarHeight(activity),
                    0,
                    0);
            } else {
                // Otherwise the child lets the system apply the window insets as its padding.
                child.setFitsSystemWindows(true);
            }
            ((ViewGroup) child).setClipToPadding(true);
        }
    }

    /**
     * isDarkMode
     *
     * @param context context
     * @return isDarkMode
     */
    public static Boolean isDarkMode(Context context) {
        // Keeps only the night bits of uiMode, so an undefined night setting counts as not dark;
        // the result is boxed.
        int uiMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    private static boolean isXiaomi() {
        // Exact, case-sensitive match of Build.MANUFACTURER against one fixed string.
        return android.text.TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

    public static void setupStatusBar(Activity activity, int colorId) {
        if (activity == null) {
            return;
        }
        // Runs for every activity; the content adjustment below is only for CreateGeofence.
        transparentStatusBar(activity, colorId);
        if (!(activity instanceof CreateGeofence)) {
            return;
        }
        // On the manufacturer matched by isXiaomi at API level Q or lower, the content adjustment
        // is skipped.
        if (isXiaomi() && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            return;
        }
        adjustContentPadding(activity);
    }

    /**
     * 获取手机屏幕宽，单位dp.
     *
     * @param ctx 上下文
     * @return width
     */
    public static int getScreenWidthDp(Context ctx) {
        DisplayMetrics s = getDisplayMetrics(ctx);
        // Same formula as getScreenHeightDp: 1080 px at density 2.75 is 392.7, truncated to 392.
        int width = (int) (s.widthPixels / s.density);
        return width;
    }

    /**
     * 获取WindowHeight
     *
     * @param mContext 上下文
     * @return WindowHeight
     */
    public static int getWindowHeight(Context mContext) {
        // Null returns 0, as does any non-Activity context through getDisplayMetrics; the value is
        // in pixels, not dp.
        if (mContext == null) {
            Logger2.debug("ScreenUtils", "getWindowHeight: null == context");
            return 0;
        }
        DisplayMetrics s = getDisplayMetrics(mContext);
        return s.heightPixels;
    }

}
