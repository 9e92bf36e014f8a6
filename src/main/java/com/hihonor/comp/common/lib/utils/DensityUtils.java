/*
 * Converts between dp, sp and pixels, classifies the current screen into a grid model from its
 * width, and sizes and positions dialogs, views, margins and padding from that model. getGridModle
 * turns the screen width, plus a pad check, into one of the model strings. getLeftAndRightMargin
 * maps that model and a density type to outer margins, gutters and a column count, and the width,
 * margin and padding helpers build on it. The pad check is worked out once and then cached in
 * static state shared by every caller. Reflection is used to ask the platform whether a
 * split-window mode is enabled for this package.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Static-only helper; the private constructor blocks instances, and all state is the two static
 * pad-detection fields.
 */
public class DensityUtils {
    public static final int DELTA = 1;

    public static final int STANDARD_WIDTH = 9;

    public static final int STANDARD_HEIGHT = 16;

    public static final String PAD_LAND = "pad_land";

    public static final String PAD_PORT_OR_MATEX = "pad_port";

    public static final String PAD_SMALL_PORT = "pad_small";

    public static final String BIG_PHONE = "big_phone";

    public static final String NORMAL = "normal";

    private static final String TAG = "DensityUtils";

    private static final float STANDARD_PAD_SIZE = 8.45f;

    private static final int DIALOG_PADDING_BOTTOM = 8;

    private static final float HALF_VALUE = 0.5f;

    private static final int HALF_NUM = 2;

    private static final double SCREEN_WIDTH_HALF = 0.5;

    private static final int DIALOG_MIN_WIDTH_PAD = 352;

    private static final String CLASS_NAME = "com.hihonor.android.magicwin.HwMagicWindowManager";

    private static final String METHOD_NAME = "getHwMagicWinEnabledApps";

    private static final String MAGIC_CLASS_NAME_EX = "com.hihonor.android.magicwin.HwMagicWindowManagerEx";

    private static final String MAGIC_METHOD_NAME_EX = "getHwMagicWinEnabled";

    /**
     * Set true once isPadScreen has reached a verdict, so later calls return sIsPadMode without
     * measuring the display again; it is never reset.
     */
    private static boolean sIsJudgePad;

    /**
     * The cached pad verdict, meaningful only after sIsJudgePad is true.
     */
    private static boolean sIsPadMode;

    private DensityUtils() {
    }

    /**
     * Returns 0 for a null context. Otherwise it multiplies by the display density and adds 0.5
     * before truncating, which rounds half up for non-negative values: 5dp at density 1.5 gives
     * 7.5 + 0.5 = 8px.
     */
    public static int dipToPx(Context context, float dpValue) {
        if (context == null) {
            LogUtil.error(TAG, "dipToPx() context is null!");
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + HALF_VALUE);
    }

    /**
     * Returns the quotient of two float numbers.
     *
     * @param divisor the value to divide
     * @param dividend the value to divide by
     * @return float number that is the result of calculation
     */
    public static float floatDiv(float divisor, float dividend) {
        // Plain float division with no zero check, so a zero dividend yields Infinity or NaN under
        // IEEE float rules.
        return divisor / dividend;
    }

    /**
     * obtain various screen Metrics of displays
     *
     * @param window Window.
     * @return DisplayMetrics DisplayMetrics obj
     */
    public static DisplayMetrics getDisplayMetrics(Window window) {
        // A fresh DisplayMetrics is returned unfilled when any link in the window, window manager,
        // display chain is null, so callers then see pixel sizes of 0.
        DisplayMetrics metrics = new DisplayMetrics();
        if (window == null) {
            LogUtil.error(TAG, "getDisplayMetrics() window is null!");
            return metrics;
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            LogUtil.error(TAG, "getDisplayMetrics() windowManager is null!");
            return metrics;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            LogUtil.error(TAG, "getDisplayMetrics() display is null!");
            return metrics;
        }
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Same as getGridModle, except that the pad_small model is reported as big_phone, so callers
     * of this method never see pad_small.
     */
    public static String getGridModel(Context context) {
        String gridModle = getGridModle(context);
        if (StringUtils.isEquals(gridModle, PAD_SMALL_PORT)) {
            gridModle = BIG_PHONE;
            return gridModle;
        }
        return gridModle;
    }

    /**
     * Width thresholds are checked from the widest down: at least 840 gives pad_land, at least 600
     * gives pad_port, and at least 360 gives pad_small only on a pad. Otherwise, more than 360
     * gives big_phone and anything else gives normal. Exactly 360 on a non-pad is therefore
     * normal. A null context yields an empty string.
     */
    public static String getGridModle(Context context) {
        if (context == null) {
            return "";
        }
        int screenWid = CommonLibUtils.getScreenWidth(context);
        if (screenWid >= 840) {
            return PAD_LAND;
        } else if (screenWid >= 600) {
            return PAD_PORT_OR_MATEX;
        } else if (screenWid >= 360 && isPad(App.getAppContext())) {
            return PAD_SMALL_PORT;
        } else if (screenWid > 360) {
            return BIG_PHONE;
        }
        return NORMAL;
    }

    public static float[] getLeftAndRightMargin(Context context, int startColumn, int endColumn,
            int densityType) {
        // Every rejected input returns {0, 0}: bad column range, null context, unknown density
        // type, an unhandled model, or a column index beyond the model's column count.
        float[] toReturn = {0, 0};
        if (startColumn < 0 || endColumn < 0 || startColumn > endColumn) {
            return toReturn;
        }

        if (context == null) {
            return toReturn;
        }
        // The unmapped model is used here, so pad_small matches none of the branches below and
        // ends in the final else with zeros.
        String modelString = getGridModle(context);
        if (StringUtils.isEmpty(modelString)) {
            return toReturn;
        }

        int gutter = getGutterByModle(densityType); //内间距。

        if (0 == gutter) {
            return toReturn;
        }

        int margin;
        int module;
        if (StringUtils.isEquals(PAD_LAND, modelString)) {
            margin = getPadLindMargin(densityType); //外间距。
            module = 12;
        } else if (StringUtils.isEquals(PAD_PORT_OR_MATEX, modelString)) {
            margin = getPadPorOrMatextMargin(densityType); //外间距。
            module = 8;
        } else if (StringUtils.isEquals(BIG_PHONE, modelString)) {
            margin = getPadNormalMargin(densityType); //外间距。
            module = 4;
        } else if (StringUtils.isEquals(NORMAL, modelString)) {
            margin = 16;
            module = 4;
        } else {
            return toReturn;
        }

        // Columns are zero-based indexes into the model's column count, so each must be below
        // module (12, 8 or 4).
        if (startColumn >= module || endColumn >= module) {
            return toReturn;
        }

        // Width of one column plus one gutter, after removing both outer margins and the inner
        // gutters. Example: normal model, width 360, margin 16, gutter 12: (360 - 32 - 36) / 4 +
        // 12 = 85.
        float singleWidth = (float) (CommonLibUtils.getScreenWidth(context) - 2 * margin
                - (module - 1) * gutter) / module + gutter; // 等分后单个View大小

        // With singleWidth 85 and margin 16, columns 0 to 3 give left 16 and right (4-3-1)*85+16 =
        // 16, while columns 1 to 2 give 101 on each side.
        float left = startColumn * (singleWidth) + margin; //内左间距。
        float right = (module - endColumn - 1) * (singleWidth) + margin; //内右间距。
        toReturn = new float[] {left, right};
        return toReturn;
    }

    /**
     * Spans columns 0 to numColumns-1 and subtracts both side offsets from the screen width.
     * Example: normal model, width 360, four columns gives 360 - 16 - 16 = 328, which is 4*73 +
     * 3*12. Too many columns yields 0 because of the range check in getLeftAndRightMargin.
     */
    public static float getViewWidthByGrid(Context context, int numColumns, int gutterLevel) {
        if (context == null) {
            return 0;
        }
        if (numColumns <= 0) {
            return 0;
        }
        float[] array = getLeftAndRightMargin(context, 0, numColumns - 1, gutterLevel);
        // Valid results always include the outer margin on each side, so a zero here marks a
        // rejected input rather than a real edge.
        if (array[0] == 0 || array[1] == 0) {
            return 0;
        }
        return CommonLibUtils.getScreenWidth(context) - array[0] - array[1];
    }

    /**
     * Checks in two stages. The per-package boolean query comes first. If that is false, a static
     * package-to-Boolean map is read through reflection. Only a Boolean entry for this package's
     * name counts. A missing entry, a non-map result or any reflection failure gives false.
     */
    public static boolean isMagicWindowEnable(Context context) {
        if (null == context) {
            return false;
        }
        boolean isEnable = getHwMagicWindowEnable(context);
        LogUtil.info(TAG, "getMagicWindowEnable isEnable = ", isEnable);
        if (isEnable) {
            return true;
        }
        try {
            Class<?> className = Class.forName(CLASS_NAME);
            Method method = className.getMethod(METHOD_NAME);
            Object returnValue = method.invoke(null);
            if (!(returnValue instanceof Map)) {
                return false;
            }
            // Unchecked cast; values are still checked with instanceof before use, so a
            // non-Boolean value falls through to false.
            Map<String, Boolean> appMaps = (Map<String, Boolean>) returnValue;
            if (appMaps.containsKey(context.getPackageName())) {
                LogUtil.debug(TAG, "MagicWindowEnable is true");
                Object appBool = appMaps.get(context.getPackageName());
                if (appBool instanceof Boolean) {
                    return (Boolean) appBool;
                }
            }
        } catch (ClassNotFoundException e) {
            LogUtil.warn(TAG, "isMagicWindowEnable invalide class");
        } catch (NoSuchMethodException e) {
            LogUtil.warn(TAG, "isMagicWindowEnable invalide method");
        } catch (SecurityException e) {
            LogUtil.warn(TAG, "isMagicWindowEnable SecurityException");
        } catch (IllegalArgumentException e) {
            LogUtil.warn(TAG, "isMagicWindowEnable invalide argument");
        } catch (IllegalAccessException e) {
            LogUtil.warn(TAG, "isMagicWindowEnable IllegalAccessException");
        } catch (InvocationTargetException e) {
            LogUtil.warn(TAG, "isMagicWindowEnable InvocationTargetException");
        }

        return false;
    }

    /**
     * True whenever the property lookup returns anything other than the default "unknown",
     * including an empty value.
     */
    public static boolean isMateX() {
        return !TextUtils.equals(
                RefSystemProperties.get("ro.config.hw_fold_disp", "unknown"), "unknown");
    }

    /**
     * Such property-marked devices are never treated as pads, whatever their screen size.
     */
    public static boolean isPad(Context context) {
        return !isMateX() && isPadScreen(context);
    }

    /**
     * True only for a pad (see isPad) whose current configuration orientation is landscape; null
     * resources or configuration give false.
     */
    public static boolean isPadLandscapeMode(Context context) {
        if (context == null || context.getResources() == null) {
            return false;
        }
        Configuration config = context.getResources().getConfiguration();
        if (config == null) {
            return false;
        }

        int ori = config.orientation;
        if (isPad(context) && ori == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        }
        return false;
    }

    /**
     * Null context, resources, metrics or configuration, or a missing window manager or display,
     * return false without caching, so a later call can still measure. Once measured, the verdict
     * is cached for the whole process, and later contexts are ignored.
     */
    public static boolean isPadScreen(Context context) {
        if (sIsJudgePad) {
            return sIsPadMode;
        }
        if (context == null || context.getResources() == null
                || context.getResources().getDisplayMetrics() == null
                || context.getResources().getConfiguration() == null) {
            return false;
        }
        Object windowObject = context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager windowManager = (windowObject instanceof WindowManager) ? (WindowManager) windowObject : null;
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            return false;
        }
        Display disPlay = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        disPlay.getRealSize(outPoint);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Physical size in inches is real pixels divided by dpi, using the smaller of the two dpi
        // values. Example: 1600x2560 at 280 dpi is 5.71 by 9.14 inches, a diagonal of about 10.78,
        // which is at least 8.45, so the size counts as a pad.
        float xdpi = Math.min(dm.xdpi, dm.ydpi);
        double xPadPixels = floatDiv(outPoint.x, xdpi);
        double yPadPixels = floatDiv(outPoint.y, xdpi);
        double padDiagonal = Math.sqrt(Math.pow(xPadPixels, 2) + Math.pow(yPadPixels, 2));
        boolean isPad = padDiagonal >= STANDARD_PAD_SIZE;
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Both tests must pass: the configuration size class must be at least LARGE, and the
        // diagonal must be at least 8.45 inches.
        boolean isPadGoogleMode = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        LogUtil.debug(TAG, "screenLayout:", screenLayout, "isPadGoogleMode:", isPadGoogleMode);
        sIsJudgePad = true;
        if (!isPadGoogleMode) {
            sIsPadMode = false;
            return false;
        }
        sIsPadMode = isPad;
        return isPad;
    }

    /**
     * Only the LARGE size class counts; XLARGE returns false here, unlike isScreenSpreaded. A
     * LARGE screen is still excluded when the Activity window has the 9:16 pad width.
     */
    public static boolean isScreenSpread(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "isScreenSpread() context is null!");
            return false;
        }
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return !isPadDeviceHalfShowMode(context);
        }
        return false;
    }

    /**
     * Accepts both LARGE and XLARGE size classes, but returns false when the context is an
     * Activity whose window has the 9:16 pad width (see isPadDevicePage).
     */
    public static boolean isScreenSpreaded(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            return false;
        }
        int configLayout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean expand = (configLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = (configLayout == Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (!expand && !large) {
            return false;
        }
        if (isPadDevicePage(context)) {
            LogUtil.debug(TAG, "is pad device page");
            return false;
        }
        return true;
    }

    public static void setDialogAttributes(Window window, Context context) {
        if (window == null || context == null) {
            LogUtil.error(TAG, "setDialogAttributes() parameter is null!");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            LogUtil.error(TAG, "setDialogAttributes() layoutParams is null!");
            return;
        }
        DisplayMetrics metrics = getDisplayMetrics(window);
        // On wide or landscape-pad screens the dialog takes half the display width and is
        // centered. Otherwise it spans the full width at the bottom, raised 8dp through
        // layoutParams.y.
        if (isScreenSpread(context) || isPadLandscapeMode(context)) {
            // 窗体宽度为屏幕宽度的一半时居中显示
            layoutParams.width = (int) (metrics.widthPixels * SCREEN_WIDTH_HALF);
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.width = metrics.widthPixels;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.y = dipToPx(context, DIALOG_PADDING_BOTTOM);
        }
        window.setAttributes(layoutParams);
    }

    public static void setDialogShowPosition(Window window, Context context) {
        if (context == null || window == null) {
            return;
        }
        if (isPad(context)) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = getDisplayMetrics(window);
            // A 9:16 width derived from the display height, plus 1: a height of 1600 gives
            // 1600*9/16 + 1 = 901. It is written into the window's current attributes object.
            params.width = (metrics.heightPixels * STANDARD_WIDTH) / STANDARD_HEIGHT + DELTA;
            window.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            window.setGravity(Gravity.CENTER);
        }
    }

    public static void setPickerDialogAttributes(Window window, Context context) {
        if (window == null || context == null) {
            LogUtil.error(TAG, "setPickerDialogAttributes() parameter is null!");
            return;
        }
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            LogUtil.error(TAG, "setPickerDialogAttributes() layoutParams is null!");
            return;
        }
        DisplayMetrics metrics = DensityUtils.getDisplayMetrics(window);
        if (DensityUtils.isScreenSpread(context) || DensityUtils.isPadLandscapeMode(context)) {
            int dialogWidth = (int) (metrics.widthPixels * SCREEN_WIDTH_HALF);
            // Half the width, but never below 352dp. Example: at density 2 a 1200px display gives
            // 600px, which is raised to 704px.
            if (dialogWidth < dipToPx(App.getAppContext(), DIALOG_MIN_WIDTH_PAD)) {
                dialogWidth = dipToPx(App.getAppContext(), DIALOG_MIN_WIDTH_PAD);
            }
            layoutParams.width = dialogWidth;
            layoutParams.gravity = Gravity.CENTER;
        } else {
            // Unlike setDialogAttributes, the bottom placement here adds no vertical offset.
            layoutParams.width = metrics.widthPixels;
            layoutParams.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(layoutParams);
    }

    public static void setWidthByGridAttrs(View view, int gutterLevel, int numColumns) {
        if (view == null) {
            return;
        }
        // The grid width is passed on as dp, so setWidthOfView converts it to pixels with the
        // application context's density.
        float width = DensityUtils.getViewWidthByGrid(App.getAppContext(), numColumns, gutterLevel);
        setWidthOfView(view, width, true);
    }

    public static void setWidthOfView(View view, float width, boolean isDps) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // isDps chooses between converting dp to pixels and just rounding the value as pixels.
        if (isDps) {
            params.width = dipToPx(App.getAppContext(), width);
        } else {
            params.width = Math.round(width);
        }
        view.setLayoutParams(params);
    }

    public static int spToPx(Context context, float spValue) {
        if (context == null) {
            LogUtil.error(TAG, "spToPx() context is null!");
            return 0;
        }
        // Uses scaledDensity, so the user's font scale is included; the rounding matches dipToPx.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + HALF_VALUE);
    }

    public static void updateViewMargin(View view, int marginDelta) {
        if (view == null || view.getContext() == null) {
            return;
        }
        // Uses the mapped model, so pad_small counts as big_phone here. The margins come from
        // density type 1 (48, 32 or 24), and 16 covers normal and empty results.
        String modelString = getGridModel(view.getContext());
        int margin;
        if (StringUtils.isEquals(PAD_LAND, modelString)) {
            margin = getPadLindMargin(1); //外间距。
        } else if (StringUtils.isEquals(PAD_PORT_OR_MATEX, modelString)) {
            margin = getPadPorOrMatextMargin(1); //外间距。
        } else if (StringUtils.isEquals(BIG_PHONE, modelString)) {
            margin = getPadNormalMargin(1); //外间距。
        } else {
            margin = 16;
        }

        if (0 == margin) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        // Relative params get start and end margins, the others get left and right. Both sides
        // become margin minus marginDelta in dp: big_phone with a delta of 4 gives 20dp.
        if (marginParams.isMarginRelative()) {
            marginParams.setMarginStart(dipToPx(App.getAppContext(), margin - marginDelta));
            marginParams.setMarginEnd(dipToPx(App.getAppContext(), margin - marginDelta));
        } else {
            marginParams.leftMargin = dipToPx(App.getAppContext(), margin - marginDelta);
            marginParams.rightMargin = dipToPx(App.getAppContext(), margin - marginDelta);
        }
        view.setLayoutParams(marginParams);
        view.requestLayout();
    }

    public static void updateViewPadding(
            View view,
            int padLeft,
            int padRight,
            int normalLeft,
            int normalRight) {
        if (view == null) {
            return;
        }
        Context context = App.getAppContext();
        // Uses the same width thresholds as getGridModle, with no pad check. Example: width 700
        // with padLeft 48 gives 32dp, while width 400 with normalLeft 12 gives 20dp. The width
        // comes from the view's context, but dp conversion uses the application context.
        int screenWidth = CommonLibUtils.getScreenWidth(view.getContext());
        if (screenWidth >= 840) {
            view.setPadding(
                    dipToPx(context, padLeft),
                    0,
                    dipToPx(context, padRight),
                    0);
        } else if (screenWidth >= 600) {
            view.setPadding(
                    dipToPx(context, padLeft - 16),
                    0,
                    dipToPx(context, padRight - 16),
                    0);
        } else if (screenWidth > 360) {
            view.setPadding(
                    dipToPx(context, normalLeft + 8),
                    0,
                    dipToPx(context, normalRight + 8),
                    0);
        } else {
            view.setPadding(
                    dipToPx(context, normalLeft),
                    0,
                    dipToPx(context, normalRight),
                    0);
        }
    }

    /**
     * Calls a static method found by reflection with this package name. Only a Boolean result is
     * used; anything else, or any reflection failure, leaves false.
     */
    private static boolean getHwMagicWindowEnable(Context context) {
        if (null == context) {
            return false;
        }
        boolean isMagicWindowEnable = false;
        try {
            Class<?> className = Class.forName(MAGIC_CLASS_NAME_EX);
            Method method = className.getMethod(MAGIC_METHOD_NAME_EX, String.class);
            Object returnValue = method.invoke(null, context.getPackageName());
            if (!(returnValue instanceof Boolean)) {
                return isMagicWindowEnable;
            }
            isMagicWindowEnable = (Boolean) returnValue;
            LogUtil.info(TAG, " getHwMagicWindowEnable isEnable = ", isMagicWindowEnable);
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "getHwMagicWindowEnable invalid class");
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "getHwMagicWindowEnable invalid method");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "getHwMagicWindowEnable SecurityException");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getHwMagicWindowEnable invalid argument");
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "getHwMagicWindowEnable IllegalAccessException");
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "getHwMagicWindowEnable InvocationTargetException");
        }
        return isMagicWindowEnable;
    }

    /**
     * Density types 0, 1 and 2 give gutters of 24, 12 and 8. Any other value gives 0, which
     * getLeftAndRightMargin treats as invalid.
     */
    private static int getGutterByModle(int densityType) {
        int gutter;
        if (densityType == 0) { //极大。
            gutter = 24;
        } else if (densityType == 1) { //大。
            gutter = 12;
        } else if (densityType == 2) { //小。
            gutter = 8;
        } else {
            return 0;
        }
        return gutter;
    }

    /**
     * Outer margin for pad_land: 48 for types 0 and 1, 8 for type 2, otherwise 0.
     */
    private static int getPadLindMargin(int densityType) {
        if (densityType == 0) { //极大。
            return 48;
        } else if (densityType == 1) { //大。
            return 48;
        } else if (densityType == 2) { //小。
            return 8;
        }
        return 0;
    }

    /**
     * Outer margin for big_phone: 24 for types 0 and 1, 8 for type 2, otherwise 0.
     */
    private static int getPadNormalMargin(int densityType) {
        if (densityType == 0) { //极大。
            return 24;
        } else if (densityType == 1) { //大。
            return 24;
        } else if (densityType == 2) { //小。
            return 8;
        }
        return 0;
    }

    /**
     * Outer margin for pad_port: 32 for types 0 and 1, 8 for type 2, otherwise 0.
     */
    private static int getPadPorOrMatextMargin(int densityType) {
        if (densityType == 0) { //极大。
            return 32;
        } else if (densityType == 1) { //大。
            return 32;
        } else if (densityType == 2) { //小。
            return 8;
        }
        return 0;
    }

    /**
     * True only for an Activity on a pad whose window width equals exactly the 9:16 value that
     * setDialogShowPosition computes, for example 901 for a 1600px-high display.
     */
    private static boolean isPadDeviceHalfShowMode(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return false;
        }
        DisplayMetrics metrics = getDisplayMetrics(window);
        int halfWidth = (metrics.heightPixels * DensityUtils.STANDARD_WIDTH)
                / DensityUtils.STANDARD_HEIGHT + DensityUtils.DELTA;
        return isPad(context) && layoutParams.width == halfWidth;
    }

    /**
     * Same test as isPadDeviceHalfShowMode, but the pad check uses the application context; with
     * the pad verdict cached, the two usually agree.
     */
    private static boolean isPadDevicePage(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return false;
        }

        DisplayMetrics metrics = getDisplayMetrics(window);
        int padalfWidth = (metrics.heightPixels * STANDARD_WIDTH) / STANDARD_HEIGHT + DELTA;
        return isPad(App.getAppContext()) && layoutParams.width == padalfWidth;
    }
}
