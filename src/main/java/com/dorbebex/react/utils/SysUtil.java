/*
 * Device and screen probes used to fill the host module's constants: orientation, tablet
 * detection, foldable detection and whether a foldable is currently unfolded. System properties
 * are read reflectively, through getSystemProperty() or RefSystemProperties.get(), and the fold
 * check to run is picked from the upper-cased Build.MANUFACTURER. isMateXMode() and isPadMode()
 * cache their first computed answer in public static flags, so later configuration changes do not
 * alter their result. The isHonorDevice flag is evaluated once at class load.
 */
package com.dorbebex.react.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class SysUtil {
    private static final String TAG = SysUtil.class.getSimpleName();

    /**
     * Set together with isPadValue by isPadMode() once it reaches the measuring path; while this
     * is false, isPadValue carries no meaning.
     */
    public static boolean isPadCached = false;

    public static boolean isPadValue = false;

    /**
     * Same pairing for isMateXMode(): isMateXChecked marks isMateXValue as valid.
     */
    public static boolean isMateXChecked = false;

    public static boolean isMateXValue = false;

    /**
     * Evaluated once during class initialisation: true if either Build.MANUFACTURER or the
     * manufacturer system property matches, case-insensitively in the English locale.
     */
    public static boolean isHonorDevice = isHonorManufacturer(Build.MANUFACTURER)
            || isHonorManufacturer(getSystemProperty("ro.product.manufacturer"));

    public static float divide(float num, float div) {
        return num / div;
    }

    /**
     * Uses the display's real size, including system decorations; returns 0 for a null context,
     * and 0 for both sides if no window manager is available.
     */
    public static int getScreenSize(Context context, boolean isWidth) {
        int width = 0;
        int height = 0;
        if (context == null) {
            Log.w(TAG, "getScreenSize context is null.");
            return 0;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            return isWidth ? width : height;
        }
    }

    /**
     * Calls the one-argument get(); the receiver passed to invoke is ignored for a static method.
     * Any of the listed reflection failures yields the empty string.
     */
    public static String getSystemProperty(String str) {
        String result = "";

        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", String.class);
            Object object = get.invoke(clazz, str);
            if (object instanceof String) {
                result = (String) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }

        return result;
    }

    /**
     * True when either fold property holds a value other than the "unknown" default.
     */
    public static boolean isFoldDisplay() {
        String hwResult = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        String xiaomiResult = RefSystemProperties.get("msc.config.fold_disp", "unknown");
        return !TextUtils.equals(hwResult, "unknown") || !TextUtils.equals(xiaomiResult, "unknown");
    }

    public static boolean isHonorManufacturer(final String manufacturer) {
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        } else {
            // Upper-casing in Locale.ENGLISH keeps the comparison stable under locales with
            // different casing rules.
            String upperString = manufacturer.toUpperCase(Locale.ENGLISH);
            return TextUtils.equals(upperString, "HONOR");
        }
    }

    public static boolean isHwFoldDisplay() {
        String result = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        Log.i(TAG, "hw foldDisplay = " + result);
        return !TextUtils.equals(result, "unknown");
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The result is computed on the first call and reused; manufacturers outside the five listed
     * names yield false.
     */
    public static boolean isMateXMode() {
        if (isMateXChecked) {
            Log.i(TAG, "isMateXMode = " + isMateXValue);
            return isMateXValue;
        } else {
            boolean isMateX = false;
            String upperString = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
            if (TextUtils.equals(upperString, "HUAWEI")) {
                isMateX = isHwFoldDisplay();
            } else if (TextUtils.equals(upperString, "HONOR")) {
                isMateX = isHwFoldDisplay();
            } else if (TextUtils.equals(upperString, "XIAOMI")) {
                isMateX = isXiaomiFold();
            } else if (TextUtils.equals(upperString, "VIVO")) {
                isMateX = isVivoFold();
            } else if (TextUtils.equals(upperString, "OPPO")) {
                isMateX = isOppoFold();
            }

            Log.i(TAG, "isMateX upperString = " + upperString + ",isMateXInchesMode = " + isMateX);
            isMateXChecked = true;
            isMateXValue = isMateX;
            return isMateX;
        }
    }

    /**
     * Looks up a singleton via getInstance and asks it for a fold hardware feature; any listed
     * reflection failure is logged and yields false.
     */
    public static boolean isOppoFold() {
        boolean result = false;

        try {
            Class<?> clasz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = clasz.getMethod("getInstance");
            Object feature = getInstance.invoke(null);
            Method hasFeature = clasz.getDeclaredMethod("hasFeature", String.class);
            Object feat = hasFeature.invoke(feature, "oplus.hardware.type.fold");
            if (feat instanceof Boolean) {
                result = (Boolean) feat;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException |
                 IllegalAccessException e) {
            Log.e(TAG, "isOPPOFold error = " + e.getMessage());
        }

        return result;
    }

    /**
     * A null context or missing display returns false without caching, so a later call can still
     * measure.
     */
    public static boolean isPadMode(Context context) {
        if (isPadCached) {
            Log.d(TAG, "isPadMode = " + isPadValue);
            return isPadValue;
        } else if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null && context.getResources().getConfiguration() != null) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && windowManager.getDefaultDisplay() != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Uses the smaller of the two densities, so the inch estimate is the larger one.
                // Example: 1600x2560 px at 280 dpi gives 5.71 by 9.14 inches, a diagonal of about
                // 10.78, which passes the 8.45 threshold.
                float ppi = (float) Math.min(displayMetrics.xdpi, displayMetrics.ydpi);
                double inchesWidth = (double) divide((float) point.x, ppi);
                double inchesHeight = (double) divide((float) point.y, ppi);
                double inchesLength = Math.sqrt(inchesWidth * inchesWidth + inchesHeight * inchesHeight);
                boolean isPadInchesMode = inchesLength >= 8.45f;
                Configuration configuration = context.getResources().getConfiguration();
                // Masking with 15 keeps the screen size bits of screenLayout; values of 3 and up
                // are the large and xlarge size classes.
                int size = configuration.screenLayout & 15;
                boolean isPadLayoutMode = size >= 3;
                Log.d(TAG, "isPadInchesMode = " + isPadInchesMode + ", isPadInchesMode = " + isPadInchesMode);
                // Both conditions must hold for true: a large layout class and a diagonal of at
                // least 8.45 inches.
                isPadCached = true;
                if (!isPadLayoutMode) {
                    isPadValue = false;
                    return false;
                } else {
                    isPadValue = isPadInchesMode;
                    return isPadInchesMode;
                }
            } else {
                Log.w(TAG, "windowManager or windowManager.getDefaultDisplay is null!");
                return false;
            }
        } else {
            Log.w(TAG, "context or context.getResources is null!");
            return false;
        }
    }

    /**
     * isPadMode() is only consulted when isMateXMode() is false, so its cache may stay unset on
     * fold devices.
     */
    public static boolean isTablet(Context context) {
        if (isHonorDevice) {
            return "tablet".equals(getSystemProperty("ro.build.characteristics"));
        }
        return !isMateXMode() && isPadMode(context);
    }

    public static boolean isUnfoldedState(Context context) {
        if (context != null && isFoldDisplay()) {
            int width = getScreenSize(context, true);
            int height = getScreenSize(context, false);
            if (width == 0 || height == 0) {
                return false;
            }

            // Height over width rounded to two decimals. For example, 2200x2480 gives 1.13, inside
            // the open range, so it counts as unfolded, while 1080x2340 gives 2.17 and does not.
            float whRatio = Math.round((float) height / width * 100) / 100.0f;
            if (whRatio > 0.75 && whRatio < 1.33) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the reported device type equals "foldable"; any exception, including
     * a missing class, yields false.
     */
    public static boolean isVivoFold() {
        try {
            Class clzz = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = clzz.getMethod("getDeviceType");
            Object result = getDeviceType.invoke(clzz);
            boolean foldable = "foldable".equals(result);
            return foldable;
        } catch (NullPointerException e) {
            Log.e(TAG, "isVivoMateX error = " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "isVivoMateX error = " + e.getMessage());
        }

        return false;
    }

    /**
     * Only the property value "2" counts as foldable; the "unknown" default and any other value
     * yield false.
     */
    public static boolean isXiaomiFold() {
        String result = RefSystemProperties.get("persist.sys.muiltdisplay_type", "unknown");
        Log.i(TAG, "xiaomi foldDisplay = " + result);
        return TextUtils.equals(result, "2");
    }

}
