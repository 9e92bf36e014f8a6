/*
 * Answers device questions for the scene UI: dark mode, manufacturer and fold-screen identity,
 * tablet size, network availability and which screen orientation to request. Hidden or vendor APIs
 * are reached by reflection, and each such lookup falls back to an empty string, a default or
 * false when it fails. Fold and pad detection are cached in public static pairs, a *Cached flag
 * plus a *Result value, so only the first successful call does the work. setAdaptiveOrientation
 * sits at the top of a chain: isTabletDevice checks the brand flag, then isMateXDevice and
 * isPadInchesMode.
 */
package com.hihonor.magichome.scenes.Utils;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 各种系统判断工具类
 */
public class SysUtil {

    // 本品牌厂商标识
    private static final String HONOR = "HONOR";

    private static final String TAG = "SysUtil";

    // 根据尺寸 是否开启padMode
    public static boolean padModeResult = false;

    // padMode 是否已经缓存
    public static boolean padModeCached = false;

    // 是否本品牌终端（含子品牌）
    public static boolean isHonorDevice = isHonorBrand(android.os.Build.MANUFACTURER) || isHonorBrand(getSystemProperty("ro.product.manufacturer"));

    // 是否开启MateXMode
    public static boolean mateXModeResult = false;

    // MateXMode 是否已经缓存
    public static boolean mateXModeCached = false;

    public static boolean reservedModeCached = false;

    public static boolean reservedModeResult = false;

    /**
     * Keeps only the night bits of the current uiMode, such as UI_MODE_NIGHT_YES or
     * UI_MODE_NIGHT_NO. A null context yields 1, which is not UI_MODE_NIGHT_YES, so isNightMode
     * then reports false.
     */
    public static int getNightModeType(Context app) {
        if(app == null){
            return  1;
        }
        return app.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    // 获取系统属性值
    public static String getSystemProperty(String name) {
        // Calls the hidden static SystemProperties.get(String) by reflection, so the receiver
        // passed to invoke is ignored. Any listed reflection failure, or a result that is not a
        // String, leaves the empty string, so callers can't tell a missing property from a failed
        // lookup.
        String str = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("get", String.class);
            Object obj = get.invoke(cls, name);
            if (obj instanceof String) {
                str = (String) obj;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
        return str;
    }

    // 获取布尔类型的系统属性值
    public static boolean getSystemBooleanProperty(String name, boolean defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getDeclaredMethod("getBoolean", String.class, boolean.class);
            // Same reflective path through getBoolean. defaultValue goes to the system call and is
            // also the fallback when reflection fails, so the caller gets it in either case.
            return (Boolean) get.invoke(cls, name, defaultValue);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            return defaultValue;
        }
    }

    // 判断是否处于深色模式
    public static boolean isNightMode(Context app) {
        // At API 28 and below, dark mode is reported as off whatever uiMode says.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return false;
        }
        return getNightModeType(app) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isHonorFoldDisplay() {
        String foldDisplay = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        String foldDisplay1 = RefSystemProperties.get("msc.config.fold_disp", "unknown");
        // Both properties are read with "unknown" as the fallback, and the device counts as a fold
        // display when at least one of them holds any other value.
        return !TextUtils.equals(foldDisplay, "unknown") || !TextUtils.equals(foldDisplay1, "unknown");
    }

    public static boolean isHonorManufacturer() {
        // Exact, case-sensitive match, unlike isHonorBrand, so a lower-case or mixed-case
        // manufacturer string returns false here.
        return TextUtils.equals(android.os.Build.MANUFACTURER, "HONOR");
    }

    public static boolean isHonorBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        // Null or empty input returns false before toUpperCase is reached. Upper-casing with
        // Locale.ENGLISH keeps the result independent of the device language, so any casing of the
        // constant matches.
        return TextUtils.equals(brand.toUpperCase(Locale.ENGLISH), HONOR);
    }

    /**
     * Determine whether it is Huawei system
     *
     * @return is or not
     */
    public static boolean isHuaweiDevice() {
        // Exact, case-sensitive comparison with Build.MANUFACTURER.
        return TextUtils.equals(android.os.Build.MANUFACTURER, "HUAWEI");
    }

    public static boolean isHuaweiFoldDisplay() {
        String foldDisplay = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        LogUtil.logInfo(TAG, "hw foldDisplay = " + foldDisplay);
        // The raw value is logged first, then any value other than the "unknown" fallback counts
        // as a fold display.
        if (TextUtils.equals(foldDisplay, "unknown")) {
            return false;
        }
        return true;
    }

    /**
     * 判断是否是折叠屏
     *
     * @return 是否为折叠屏
     */
    public static boolean isMateXDevice() {
        // The result is computed once and reused. An unrecognised manufacturer skips every branch
        // and caches false.
        if (mateXModeCached) {
            LogUtil.logInfo(TAG, "isMateXMode = " + mateXModeResult);
            return mateXModeResult;
        }
        boolean isMateX = false;
        // Upper-cased with Locale.ENGLISH so the later branches match any casing; the first branch
        // instead relies on isHuaweiDevice's exact comparison.
        String upperString = android.os.Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        LogUtil.logInfo(TAG, "isMateX upperString = " + upperString);
        // The branches exclude each other, so only the first match runs its manufacturer-specific
        // fold probe.
        if (isHuaweiDevice()) {
            isMateX = isHuaweiFoldDisplay();
        } else if (TextUtils.equals(upperString, "HONOR")) {
            isMateX = isHonorFoldDisplay();
        } else if (TextUtils.equals(upperString, "XIAOMI")) {
            isMateX = isXiaomiFold();
        } else if (TextUtils.equals(upperString, "VIVO")) {
            isMateX = isVivoFold();
        } else if (TextUtils.equals(upperString, "OPPO")) {
            isMateX = isOppoFold();
        }
        mateXModeCached = true;
        mateXModeResult = isMateX;
        return isMateX;
    }

    /**
     * 判断网络是否可用
     *
     * @param context 上下文
     * @return true--有网络 false--没有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing ConnectivityManager both count as no network, after a log
        // line.
        if (context == null) {
            LogUtil.logInfo(TAG, "isNetworkAvailable context is null");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.logInfo(TAG, "isNetworkAvailable connectivityManager is null");
            return false;
        }
        // From API 29 the active network's capabilities decide. Only cellular or Wi-Fi transports
        // count, so an active network with any other transport, or null capabilities, gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.logInfo(TAG, "isNetworkAvailable Build.VERSION_CODES.Q");
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else {
                    LogUtil.logInfo(TAG, "isNetworkAvailable capabilities no hasTransport");
                }
            }
            return false;
        } else {
            // Below API 29 the older NetworkInfo path is used, and the answer is just
            // isConnected() on the active network, or false when there is none.
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            LogUtil.logInfo(TAG, "isNetworkAvailable activeNetworkInfo");
            if (activeNetInfo == null) {
                return false;
            }
            boolean isNetworkAvailable = activeNetInfo.isConnected();
            LogUtil.logInfo(TAG, "isNetworkAvailable isConnected:" + isNetworkAvailable);
            return isNetworkAvailable;
        }
    }

    /**
     * OPPO折叠屏判断条件
     *
     * @return 是否是oppo的折叠屏
     */
    public static boolean isOppoFold() {
        boolean isOPPOFold = false;
        try {
            // getInstance is static, hence the null receiver, and hasFeature is then asked about
            // the fold hardware flag on that instance. On the listed reflection failures the error
            // is logged and the result stays false.
            Class<?> oPlusFeatureConfigManagerCls = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method m = oPlusFeatureConfigManagerCls.getMethod("getInstance");
            Object object = m.invoke(null);
            Method hasFeatureMethod = oPlusFeatureConfigManagerCls.getDeclaredMethod("hasFeature", new Class[]{String.class});
            Object object1 = hasFeatureMethod.invoke(object, new Object[]{"oplus.hardware.type.fold"});
            // A result that is not a Boolean leaves the answer false.
            if (object1 instanceof Boolean) {
                isOPPOFold = (boolean) object1;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.logError(TAG, "isOPPOFold error = " + e.getMessage());
        }
        return isOPPOFold;
    }

    public static boolean isOnePlus() {
        return TextUtils.equals(android.os.Build.MANUFACTURER, "OnePlus");
    }

    public static boolean isOppo() {
        return TextUtils.equals(android.os.Build.MANUFACTURER, "OPPO");
    }

    public static boolean isTabletDevice(Context context) {
        // isHonorDevice is fixed at class load from Build.MANUFACTURER or ro.product.manufacturer.
        // For those devices only the "tablet" build characteristic decides; any other device must
        // not be foldable and must pass the size test.
        if (isHonorDevice) {
            return "tablet".equals(getSystemProperty("ro.build.characteristics"));
        }
        return !isMateXDevice() && isPadInchesMode(context);
    }

    public static boolean isPadInchesMode(Context context) {
        // Reuses the first computed answer without touching the context again.
        if (padModeCached) {
            return padModeResult;
        }
        // Missing context, resources, metrics or configuration returns false without setting the
        // cache, so a later call with a usable context still computes.
        if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null || context.getResources().getConfiguration() == null) {
            LogUtil.logWarn(TAG, "context or context.getResources is null!");
            return false;
        }
        boolean isPadInchesMode = false;
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            LogUtil.logWarn(TAG, "windowManager or windowManager.getDefaultDisplay is null!");
            return false;
        }
        Display displayTemp = windowManager.getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the full pixel size of the display, including areas such as system
        // bars.
        displayTemp.getRealSize(point);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float densityX = dm.xdpi;
        float densityY = dm.ydpi;
        // The smaller of the two physical densities is used for both axes, which gives the larger
        // inch estimate when they differ.
        densityX = Math.min(densityX, densityY);
        double x = divide(point.x, densityX);
        double y = divide(point.y, densityX);
        // Diagonal in inches. For example, 1600x2560 px at 240 dpi gives 6.67 and 10.67 in, about
        // 12.58 in, which is pad-sized; 1080x2400 at 400 dpi gives 2.7 and 6.0, about 6.58 in,
        // which is not.
        double screenInches = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        if (screenInches >= 8.45f) {
            isPadInchesMode = true;
        }
        // The configuration's screen size class must also be LARGE or above. A physically big
        // screen in a smaller size class still gives false.
        boolean isLargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        LogUtil.logDebug(TAG, "isPadInchesMode = " + isPadInchesMode + ", isPadInchesMode = " + isPadInchesMode);
        // The cache is set before the size-class check so both outcomes are remembered. Nothing in
        // this class resets padModeCached, so the first answer stays for the process.
        padModeCached = true;
        if (!isLargeScreen) {
            padModeResult = false;
            return false;
        }
        padModeResult = isPadInchesMode;
        return isPadInchesMode;
    }

    public static float divide(float d1, float d2) {
        // Plain float division, so a zero divisor yields infinity or NaN rather than an exception.
        return d1 / d2;
    }

    /**
     * vivo折叠屏判断条件
     *
     * @return 是否为vivo折叠屏
     */
    public static boolean isVivoFold() {
        boolean isVivoMateX = false;
        try {
            Class<?> className = Class.forName("android.util.FtDeviceInfo");
            Method m = className.getMethod("getDeviceType");
            // getDeviceType is called statically by reflection. "foldable".equals(...) keeps a
            // null or non-String result false, and any exception is logged and also leaves false.
            Object objectResult = m.invoke(className);
            isVivoMateX = "foldable".equals(objectResult);
        } catch (NullPointerException e) {
            LogUtil.logError(TAG, "isVivoMateX error = " + e.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "isVivoMateX error = " + e.getMessage());
        }
        return isVivoMateX;
    }

    public static boolean isXiaomiDevice() {
        return TextUtils.equals(android.os.Build.MANUFACTURER, "Xiaomi");
    }

    public static boolean isXiaomiFold() {
        String foldDisplay = RefSystemProperties.get("persist.sys.muiltdisplay_type", "unknown");
        LogUtil.logInfo(TAG, "xiaomi foldDisplay = " + foldDisplay);
        // Only the exact value "2" counts as foldable; the "unknown" fallback or any other value
        // returns false.
        if (TextUtils.equals(foldDisplay, "2")) {
            return true;
        }
        return false;
    }

    public static void setAdaptiveOrientation(Activity context) {
        // Tablets get sensor-driven landscape, which may turn between the two landscape
        // directions; all other devices are locked to portrait.
        if (isTabletDevice(context.getBaseContext())) {
            context.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            context.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
