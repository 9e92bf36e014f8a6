/*
 * Screen and window helpers: dp conversion, real screen size, and a chain of checks that decides
 * whether a tablet-style layout applies. isNearSquareScreen divides the long screen side by the
 * short one through formatRatio and the shared one-decimal DecimalFormat. shouldUseTabletLayout
 * combines that result with a cached build property and the magic-window check. A static
 * multiWindowMode, set through applyMode or setMultiWindowMode, steers adjustPadding. The static
 * caches are filled lazily on first use.
 */
package com.hihonor.membercard.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.membercard.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AndroidUtil {
    /**
     * Built lazily by getDecimalFormat; read it through that getter, since the field stays null
     * until the first call.
     */
    public static DecimalFormat decimalFormat;

    /**
     * Last mode stored by applyMode or setMultiWindowMode; it starts at 0, which makes
     * adjustPadding register an insets listener.
     */
    public static int multiWindowMode;

    /**
     * Cached build-characteristics value; null means the property has not been read yet.
     */
    public static String deviceCharacteristics;

    /**
     * dpToPx
     *
     * @param context context
     * @param dp dp
     * @return int
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取 获取数据格式
     *
     * @return DecimalFormat 数据格式
     */
    public static DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            // Chinese-locale symbols with '.' forced as the separator keep the output parseable by
            // Float.parseFloat whatever the device locale; the pattern "0.0" keeps one decimal, so
            // 1.333 becomes "1.3".
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.CHINESE);
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormat = new DecimalFormat("0.0", decimalFormatSymbols);
        }
        return decimalFormat;
    }

    /**
     * getScreenHeight 屏幕高度
     *
     * @param context context
     * @return int 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * getScreenWidth
     * @param context context
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        // magic窗口下使用当前窗口宽度
        if (isMagicWindow(context)) {
            // In a magic window the resource metrics give the width of the current window rather
            // than of the whole display.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            return metrics.widthPixels;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    /**
     * 获取多窗口模式
     *
     * @return 多窗口模式
     */
    public static int getMultiWindowMode() {
        return multiWindowMode;
    }

    /**
     * 在多窗口模式为3时为指定的View设置水平内边距
     *
     * @param activity activity
     * @param paddingViewId paddingViewId
     */
    public static void adjustPadding(Activity activity, int[] paddingViewId) {
        int mode = getMultiWindowMode();
        // With mode 0, the mode arrives later from a ToolsUtil screen-insets listener, which calls
        // applyMode to store it and pad when it is 3; mode 3 pads at once; any other value changes
        // nothing.
        if (0 == mode) {
            ToolsUtil.listenScreenInsets(activity, mode1 -> applyMode(activity, paddingViewId, mode1));
        } else if (3 == mode) {
            setHorizontalPadding(activity, paddingViewId);
        }
    }

    /**
     * isNearSquareScreen
     *
     * @param context context
     * @return boolean 是否是接近方形的屏幕
     */
    public static boolean isNearSquareScreen(Context context) {
        if (context == null) {
            return false;
        }
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        try {
            // 长宽比例
            final float nearSquareScreenLimit = 1.2f;
            // Long side over short side, rounded to one decimal, so orientation does not matter:
            // 2000x1600 gives 1.25, formatted with HALF_EVEN as "1.2", which counts as near
            // square; 2400x1080 gives "2.2" and does not.
            float aspectRatio = Float.parseFloat(
                    formatRatio(Math.max(screenWidth, screenHeight), Math.min(screenWidth, screenHeight)));
            if (aspectRatio <= nearSquareScreenLimit) {
                return true;
            }
        } catch (NumberFormatException exception) {
            // A short side of 0 would make the ratio infinite, and its formatted symbol fails
            // parsing and lands here, so the method returns false.
            McLogUtils.logDetail(exception.getMessage());
        }
        return false;
    }

    /**
     * isMagicWindow
     *
     * @param context context
     * @return 是否是magicWindow
     */
    public static boolean isMagicWindow(Context context) {
        // Looks for either of two window-mode markers in the Configuration's string form.
        String str = context.getResources().getConfiguration().toString();
        return str.contains("hw-magic-windows") || str.contains("hwMultiwindow-magic");
    }

    /**
     * 判断是否是PAD
     * @return 设备是否是PAD
     */
    public static boolean isTablet() {
        // Read once and cached; a missing property is cached as the empty default, so it is not
        // looked up again.
        if (deviceCharacteristics == null) {
            deviceCharacteristics = DevicePropUtil.getSystemProperty(
                "ro.build.characteristics", "");
        }
        return "tablet".equals(deviceCharacteristics);
    }

    /**
     * 是否使用pad布局
     *
     * @param context context
     * @return 是否使用pad布局
     */
    public static boolean isTabletLayout(Context context) {
        // True for a tablet or a near-square screen, but never inside a magic window.
        return shouldUseTabletLayout(context);
    }

    // 判断屏幕是pad还是接近正方形的屏幕
    public static boolean shouldUseTabletLayout(Context context) {
        // MAGIC_WINDOW下不走Pad单分栏模式
        return (isTablet() || isNearSquareScreen(context)) && !isMagicWindow(context);
    }

    /**
     * 是否是非magic窗口下接近正方形的屏幕
     *
     * @param context context
     * @return boolean 是否是接近正方形的屏幕
     */
    public static boolean isSmallScreen(Context context) {
        // Unlike shouldUseTabletLayout, the tablet property is ignored; only the aspect ratio and
        // the magic-window state count.
        return isNearSquareScreen(context) && !isMagicWindow(context);
    }

    public static void applyMode(Activity compatContext, int[] paddingViewId, int mode) {
        setMultiWindowMode(mode);
        if (mode == 3) {
            setHorizontalPadding(compatContext, paddingViewId);
        }
    }

    public static void setHorizontalPadding(Activity compatContext, int[] paddingViewId) {
        // Left and right padding take the magic-window dimension while top and bottom keep their
        // current values; ids not found in the activity are skipped.
        int widthPadding = compatContext.getResources().getDimensionPixelSize(
                R.dimen.magic_dimens_element_horizontal_middle);
        for (int viewId : paddingViewId) {
            View key = compatContext.findViewById(viewId);
            if (key != null) {
                key.setPadding(widthPadding, key.getPaddingTop(), widthPadding, key.getPaddingBottom());
            }
        }
    }

    // 设置多窗口模式
    public static void setMultiWindowMode(int multiWindowMode) {
        AndroidUtil.multiWindowMode = multiWindowMode;
    }

    /**
     * The float cast before dividing keeps the fraction: integer division would turn 1600/1200
     * into 1, while here it is 1.333…, formatted as "1.3".
     */
    public static String formatRatio(int a, int b) {
        // 取浮点型小数点后一位,int类型整除取整会有问题
        float screenRatio = (float) a / b;
        return getDecimalFormat().format(screenRatio);
    }

}
