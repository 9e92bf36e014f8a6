/*
 * Converts dp to pixels, reads the initial display density by reflection, and classifies the
 * screen as foldable, large, landscape or spread to size dialogs and cap density.
 * setDialogAttributes ties these together: it measures the window, asks isScreenSpread and
 * isLandscape, which both lean on isLargeScreen, and picks a centered half-width or
 * bottom-anchored layout. isLargeScreen stores its first complete answer in two public static
 * fields, so later calls skip the measurement. applyDensityScale caps the configuration's
 * densityDpi at a multiple of the initial density.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class DensityUtils {
    private static final String TAG = "DensityUtils";
    /**
     * Set once isLargeScreen completes a full check; while true, largeScreenCached is returned for
     * any context, so later configuration changes are not seen.
     */
    public static boolean sizeChecked;
    public static boolean largeScreenCached;

    /**
     * dip 转 px
     *
     * @param dipValue dp值
     * @return px值
     */
    public static int dipToPx(Context context, float dipValue) {
        if (context == null) {
            LogUtil.logError(TAG, "dipToPx() context is null!");
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // is 27.5, plus 0.5 is 28.0, giving 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static float ratio(float a, float b) {
        // Plain float division; a b of zero yields infinity or NaN instead of throwing.
        return a / b;
    }

    /**
     * 获取当前系统默认屏幕密度
     *
     * @return density a display density
     */
    public static int getSystemDisplayDensity() {
        int density = -1;
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService");
            getWindowManagerServiceMethod.setAccessible(true);
            // getWindowManagerService is static, so invoke ignores the class object passed as
            // receiver; any failure along the way is logged and leaves the result at -1.
            Object wms = getWindowManagerServiceMethod.invoke(windowManagerGlobalClass);

            Method getInitialDisplayDensityMethod = wms.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            density = (Integer) getInitialDisplayDensityMethod.invoke(wms, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "exception : " + e.getMessage());
        }
        return density;
    }

    /**
     * Always returns a metrics object; when the window, manager or display is missing its fields
     * keep their zero defaults.
     */
    public static DisplayMetrics getDisplayMetrics(Window window) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (window == null) {
            LogUtil.logError(TAG, "getDisplayMetrics window is null!");
            return displayMetrics;
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            LogUtil.logError(TAG, "getDisplayMetrics windowManager is null!");
            return displayMetrics;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            LogUtil.logError(TAG, "getDisplayMetrics display is null!");
            return displayMetrics;
        }
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 判断是否折叠屏设备
     *
     * @return 是否折叠屏设备
     */
    public static boolean isFoldDevice() {
        String SUBMODEL_UNKNOWN = "unknown";
        String SUBMODEL_PHYSICTS_FOLDABLE = "ro.config.hw_fold_disp";
        // Any value other than the "unknown" default counts as a fold device; a missing property
        // yields the default and so does not.
        String submode = RefSystemProperties.get(SUBMODEL_PHYSICTS_FOLDABLE, SUBMODEL_UNKNOWN);
        return !TextUtils.equals(submode, SUBMODEL_UNKNOWN);
    }

    /**
     * 判断是否非折叠的大屏设备
     *
     * @return 是否非折叠的大屏设备
     */
    public static boolean isLargeNonFoldScreen(Context mContext) {
        return !isFoldDevice() && isLargeScreen(mContext);
    }

    /**
     * Dialog宽度来进行适配，16：9
     *
     * @param context 上下文
     * @return Dialog宽度是否为屏幕高度的9/16
     */
    public static boolean isDialogWidthMatched(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        WindowManager.LayoutParams newLayoutParams = window.getAttributes();
        if (newLayoutParams == null) {
            return false;
        }
        DisplayMetrics displatmetrics = getDisplayMetrics(window);
        // Matched only when the layout width equals 9/16 of the screen height plus one pixel, with
        // integer division: a height of 2000 gives 18000 / 16 = 1125, so the target is 1126.
        int targetWidth = displatmetrics.heightPixels * 9 / 16 + 1;

        return isLargeNonFoldScreen(context) && (newLayoutParams.width == targetWidth);
    }

    public static boolean isLandscape(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        int newOrientation = configuration.orientation;
        // Landscape only counts on a large non-fold screen; a phone or foldable in landscape
        // returns false.
        return isLargeNonFoldScreen(context) && newOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(Context context) {
        if (sizeChecked) {
            return largeScreenCached;
        }
        // These early returns leave sizeChecked unset, so the next call measures again.
        if (context == null || context.getResources() == null
                || context.getResources().getDisplayMetrics() == null
                || context.getResources().getConfiguration() == null) {
            return false;
        }

        Context appContext = context.getApplicationContext();
        Object windowObj = appContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager manager = (windowObj instanceof WindowManager) ? (WindowManager) windowObj : null;
        if (manager == null || manager.getDefaultDisplay() == null) {
            return false;
        }

        Display defaultDisplay = manager.getDefaultDisplay();
        Point dispPoint = new Point();
        defaultDisplay.getRealSize(dispPoint);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The smaller axis dpi is used for both sides, which can only make the computed inches
        // equal or larger.
        float realDpi = Math.min(displayMetrics.xdpi, displayMetrics.ydpi);

        double realWidthInch = ratio(dispPoint.x, realDpi);
        double realHeightInch = ratio(dispPoint.y, realDpi);
        // Diagonal in inches: 1600 by 2560 pixels at 320 dpi is 5 by 8 inches, and sqrt(25 + 64)
        // is about 9.43, which passes the 8.45 threshold.
        double screenInches = Math.sqrt(Math.pow(realWidthInch, 2) + Math.pow(realHeightInch, 2));
        largeScreenCached = screenInches >= 8.45f;
        // Masking with 0xf keeps the screen size class bits; LARGE and XLARGE both pass.
        int screenLayout = context.getResources().getConfiguration().screenLayout & 0xf;

        boolean isLargeByConfig = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        sizeChecked = true;
        if (!isLargeByConfig) {
            // The cache holds the combined answer, so a large diagonal on a configuration below
            // LARGE is stored as false.
            largeScreenCached = false;
        }
        return isLargeByConfig && largeScreenCached;
    }

    public static boolean isScreenSpread(Context context) {
        if (context == null) {
            LogUtil.logWarn(TAG, "isScreenSpread context is null!");
            return false;
        }
        // Only the exact LARGE class counts, so XLARGE returns false; on LARGE, a dialog already
        // at the 9/16 width is not treated as spread.
        int screenLayout = context.getResources().getConfiguration().screenLayout & 0xf;
        // 大屏幕
        if (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return !isDialogWidthMatched(context);
        }

        return false;
    }

    public static void setDialogAttributes(Window window, Context context) {
        if (window == null || context == null) {
            LogUtil.logWarn(TAG, "setDialogAttributes parameter is null!");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            LogUtil.logWarn(TAG, "setDialogAttributes layoutParams is null!");
            return;
        }

        DisplayMetrics metrics = getDisplayMetrics(window);
        // Spread or landscape gives half the window width, centered, so 1080 px becomes 540.
        // Otherwise at density 3 the 16 dp margin is 48 px, giving width 1032 with bottom gravity
        // and a 48 px lift.
        if (isScreenSpread(context) || isLandscape(context)) {
            layoutParams.width = (int) (metrics.widthPixels * 0.5);
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.width = metrics.widthPixels - dipToPx(context, 16);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.y = dipToPx(context, 16);
        }

        // The edits are made on the attributes object and only take effect once passed back
        // through setAttributes.
        window.setAttributes(layoutParams);
    }

    /**
     * 限制densityDpi不超过系统默认密度的指定倍数
     */
    public static void applyDensityScale(String tag, Context context, float maxfontScale) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        int densityDpi = config.densityDpi;
        // Example: an initial density of 480 with factor 1.5 gives a cap of 720; a densityDpi of
        // 800 is lowered to 720, 720 is rewritten unchanged, and 640 is left alone.
        int systemDensityDpi = (int) (maxfontScale * getSystemDisplayDensity());
        if (densityDpi >= systemDensityDpi) {
            config.densityDpi = systemDensityDpi;
            // The configuration from getResources is changed in place and pushed back with
            // updateConfiguration, so the capped density applies to these resources.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        LogUtil.logInfo(tag, "fontScale : " + config.fontScale);
        LogUtil.logInfo(tag, "densityDpi: " + config.densityDpi + " default: " + DisplayMetrics.DENSITY_DEVICE_STABLE);
    }

    public static void applyDefaultDensityScale(String tag, Context context) {
        // The default cap is 1.5 times the initial density.
        applyDensityScale(tag, context, 1.5f);
    }
}
