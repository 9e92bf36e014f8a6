/*
 * Answers device-shape and environment questions (tablet or foldable, near-square fold ratio, dark
 * mode, RTL, network, installed packages) from display metrics, configuration, build fields and
 * system properties, several of them read by reflection. The costlier checks isPad, isMateXMode
 * and isFoldableDevice cache their answer in public static pairs, a ...Checked flag plus its
 * value, with no synchronization, so the first completed call fixes the answer for the process
 * unless some code resets the flag. isPadOrTablet and setAdaptiveOrientation sit on top, combining
 * honorDevice, isMateXMode and isPad. The ratio checks share getScreenDimension and the same
 * two-decimal height/width rounding. Reflective lookups fall back to "", a default, false or -1
 * when the hidden class or method is absent.
 */
package com.hihonor.operation.Util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LayoutDirection;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;

import com.hihonor.operation.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * SysUtil
 *
 */
public class SysUtil {

    private static final String TAG = "SysUtil";

    /**
     * Cache pair for isPad; padMode means something only once padModeChecked is true.
     */
    public static boolean padModeChecked = false;
    public static boolean padMode = false;

    /**
     * Cache pair for isMateXMode.
     */
    public static boolean mateXChecked = false;
    public static boolean mateXMode = false;

    /**
     * Cache pair for isFoldableDevice.
     */
    public static boolean voxMateXChecked = false;
    public static boolean voxMateX = false;

    /**
     * Evaluated once, when the class loads: true if Build.MANUFACTURER or the
     * ro.product.manufacturer property matches case-insensitively; a failed property read yields
     * "", which isHonorManufacturer treats as false.
     */
    public static boolean honorDevice
            = isHonorManufacturer(android.os.Build.MANUFACTURER)
            || isHonorManufacturer(getSystemProperty("ro.product.manufacturer"));

    /**
     * isPad
     *
     * @param context Context
     * @return result
     */
    public static boolean isPad(Context context) {
        // Returns an answer from an earlier full measurement; the null-context and
        // missing-window-manager exits below return false without setting the cache, so a later
        // call measures again.
        if (padModeChecked) {
            OpLog.debug(TAG, "isPadMode = " + padMode);
            return padMode;
        }
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null
                || context.getResources().getConfiguration() == null) {
            OpLog.warn(TAG, "context or context.getResources is null!");
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            OpLog.warn(TAG, "windowManager or windowManager.getDefaultDisplay is null!");
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dividing by the smaller physical dpi gives inch sizes at least as large as either dpi
        // alone would. Example: a 1600x2560 real size at 280 dpi gives 5.714 and 9.143 inches, a
        // diagonal of about 10.78, which passes the 8.45-inch threshold.
        float minDpi = Math.min(dm.xdpi, dm.ydpi);
        double x = Math.pow(divide(point.x, minDpi), 2.0);
        double y = Math.pow(divide(point.y, minDpi), 2.0);
        boolean isPadInchesMode = Math.sqrt(x + y) >= 8.45f;

        // Keeps only the size-class bits; LARGE and XLARGE count as pad-sized screens.
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isPadScreen = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        OpLog.info(TAG, "isPadInchesMode = " + isPadInchesMode + ", isPadInchesMode = " + isPadInchesMode);
        // The cache is set on both outcomes, so a small-screen false is also reused later.
        padModeChecked = true;
        if (!isPadScreen) {
            padMode = false;
            return false;
        } else {
            padMode = isPadInchesMode;
            return padMode;
        }
    }

    /**
     * isFoldDisplaySquare
     *
     * @param context Context
     * @return result
     */
    public static boolean isFoldDisplaySquare(Context context) {
        if (context == null) {
            return false;
        }
        // Only displays reported as fold displays by isHonorFoldDisplay are measured; every other
        // device gets false.
        if (isHonorFoldDisplay()) {
            int width = getScreenDimension(context, true);
            int height = getScreenDimension(context, false);
            if (width != 0 && height != 0) {
                // Height over width rounded to two decimals, e.g. 2480/2200 = 1.127 becomes 1.13,
                // inside the open range (0.75, 1.33), while a 1080x2340 panel gives 2.17 and
                // fails. The range brackets 1 almost symmetrically (1/1.33 ≈ 0.75), so a
                // near-square panel passes in either orientation.
                double ratio = Math.round((float) height / width * 100) / 100F;
                if (ratio > 0.75 && ratio < 1.33) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isFoldableDevice
     *
     * @return boolean
     */
    public static boolean isFoldableDevice() {
        // Once computed, the combined answer is reused; the three probes short-circuit in order,
        // so a later probe runs only if the earlier ones returned false.
        if (voxMateXChecked) {
            return voxMateX;
        } else if (isVivoMateX() || isOppoFold() || isXiaomiFoldDisplay()) {
            voxMateX = true;
        } else {
            voxMateX = false;
        }
        voxMateXChecked = true;
        OpLog.info(TAG, "isVOXMateX " + voxMateX);
        return voxMateX;
    }

    /**
     * isUnfoldedRatio
     *
     * @param context Context
     * @return result
     */
    public static boolean isUnfoldedRatio(Context context) {
        if (context == null) {
            return false;
        }
        if (isFoldableDevice()) {
            int width = getScreenDimension(context, true);
            int height = getScreenDimension(context, false);
            if (width != 0 && height != 0) {
                float ratio = Math.round((float) height / width * 100) / 100F;
                OpLog.debug(TAG,
                        "isVivoOppoXiaomiUnfoldedState ratio:" + ratio + " ,height: " + height + " ,width:" + width);
                // The upper bound is 1.34 here against 1.33 in the square checks, so a rounded
                // ratio of exactly 1.33 counts as unfolded here but not as square there.
                if (ratio > 0.75 && ratio < 1.34) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * isVivoMateX
     *
     * @return result
     */
    public static boolean isVivoMateX() {
        boolean isVivoMateX = false;
        try {
            // On devices without this class Class.forName throws, and the catch below leaves the
            // result false.
            Class<?> ftdevice = Class.forName("android.util.FtDeviceInfo");
            Method method = ftdevice.getMethod("getDeviceType");
            Object value = method.invoke(ftdevice);
            // Only the exact value "foldable" counts; any other value or a null return gives
            // false.
            isVivoMateX = "foldable".equals(value);
        } catch (NullPointerException e) {
            OpLog.error(TAG, "isVivoMateX error = " + e.getMessage());
        } catch (Exception e) {
            OpLog.error(TAG, "isVivoMateX error = " + e.getMessage());
        }
        return isVivoMateX;
    }

    /**
     * isXiaomiDevice
     *
     * @return boolean
     */
    public static boolean isXiaomiDevice() {
        return TextUtils.equals(android.os.Build.MANUFACTURER, "Xiaomi");
    }

    /**
     * isXiaomiFoldDisplay
     *
     * @return boolean
     */
    public static boolean isXiaomiFoldDisplay() {
        // Only the exact value "2" marks a fold display; the "unknown" default can never match.
        String foldDisplay = RefSystemProperties.getSystemProperty("persist.sys.muiltdisplay_type", "unknown");
        OpLog.info(TAG, "xiaomi foldDisplay = " + foldDisplay);
        return TextUtils.equals(foldDisplay, "2");
    }

    /**
     * Requests sensor-driven landscape (either landscape direction) on tablet-class devices and
     * fixed portrait otherwise; the decision goes through isPadOrTablet, so where honorDevice is
     * false it reuses isPad's cache. activity must not be null.
     */
    public static void setAdaptiveOrientation(Activity activity) {
        if (isPadOrTablet(activity.getBaseContext())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px; with no context, resources or metrics the dp value is returned
     * truncated, as if density were 1.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return (int) dp;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return (int) dp;
        }

        return (int) (dp * displayMetrics.density + 0.5f);
    }

    /**
     * Float division, so a zero divisor yields infinity or NaN rather than an exception.
     */
    public static float divide(float dividend, float divisor) {
        return (float) (dividend / divisor);
    }

    /**
     * getUiModeType
     *
     * @param context context
     * @return night mode bits of the ui mode
     */
    public static int getUiModeType(Context context) {
        // Returns only the UI_MODE_NIGHT_MASK bits despite the name; for a null context it returns
        // UI_MODE_TYPE_NORMAL, which isDarkMode does not count as night.
        if (context == null) {
            return Configuration.UI_MODE_TYPE_NORMAL;
        }
        return context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * getDisplayDensity
     *
     * @return int
     */
    public static int getDisplayDensity() {
        // Reflectively asks the window manager service for the initial density of the default
        // display; any failure, including a missing class or method or a null service, is logged
        // and returns -1.
        try {
            Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method method = windowManagerGlobal.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object windowManager = method.invoke(windowManagerGlobal);
            method = windowManager.getClass().getMethod("getInitialDisplayDensity", int.class);
            method.setAccessible(true);
            return (int) method.invoke(windowManager, Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            OpLog.info(TAG, "exception : " + e.getMessage());
            return -1;
        }
    }

    /**
     * getScreenDimension
     *
     * @param context   context
     * @param isWidth   isWidth
     * @return result
     */
    public static int getScreenDimension(Context context, boolean isWidth) {
        if (context == null) {
            OpLog.warn(TAG, "getScreenSize context is null.");
            return 0;
        }
        // getRealSize reports the full panel, system bars included, in the current rotation, so
        // width and height swap when the device rotates.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = 0;
        int screenHeight = 0;
        // Without a WindowManager both values stay 0, and the ratio checks skip their calculation
        // on 0.
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        }

        if (isWidth) {
            return screenWidth;
        }
        return screenHeight;
    }

    /**
     * getScreenWidth
     *
     * @param activity activity
     * @return result
     */
    public static int getScreenWidth(Activity activity) {
        // Real metrics, so the width includes any system decoration area; activity must not be
        // null.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * get status bar height
     *
     * @param context context
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the framework's own status_bar_height dimension by name; getIdentifier returns
        // 0 when it is absent, and the app's R.dimen.status_bar_height is used instead.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) :
                context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
    }

    /**
     * getSystemProperty
     *
     * @param key   key
     * @return String
     */
    public static String getSystemProperty(String key) {
        // Calls the hidden SystemProperties.get(String) by reflection; returns "" when the call
        // fails or yields a non-String, so callers cannot tell an unset key from a failed lookup.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("get", String.class);
            Object object = method.invoke(systemProperties, key);
            if (object instanceof String) {
                return (String) object;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                | InvocationTargetException rE) {
            return "";
        }
        return "";
    }

    /**
     * getSystemBooleanProperty
     *
     * @param key          key
     * @param defaultState defaultState
     * @return boolean
     */
    public static boolean getSystemBooleanProperty(String key, boolean defaultState) {
        // Same reflective route as getSystemProperty but through getBoolean; defaultState is
        // returned on reflection failure.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("getBoolean", String.class, boolean.class);
            Object object = method.invoke(systemProperties, key, defaultState);
            return ((boolean) object);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                | InvocationTargetException rE) {
            return defaultState;
        }
    }

    /**
     * isDarkMode
     *
     * @param context context
     * @return boolean
     */
    public static boolean isDarkMode(Context context) {
        // On API 28 and below this always reports light mode, whatever the configuration says.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) { // API 28
            return false;
        }
        int uiMode = getUiModeType(context);
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * String is null or Empty
     *
     * @param val val
     * @return boolean
     */
    public static boolean isNullOrEmpty(String val) {
        return val == null || val.isEmpty();
    }

    /**
     * isHonorFoldDisplay
     *
     * @return boolean
     */
    public static boolean isHonorFoldDisplay() {
        // True when either of two fold-display properties holds anything other than the "unknown"
        // default.
        String honorFoldState = RefSystemProperties.getSystemProperty("ro.config.hw_fold_disp", "unknown");
        String magicFoldState = RefSystemProperties.getSystemProperty("msc.config.fold_disp", "unknown");
        return !TextUtils.equals(honorFoldState, "unknown") || !TextUtils.equals(magicFoldState, "unknown");
    }

    /**
     * isHonorDevice
     *
     * @return boolean
     */
    public static boolean isHonorDevice() {
        // Exact-case comparison, unlike isHonorManufacturer, so the same name in another case
        // gives false here.
        return TextUtils.equals(android.os.Build.MANUFACTURER, "HONOR");
    }

    /**
     * is honor manufacturer
     *
     * @param manufacturer manufacturer
     * @return boolean
     */
    public static boolean isHonorManufacturer(String manufacturer) {
        // Null or empty returns false; otherwise compares after English upper-casing, so
        // mixed-case values match.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        return TextUtils.equals(manufacturer.toUpperCase(Locale.ENGLISH), "HONOR");
    }

    /**
     * isHuaweiDevice
     *
     * @return boolean
     */
    public static boolean isHuaweiDevice() {
        return TextUtils.equals(android.os.Build.MANUFACTURER, "HUAWEI");
    }

    /**
     * isHuaweiFoldDisplay
     *
     * @return boolean
     */
    public static boolean isHuaweiFoldDisplay() {
        String hwFoldState = RefSystemProperties.getSystemProperty("ro.config.hw_fold_disp", "unknown");
        OpLog.info(TAG, "hw foldDisplay = " + hwFoldState);
        return !TextUtils.equals(hwFoldState, "unknown");
    }


    /**
     * isPackageInstalled
     *
     * @param context     context
     * @param packageName pacakge name
     * @return boolean
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // getPackageInfo throws when the package is not found; the broad catch turns that and any
        // other failure into false, so true means the lookup succeeded.
        boolean result = false;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            pm.getPackageInfo(packageName, 0);
            result = true;
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * isPadOrTablet
     *
     * @param context context
     * @return boolean
     */
    public static boolean isPadOrTablet(Context context) {
        boolean result;
        // 平板 平板的 ro.build.characteristics 是 tablet
        if (honorDevice) {
            // Where honorDevice is true the build characteristic alone decides, and no screen
            // measurement is done.
            result = "tablet".equals(getSystemProperty("ro.build.characteristics"));
        } else {
            // Elsewhere a device counts as a tablet only if isMateXMode does not see a fold
            // display and isPad's size-class and diagonal test passes; both answers are cached
            // after the first call.
            result = !isMateXMode() && isPad(context);
        }
        return result;
    }

    /**
     * isRtl
     *
     * @return boolean
     */
    public static boolean isRtl() {
        // Follows the default locale, not a Context's configuration.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL;
    }

    /**
     * isLikePad
     *
     * @param context context
     * @return boolean
     */
    public static boolean isLikePad(Context context) {
        // Size class alone: unlike isPad there is no diagonal threshold and no caching.
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return false;
        }
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isLikePadScreen = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        OpLog.info(TAG, "check device type is pad, isLikePadScreen:" + isLikePadScreen);
        return isLikePadScreen;
    }

    /**
     * isMateXMode
     *
     * @return result
     */
    public static boolean isMateXMode() {
        // After the first call the cached answer is returned; the flag below is set on every path,
        // including the false default.
        if (mateXChecked) {
            OpLog.info(TAG, "isMateXMode = " + mateXMode);
            return mateXMode;
        }
        // Upper-casing with the English locale keeps the comparisons locale-independent; the first
        // branch instead relies on isHuaweiDevice's exact-case test.
        String upperString = android.os.Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        OpLog.info(TAG, "isMateX upperString = " + upperString);
        if (isHuaweiDevice()) {
            mateXMode = isHuaweiFoldDisplay();
        } else if (TextUtils.equals(upperString, "HONOR")) {
            mateXMode = isHonorFoldDisplay();
        } else if (TextUtils.equals(upperString, "XIAOMI")) {
            mateXMode = isXiaomiFoldDisplay();
        } else if (TextUtils.equals(upperString, "VIVO")) {
            mateXMode = isVivoMateX();
        } else if (TextUtils.equals(upperString, "OPPO")) {
            mateXMode = isOppoFold();
        } else {
            mateXMode = false;
        }
        mateXChecked = true;
        return mateXMode;
    }

    /**
     * isMateXSquareScreen
     *
     * @param context context
     * @return result
     */
    public static boolean isMateXSquareScreen(Context context) {
        if (context == null) {
            return false;
        }
        // Same two-decimal height/width test as isFoldDisplaySquare, but gated on isMateXMode,
        // which picks its probe by manufacturer.
        if (isMateXMode()) {
            int width = getScreenDimension(context, true);
            int height = getScreenDimension(context, false);
            if (width != 0 && height != 0) {
                double ratio = Math.round((float) height / width * 100) / 100F;
                if (ratio > 0.75 && ratio < 1.33) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * network connection check
     *
     * @param context context
     * @return true if have net
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            OpLog.info(TAG, "isNetworkAvailable context is null");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            OpLog.info(TAG, "isNetworkAvailable connectivityManager is null");
            return false;
        }
        // From API 29 only the active network's transports are inspected: cellular or Wi-Fi means
        // available, while missing capabilities or any other transport alone means not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OpLog.info(TAG, "isNetworkAvailable Build.VERSION_CODES.Q");
            // For Android 10.0
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) { // Mobile network
                    return true;
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) { // wifi
                    return true;
                }
                OpLog.info(TAG, "isNetworkAvailable capabilities no hasTransport");
            }
            return false;
        }
        // Before API 29 the older NetworkInfo path is used and isConnected decides.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        OpLog.info(TAG, "isNetworkAvailable activeNetworkInfo");
        if (activeNetworkInfo == null) {
            return false;
        }
        boolean result = activeNetworkInfo.isConnected();
        OpLog.info(TAG, "isNetworkAvailable isConnected:" + result);
        return result;
    }

    public static boolean isOppoFold() {
        boolean result = false;
        try {
            // Reflective feature-manager query; if the class or a method is absent, the reflection
            // exception is logged and false is returned.
            Class<?> fcmClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method fcmMethod = fcmClass.getMethod("getInstance");
            Object fcm = fcmMethod.invoke(null);
            Object value = fcmClass.getDeclaredMethod("hasFeature", String.class).invoke(fcm,
                    "oplus.hardware.type.fold");
            // Only a Boolean result is used; anything else keeps false.
            if (value instanceof Boolean) {
                result = (boolean) value;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                | IllegalAccessException e) {
            OpLog.error(TAG, "isOPPOFold error = " + e.getMessage());
        }
        return result;
    }

    /**
     * isOnePlusDevice
     *
     * @return boolean
     */
    public static boolean isOnePlusDevice() {
        // Exact-case manufacturer comparison, as in isOppoDevice.
        return TextUtils.equals(android.os.Build.MANUFACTURER, "OnePlus");
    }

    /**
     * isOppoDevice
     *
     * @return boolean
     */
    public static boolean isOppoDevice() {
        return TextUtils.equals(android.os.Build.MANUFACTURER, "OPPO");
    }
}
