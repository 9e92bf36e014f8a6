/*
 * Gathers static device and environment checks for the app: maker and foldable or pad detection,
 * OS and Magic SDK versions, runtime permissions, network state, window mode, screen metrics,
 * process names and asset reading. Many checks read Android system properties or vendor classes by
 * reflection, and a missing class or member gives false, zero or an empty string instead of an
 * exception. The fold, pad and Honor answers are kept in static fields, so each is worked out once
 * per process, and honorDevice is set in the static initializer. checkWindowModeChanged keeps the
 * last window mode in a static field and posts to a shared LiveData. Several helpers take their
 * Context from LibContext instead of a parameter.
 */
package com.hihonor.magichome.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.extras.lifecycle.LifecycleObserverManager;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.library.util.R;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.push.sdk.common.data.ErrorEnum;
import com.hihonor.push.sdk.ipc.HonorApiAvailability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * SysUtil 系统工具
 */
public class SysUtil {
    private static final String TAG = "SysUtil";
    /**
     * Cached result of detectPadMode; it means something only once padModeChecked is true.
     */
    public static boolean padMode;
    /**
     * Cached result of isMateXMode; it means something only once mateXChecked is true.
     */
    public static boolean mateXMode;
    /**
     * Set by the first detectPadMode call that gets past its null checks; while false,
     * detectPadMode measures the screen again.
     */
    public static boolean padModeChecked;
    public static boolean mateXChecked;
    /**
     * Shared with observers through getWindowModeLiveData; checkWindowModeChanged posts TRUE when
     * the mode differs from windowMode and FALSE otherwise. setValue is used, so those calls must
     * run on the main thread.
     */
    public static MutableLiveData<Boolean> windowModeLiveData = new MutableLiveData<>();
    /**
     * Last mode code from checkWindowModeChanged, 1 to 4; -1 means no mode has been computed yet,
     * and the first call adopts its own result.
     */
    public static int windowMode = -1;
    /**
     * Cached result of isVivoMateX; it means something only once vivoMateXChecked is true.
     */
    public static boolean vivoMateXMode;
    public static boolean vivoMateXChecked;
    public static String lastSecureProp = "0";
    public static int fallbackValue = 12;
    /**
     * Written once by the static initializer and read by isHonorDevice and isOverseaDevice; it
     * never changes afterwards.
     */
    public static boolean honorDevice;

    /**
     * Picks one foldable probe by maker and caches the answer with its checked flag. HUAWEI goes
     * through isHuawei, which compares the raw manufacturer string, and HONOR, XIAOMI, VIVO and
     * OPPO compare the upper-cased one. Any other maker gives false without a probe.
     */
    public static boolean isMateXMode() {
        if (mateXChecked) {
            LogUtil.logInfo(TAG, "isMateXMode = " + mateXMode);
            return mateXMode;
        }
        boolean isMateXMode = false;
        // Locale.ENGLISH keeps upper-casing the same on every device locale, so "Xiaomi" becomes
        // "XIAOMI" even under a Turkish locale.
        String upperString = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
        if (isHuawei()) {
            isMateXMode = isHuaweiFoldDisplay();
        } else if (TextUtils.equals(upperString, "HONOR")) {
            isMateXMode = hasFoldDisplayConfig();
        } else if (TextUtils.equals(upperString, "XIAOMI")) {
            isMateXMode = isXiaomiFoldDisplay();
        } else if (TextUtils.equals(upperString, "VIVO")) {
            isMateXMode = isVivoMateXDevice();
        } else if (TextUtils.equals(upperString, "OPPO")) {
            isMateXMode = isOppoFold();
        }
        LogUtil.logInfo(TAG, "isMateX upperString = " + upperString + ",isMateXInchesMode = " + isMateXMode);
        // The checked flag is set for a false result too, so later calls on a phone that does not
        // fold return at once without probing again.
        mateXChecked = true;
        mateXMode = isMateXMode;
        return isMateXMode;
    }

    static {
        // Either source is enough: the build constant or the reflected ro.product.manufacturer
        // property, each compared without regard to case by isHonorManufacturer. A property that
        // cannot be read comes back empty and counts as not Honor.
        honorDevice = isHonorManufacturer(Build.MANUFACTURER) || isHonorManufacturer(getSystemProperty("ro.product.manufacturer"));
    }

    /**
     * 检查指定的包名是否安装
     *
     * @param context     上下文
     * @param packageName 应用包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or package name is turned away first. An empty name goes on to the
        // package manager and fails there.
        if (context == null || packageName == null) {
            LogUtil.logError(TAG, "isPackageInstalled : null context or packageName");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.logError(TAG, "isPackageInstalled : null package manager");
            return false;
        }
        try {
            // GET_ACTIVITIES also asks for activity entries, though only whether a result comes
            // back is used. A package that is not installed raises NameNotFoundException, and that
            // exception and any RuntimeException from the package service both map to false.
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return pi != null;
        } catch (PackageManager.NameNotFoundException | RuntimeException exception) {
            LogUtil.logDebug(TAG, "failed to get package info");
            return false;
        }
    }

    /**
     * 获取PhoneType
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propertyName) {
        // Calls the hidden static android.os.SystemProperties.get(String) by reflection. Because
        // the method is static, invoke ignores the Class object passed as receiver. A reflection
        // failure or a non-String result gives an empty string, never null, so callers can compare
        // the result without a null check.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getSystemProperty = systemProperties.getDeclaredMethod("get", String.class);
            Object result = getSystemProperty.invoke(systemProperties, propertyName);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException
            | IllegalAccessException | InvocationTargetException exception) {
            return "";
        }
        return "";
    }

    /**
     * 获取布尔类型的系统属性
     *
     * @param propertyName 属性名
     * @param defValue 默认值
     * @return 属性值，读取失败时返回默认值
     */
    public static boolean getSystemPropertyBoolean(String propertyName, boolean defValue) {
        // Same reflective route as getSystemProperty, but through getBoolean with defValue passed
        // along. Any reflection failure also returns defValue, so getSystemPropertyBoolean("x",
        // false) is false on a platform without the hidden class.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getBoolean = systemProperties.getDeclaredMethod("getBoolean", String.class, boolean.class);
            return (Boolean) getBoolean.invoke(systemProperties, propertyName, defValue);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException
            | IllegalAccessException | InvocationTargetException exception) {
            return defValue;
        }
    }

    /**
     * 获取AppUuid
     */
    public static String getAppUuid(Context context) {
        // A null context gives null, not an empty string. Otherwise the stored app UUID preference
        // is returned as PrefManager holds it.
        if (context == null) {
            LogUtil.logError(TAG, "no context");
            return null;
        }
        return PrefManager.getStringPref(context, PrefType.PREF_APP_UUID);
    }

    /**
     * 获取SystemVersion
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 根据屏幕物理尺寸与屏幕布局判断设备是否为平板模式，结果会被缓存
     *
     * @return 平板模式状态: true - 平板模式
     */
    public static boolean detectPadMode(Context context) {
        // Only a call that gets past the null checks below caches its answer. Early returns of
        // false leave padModeChecked unset, so a later call with a usable context measures again.
        if (padModeChecked) {
            LogUtil.logDebug(TAG, "isPadMode = " + padMode);
            return padMode;
        }
        if (context == null || context.getResources() == null
            || context.getResources().getDisplayMetrics() == null
            || context.getResources().getConfiguration() == null) {
            LogUtil.logWarn(TAG, "context or context.getResources is null!");
            return false;
        }
        // The application context's WindowManager is used, so the default display is measured, not
        // the size of the calling activity's window.
        WindowManager windowManager = (WindowManager) context
            .getApplicationContext()
            .getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null || windowManager.getDefaultDisplay() == null) {
            LogUtil.logWarn(TAG, "windowManager or windowManager.getDefaultDisplay is null!");
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float xDpi = dm.xdpi;
        float yDpi = dm.ydpi;
        // The smaller of the horizontal and vertical dpi divides both sides, which gives the
        // larger inch figure when the two densities differ.
        float dpi = Math.min(xDpi, yDpi);
        // Pixels divided by dots per inch give inches. getRealSize counts the areas under the
        // system bars as well.
        double screenWidth = divide(outPoint.x, dpi);
        double screenHeight = divide(outPoint.y, dpi);
        // The diagonal comes from Pythagoras: a 1600 x 2560 panel at 320 dpi is 5 x 8 inches,
        // about 9.43 inches across, which passes the 8.45 threshold. A 1080 x 2400 phone at 400
        // dpi is about 6.58 inches and fails.
        boolean isPadInchesMode = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2))
            >= 8.45f;
        // The masked size class must be large or xlarge as well, so a big panel reported as normal
        // still fails.
        int screenSize = context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isPadScreenMode = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        LogUtil.logDebug(TAG, "isPadInchesMode = "
            + isPadInchesMode + ", isPadInchesMode = " + isPadInchesMode);
        // padMode is true only when both the inch test and the size-class test pass.
        padModeChecked = true;
        padMode = isPadInchesMode && isPadScreenMode;
        return isPadInchesMode && isPadScreenMode;

    }

    /**
     * Plain float division with no guard, so a zero dpi gives Infinity, or NaN for 0/0, and no
     * exception is thrown.
     */
    public static float divide(float a, float b) {
        return a / b;
    }

    /**
     * 获取设备类型
     */
    public static boolean isTablet(Context context) {
        // The order matters here. Honor devices are judged only by the ro.build.characteristics
        // property. Other foldables found by isMateXMode are never tablets. Every other device
        // falls back to the measured pad check in detectPadMode.
        if (isHonorDevice()) {
            return "tablet".equals(getSystemProperty("ro.build.characteristics"));
        }
        if (isMateXMode()) {
            return false;
        }
        return detectPadMode(context);
    }

    /**
     * Compares the calling thread with the main looper's thread; if there is no main looper the
     * result is false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() != null
            && Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * 检查指定的包名是否安装
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return 是否安装
     */
    public static boolean isPackageExists(Context context, String packageName) {
        // Unlike isPackageInstalled, an empty name is turned away here too, and flag 0 asks for no
        // extra data. Any exception, NameNotFoundException included, means the package was not
        // found.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取是否支持红外遥控的状态
     */
    public static boolean hasInfraredRemote(Context context) {
        // Infrared support is taken from whether a remote-controller app can be launched, not from
        // the hardware itself.
        if (context == null) {
            LogUtil.logError(TAG, "isPhoneHasInfared : context is null");
            return false;
        }
        Intent remoteControllerIntent = getRemoteControllerIntent(context);
        return remoteControllerIntent != null;
    }

    /**
     * 获取是否支持遥控器的状态
     */
    public static boolean hasRemoteController(Context context) {
        // True when a remote-controller launch intent exists; otherwise true only if one of the
        // two remote-controller packages is installed at all.
        if (hasInfraredRemote(context)) {
            return true;
        }
        return hasRemoteControllerApp(context);
    }

    public static boolean hasRemoteControllerApp(Context context) {
        if (context == null) {
            LogUtil.logError(TAG, "getLaunchIntent : null context or package name");
            return false;
        }
        // The Honor package is tried first, then the Huawei one; either is enough.
        if (isPackageInstalled(context, "com.hihonor.android.remotecontroller")
            || isPackageInstalled(context, "com.huawei.android.remotecontroller")) {
            return true;
        }

        return false;
    }

    /**
     * 获取遥控器应用是否为系统预置
     */
    public static boolean hasPresetRemoteController() {
        boolean preset = false;
        // Both vendor classes are checked every time. |= keeps a true from either, and the second
        // call still runs after the first returns true.
        preset |= hasPresetApp("com.huawei.android.app.PackageManagerEx");
        preset |= hasPresetApp("com.hihonor.android.app.PackageManagerEx");
        return preset;
    }

    public static boolean hasPresetApp(String name) {
        try {
            // Loads the named PackageManagerEx class and calls its static getScanInstallList by
            // reflection. Entries are matched by substring, so any entry that contains
            // RemoteController counts. A missing class or method on other makers' devices ends in
            // false.
            Class<?> pmExClass = Class.forName(name);
            Method getScanInstallListMethod = pmExClass.getDeclaredMethod("getScanInstallList");
            @SuppressWarnings("unchecked")
            List<String> scanInstallList =
                (List<String>) getScanInstallListMethod.invoke(pmExClass);
            if (scanInstallList == null) {
                LogUtil.logDebug(TAG, "no any uninstalled preset app");
                return false;
            }
            for (String app : scanInstallList) {
                if (app.contains("RemoteController")) {
                    LogUtil.logDebug(TAG, "found preset remote cotroller app");
                    return true;
                }
            }
        } catch (ClassNotFoundException
            | NoSuchMethodException
            | IllegalArgumentException
            | IllegalAccessException
            | InvocationTargetException exception) {
            // 反射失败视为无预置应用
        }
        LogUtil.logDebug(TAG, "no preset remote cotroller app");
        return false;
    }

    public static Intent getRemoteControllerIntent(Context context) {
        if (context == null) {
            LogUtil.logError(TAG, "getLaunchIntent : null context or package name");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            LogUtil.logDebug(TAG, "failed to get package manager");
            return null;
        }

        // The Honor remote controller is tried first. The Huawei package is the fallback, and its
        // lookup can itself give null, which means neither is installed.
        Intent intent = pm.getLaunchIntentForPackage("com.hihonor.android.remotecontroller");
        if (intent != null) {
            return intent;
        }
        return pm.getLaunchIntentForPackage("com.huawei.android.remotecontroller");
    }

    public static boolean isRealme() {
        return TextUtils.equals(Build.MANUFACTURER, "realme");
    }

    public static long getPackageVersionCode(String packageName) {
        PackageInfo packageInfo;
        long versionCode = 0;
        try {
            // Uses the app context from LibContext, not a parameter. A package that is not
            // installed leaves the result at 0.
            Context context = LibContext.getInstance().getAppInfo().getContext();
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException ignored) {
            // ignore
        }

        return versionCode;
    }

    public static String getPackageVersionName(String packageName) {
        PackageInfo packageInfo;
        String versionName = "";
        try {
            // A package that is not installed gives an empty string. An installed one returns its
            // versionName field, which a package may leave null.
            Context context = LibContext.getInstance().getAppInfo().getContext();
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // ignore
        }
        return versionName;
    }

    /**
     * 检查android版本是否大于等于Q
     */
    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 检查android版本是否大于等于Tiramisu
     */
    public static boolean isAndroidTiramisuOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * 检查Magic SDK版本是否大于等于41
     */
    public static boolean isMagic41OrAbove() {
        // getMagicSdkInt returns 0 where the Honor build class is absent, so every Magic threshold
        // check is false on other makers' devices.
        return getMagicSdkInt() >= 41;
    }

    /**
     * 检查Magic SDK版本是否大于等于33
     */
    public static boolean isMagic60OrAbove() {
        int magicVersion = getMagicSdkInt();
        LogUtil.logInfo(TAG, "isMagic60OrAbove  magicVersion= " + magicVersion);
        return magicVersion >= 33;

    }

    /**
     * 检查Magic SDK版本是否大于等于35
     */
    public static boolean isMagic70OrAbove() {
        int magicVersion = getMagicSdkInt();
        LogUtil.logInfo(TAG, "isMagic70OrAbove  magicVersion= " + magicVersion);
        return magicVersion >= 35;
    }

    /**
     * 检查Magic SDK版本是否大于等于38
     */
    public static boolean isMagic80OrAbove() {
        int magicVersion = getMagicSdkInt();
        LogUtil.logInfo(TAG, "isMagic80OrAbove  magicVersion= " + magicVersion);
        return magicVersion >= 38;
    }

    /**
     * getMagicSdkInt
     *
     * @return getMagicSdkInt
     */
    public static int getMagicSdkInt() {
        try {
            // Reads the public static MAGIC_SDK_INT field of the Honor Build.VERSION class.
            // Catching Throwable also covers class-loading errors and a value that is not an
            // Integer, and all of these end in 0.
            Class<?> class2 = Class.forName("com.hihonor.android.os.Build$VERSION");
            Field field = class2.getField("MAGIC_SDK_INT");
            Object versionInt = field.get(null);
            if (versionInt != null) {
                return (Integer) versionInt;
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "getMagicSdkInt failed");
        }
        return 0;
    }

    /**
     * 获取鸿蒙版本号
     *
     * @return 鸿蒙版本号
     */
    public static String getHarmonyVersion() {
        // Empty when the property is absent or cannot be read, because getSystemProperty never
        // returns null.
        String version = getSystemProperty("hw_sc.build.platform.version");
        LogUtil.logInfo(TAG, "harmony version = " + version);
        return version;
    }

    /**
     * 是否为华为
     *
     * @return true false
     */
    public static boolean isHuawei() {
        // An exact, case-sensitive match on the build manufacturer, unlike isHonorManufacturer,
        // which upper-cases first.
        return TextUtils.equals(Build.MANUFACTURER, "HUAWEI");
    }

    /**
     * 是否为荣耀
     *
     * @return true false
     */
    public static boolean isHonor() {
        return TextUtils.equals(Build.MANUFACTURER, "HONOR");
    }

    public static boolean isHonorManufacturer(String manufacture) {
        if (TextUtils.isEmpty(manufacture)) {
            return false;
        }
        // Locale.ENGLISH keeps the upper-casing the same on every device locale, so "honor" and
        // "Honor" both match.
        String upperManufacture = manufacture.toUpperCase(Locale.ENGLISH);
        return TextUtils.equals(upperManufacture, "HONOR");
    }

    /**
     * 是否为荣耀设备
     *
     * @return true false
     */
    public static boolean isHonorDevice() {
        return honorDevice;
    }

    /**
     * 是否为小米
     *
     * @return true false
     */
    public static boolean isXiaomi() {
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

    /**
     * 是否为VIVO
     *
     * @return true false
     */
    public static boolean isVivo() {
        return TextUtils.equals(Build.MANUFACTURER, "vivo");
    }

    /**
     * 是否为OPPO
     *
     * @return true false
     */
    public static boolean isOppo() {
        return TextUtils.equals(Build.MANUFACTURER, "OPPO");
    }

    /**
     * 是否为ONE_PLUS
     */
    public static boolean isOnePlus() {
        return TextUtils.equals(Build.MANUFACTURER, "OnePlus");
    }

    /**
     * 是否为oversea设备
     *
     * @return true false
     */
    public static boolean isOverseaDevice() {
        // Devices that are not Honor are never oversea. On Android 12 (S) and later every Honor
        // device counts as oversea without a feature check. Older Honor devices need the oversea
        // system feature on the app context's package manager.
        if (!honorDevice) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        PackageManager pm = LibContext.getInstance().getAppInfo().getContext().getPackageManager();
        return pm.hasSystemFeature("com.hihonor.software.features.oversea");
    }

    /**
     * 是否处于前台
     *
     * @return true false
     */
    public static boolean isAppForeground() {
        LifecycleObserverManager observerManager = LifecycleObserverManager.getInstance();
        // Foreground state is whatever LifecycleObserverManager reports through isFrontDesk;
        // isAppBackground is simply its negation.
        return observerManager.isFrontDesk();
    }

    /**
     * 是否处于后台
     *
     * @return true false
     */
    public static boolean isAppBackground() {
        return !isAppForeground();
    }

    /**
     * 当前应用进程是否在运行
     *
     * @return true false
     */
    public static boolean isAppProcessRunning(Context context) {
        // The process name declared for the application is compared with each running process
        // name. An empty running list counts as not running.
        String packageName = context.getApplicationInfo().processName;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = manager.getRunningAppProcesses();
        if (ListUtil.isEmpty(appProcessInfoList)) {
            return false;
        }
        return appProcessInfoList.stream()
            .anyMatch(info -> isSameProcess(packageName, info));
    }

    public static boolean isSameProcess(String packageName, ActivityManager.RunningAppProcessInfo info) {
        return TextUtils.equals(info.processName, packageName);
    }

    /**
     * 是否存在折叠屏配置
     *
     * @return boolean
     */
    public static boolean hasFoldDisplayConfig() {
        // Either property holding anything other than the "unknown" default marks a fold display
        // config, so an empty value also counts.
        String fold = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        String foldSetting = RefSystemProperties.get("msc.config.fold_disp", "unknown");
        return !TextUtils.equals(fold, "unknown") || !TextUtils.equals(foldSetting, "unknown");
    }

    /**
     * 折叠屏是否处于展开比例
     *
     * @return boolean
     */
    public static boolean isFoldedRatio(Context context) {
        // Only devices with a fold display config are measured. Orientation is not normalised, but
        // the accepted band around 1 is nearly symmetric, since 1 / 0.75 is about 1.33, so a
        // near-square unfolded panel passes in either orientation.
        if (context != null && hasFoldDisplayConfig()) {
            int height = getScreenDimension(context, true);
            int width = getScreenDimension(context, false);
            if (height == 0 || width == 0) {
                return false;
            }
            // The ratio is rounded to two decimals: real sizes of 2200 and 2480 give 0.887...,
            // rounded to 0.89, which lies inside (0.75, 1.33). A phone at 1080 and 2400 gives 0.45
            // and fails.
            float ratio = (float) width / height;
            double round_ratio = Math.round(ratio * 100) / 100.0f;
            return round_ratio > 0.75 && round_ratio < 1.33;
        }
        return false;
    }

    /**
     * Whether a card's pop-up menu is shifted to end at its anchor: on a tablet or an unfolded
     * screen the anchor is not at the screen's edge, so the menu would otherwise run past the card.
     *
     * @return boolean
     */
    public static boolean shouldOffsetPopup(Context context) {
        return isTablet(context) || isFoldedRatio(context);
    }

    /**
     * VIVO、OPPO、小米折叠屏方法，结果会被缓存
     *
     * @return boolean
     */
    public static boolean isVivoMateX() {
        // Cached after the first call. Unlike isMateXMode, all three vendor probes can run
        // whatever the manufacturer, stopping at the first true, and a device passing any of them
        // counts.
        if (vivoMateXChecked) {
            return vivoMateXMode;
        }
        if (isVivoMateXDevice() || isOppoFold() || isXiaomiFoldDisplay()) {
            vivoMateXMode = true;
        } else {
            vivoMateXMode = false;
        }
        vivoMateXChecked = true;
        LogUtil.logInfo(TAG, "isVOXMateX " + vivoMateXMode);
        return vivoMateXMode;
    }


    /**
     * 判断VIVO折叠屏设备
     *
     * @return boolean
     */
    public static boolean isVivoMateXDevice() {
        boolean isVivoMateXDevice;
        try {
            // Looks up the vivo FtDeviceInfo class and calls getDeviceType statically; only the
            // exact string "foldable" counts. Any failure, such as the class being absent on other
            // makers' devices, logs and gives false.
            Class<?> c = Class.forName("android.util.FtDeviceInfo");
            Method get = c.getMethod("getDeviceType");
            isVivoMateXDevice = "foldable".equals(get.invoke(c));
        } catch (NullPointerException ex) {
            isVivoMateXDevice = false;
            LogUtil.logError(TAG, "isVivoMateX error = " + ex.getMessage());
        } catch (Exception ex) {
            isVivoMateXDevice = false;
            LogUtil.logError(TAG, "isVivoMateX error = " + ex.getMessage());
        }
        return isVivoMateXDevice;
    }

    /**
     * 华为折叠屏方法
     *
     * @return boolean
     */
    public static boolean isHuaweiFoldDisplay() {
        // Any value of ro.config.hw_fold_disp other than the "unknown" default passed here marks a
        // Huawei fold display.
        String fold = RefSystemProperties.get("ro.config.hw_fold_disp", "unknown");
        LogUtil.logInfo(TAG, "hw foldDisplay = " + fold);
        return !TextUtils.equals(fold, "unknown");
    }

    /**
     * 是否是鸿蒙系统
     *
     * @return true false
     */
    public static boolean isHarmonyOs() {
        try {
            // Calls the static getOsBrand of BuildEx by reflection and compares the result with
            // "Harmony" without regard to case. A null brand throws NullPointerException, which
            // the RuntimeException branch logs before the method returns false. Checked reflection
            // exceptions return false directly.
            Class<?> classType = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = classType.getMethod("getOsBrand").invoke(classType);
            return "Harmony".equalsIgnoreCase(osBrand.toString());
        } catch (RuntimeException exception) {
            LogUtil.logError("isHarmonyOs RuntimeException");
        } catch (Exception ignore) {
            return false;
        }
        return false;
    }

    /**
     * 小米折叠屏方法
     *
     * @return boolean
     */
    public static boolean isXiaomiFoldDisplay() {
        // Only the exact value "2" counts; the "unknown" default and any other value give false.
        String foldDisplay = RefSystemProperties.get("persist.sys.muiltdisplay_type", "unknown");
        LogUtil.logInfo(TAG, "xiaomi foldDisplay = " + foldDisplay);
        return TextUtils.equals(foldDisplay, "2");
    }

    /**
     * OPPO折叠屏方法
     *
     * @return boolean
     */
    public static boolean isOppoFold() {
        boolean result = false;
        try {
            // getInstance is static, so it is invoked with a null receiver. hasFeature is then
            // called on the returned instance with the fold feature name, and a result that is not
            // a Boolean leaves false.
            Class<?> cls = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = cls.getMethod("getInstance");
            Object instance = getInstance.invoke(null);
            Method hasFeature = cls.getDeclaredMethod("hasFeature",
                String.class);
            Object flag = hasFeature.invoke(instance,
                "oplus.hardware.type.fold");
            if (flag instanceof Boolean) {
                result = (Boolean) flag;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
            | IllegalAccessException exception) {
            LogUtil.logError(TAG, "isOPPOFold error = " + exception.getMessage());
        }
        return result;
    }

    /**
     * 是否是夜间模式
     *
     * @return true false
     */
    public static boolean isDarkMode(Context context) {
        // API 28 and below give false without reading the configuration. From API 29 the night
        // bits of uiMode decide, and a null context gives 1 from getUiMode, which never equals
        // UI_MODE_NIGHT_YES.
        if (Build.VERSION.SDK_INT <= 28) {
            return false;
        }
        return getUiMode(context) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Window mode changes (fold, unfold, split screen) only happen on foldables and pads.
     */
    public static boolean isWindowModeSupported() {
        // The probes run in turn and stop at the first true. The last one, isPadScreen, reads its
        // context from LibContext.
        return isMateXMode() || isVivoMateXDevice() || isXiaomiFoldDisplay() || isOppoFold() || isPadScreen();
    }

    /**
     * The page's own gray skin is left off while the system already shows the screen in grayscale
     * (colour correction set to monochromacy).
     */
    public static boolean isGrayDisabled(Context context) {
        if (context == null) {
            return false;
        }
        // Both secure settings must match: the daltonizer switch must be 1, with unset read as 0,
        // and its mode must be 0, with unset read as -1, so an unset mode never matches.
        return Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_daltonizer_enabled", 0) == 1
                && Settings.Secure.getInt(context.getContentResolver(), "accessibility_display_daltonizer", -1) == 0;
    }

    /**
     * 是否处于平板模式
     *
     * @return boolean
     */
    public static boolean isPadScreen() {
        // Only the configuration size class (large or xlarge) of the app context is used, with no
        // physical-size test as in detectPadMode, and nothing is cached.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        if (context == null
            || context.getResources() == null
            || context.getResources().getConfiguration() == null) {
            return false;
        }
        int screenSize = context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isTabletScreen = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        LogUtil.logInfo(TAG, "check device type is pad, isPadScreen:" + isTabletScreen);
        return isTabletScreen;
    }

    /**
     * VIVO、OPPO、小米折叠屏是否处于展开状态
     *
     * @return boolean
     */
    public static boolean isVivoOppoXiaomiUnfolded(Context context) {
        // A null context, or a device that isVivoMateX does not count as a VIVO, OPPO or Xiaomi
        // foldable, gives false before any measuring.
        if (context == null || !(isVivoMateX())) {
            return false;
        }
        int height = getScreenDimension(context, true);
        int width = getScreenDimension(context, false);
        if (height == 0 || width == 0) {
            return false;
        }
        // Same rounding as isFoldedRatio, but the upper bound is 1.34, so a rounded ratio of
        // exactly 1.33 passes here and fails there.
        float ratio = (float) width / height;
        double round_ratio = Math.round(ratio * 100) / 100.0f;
        LogUtil.logDebug(TAG, "isVivoOppoXiaomiUnfoldedState ratio:"
            + (float) round_ratio + " ,height: " + width + " ,width:" + height);
        return round_ratio > 0.75 && round_ratio < 1.34;
    }

    /**
     * 是否展开且无分屏模式
     *
     * @param activity 上下文
     * @return boolean
     */
    public static boolean isUnfoldedAndNotMultiWindow(Activity activity) {
        // True only when unfolded with a full window; an unfolded screen in split screen, and any
        // folded state, give false.
        if (isVivoOppoXiaomiUnfolded(activity)) {
            return !isInMultiWindowMode(activity);
        } else {
            return false;
        }
    }

    /**
     * 检查窗口模式是否变化，并通知窗口模式的LiveData
     *
     * @param activity 上下文
     * @return 窗口模式是否变化
     */
    public static boolean checkWindowModeChanged(Activity activity) {
        // The unfolded state picks 2 or 4 and the folded state picks 1 or 3; multi-window adds 2
        // to the base code, so 1 becomes 3 and 2 becomes 4.
        boolean isUnfolded = isVivoOppoXiaomiUnfolded(activity);
        boolean isModeChanged = true;
        // 1: 折叠, 2: 展开, 3: 折叠分屏, 4: 展开分屏
        int newMode;
        if (isUnfolded) {
            if (isInMultiWindowMode(activity)) {
                newMode = 4;
            } else {
                newMode = 2;
            }
        } else if (isInMultiWindowMode(activity)) {
            newMode = 3;
        } else {
            newMode = 1;
        }
        LogUtil.logInfo(TAG, "checkWindowModeChanged newMode: " + newMode + " ,curMode: " + windowMode);
        // On the first call windowMode is -1, so it takes the new mode at once, the comparison
        // below finds no change, and FALSE is posted.
        if (windowMode == -1) {
            windowMode = newMode;
        }
        // Every call posts a value, TRUE or FALSE, so observers are told about every check, not
        // only about changes.
        if (windowMode != newMode) {
            windowModeLiveData.setValue(Boolean.TRUE);
        } else {
            windowModeLiveData.setValue(Boolean.FALSE);
            isModeChanged = false;
        }
        // The stored mode always becomes the latest one, so the next call compares against this
        // check.
        windowMode = newMode;
        LogUtil.logInfo(TAG, "checkWindowModeChanged isModeChanged " + isModeChanged);
        return isModeChanged;
    }

    /**
     * 获取窗口模式变化的LiveData
     *
     * @return LiveData
     */
    public static MutableLiveData<Boolean> getWindowModeLiveData() {
        return windowModeLiveData;
    }

    /**
     * 屏幕是否亮屏
     *
     * @return boolean
     */
    public static boolean isScreenOn2() {
        // Reads PowerManager.isScreenOn for the app context held by LibContext rather than a
        // passed context.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * 锁屏策略：设置了锁屏密码时，以锁屏时长判断是否延后设备刷新
     *
     * @return boolean
     */
    public static boolean isLockScreenPolicy() {
        // The policy is on exactly when the app context's keyguard is secured by a PIN, pattern or
        // password.
        return isDeviceSecure2(LibContext.getInstance().getAppInfo().getContext());
    }

    /**
     * 设备更新是否整体交给线程池异步处理，由系统属性 magichome.async_device_update 打开
     *
     * @return boolean
     */
    public static boolean isAsyncDeviceUpdate() {
        // false when the property is unset or cannot be read.
        return getSystemPropertyBoolean("magichome.async_device_update", false);
    }

    /**
     * 是否设置了锁屏密码
     *
     * @return boolean
     */
    public static boolean isDeviceSecure2(Context context) {
        if (context == null) {
            return false;
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.isDeviceSecure();
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        // Every task of this app is ended with finishAndRemoveTask. Then every other pid in
        // getRunningAppProcesses is killed, and finally this process kills itself. System.exit
        // runs only if the self-kill has not already ended the process.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        Object appService = context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (!(appService instanceof ActivityManager)) {
            LogUtil.logWarn(TAG, "invalid ACTIVITY_SERVICE.");
            return;
        }
        ActivityManager am = (ActivityManager) appService;
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        for (ActivityManager.AppTask task : appTasks) {
            try {
                task.finishAndRemoveTask();
            } catch (IllegalArgumentException exception) {
                LogUtil.logError(TAG, "exitApp, AppTask not found: " + exception.getMessage());
            }
        }
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
            // The current pid is skipped here so that the other processes are killed before this
            // one ends.
            if (appProcess.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(appProcess.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获取手势导航开关状态
     *
     * @param context 上下文
     * @return Switch status
     */
    public static boolean isGestureNavigation(Context context) {
        // Reads the secure_gesture_navigation secure setting. Only 1 means gesture navigation, and
        // an unset value counts as 0, which is off.
        int status = Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation",
            0);
        return status == 1;
    }

    /**
     * 是否是多窗口模式
     */
    public static boolean isInMultiWindowModeOppo(Context context) {
        LogUtil.logInfo("isInMultiWindowModeOppo");
        boolean isMultiWindowMode = false;
        // Below Android 11 (R) WindowMetrics does not exist, so the result is always false there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            int height = windowMetrics.getBounds().height();
            int width = windowMetrics.getBounds().width();
            LogUtil.logDebug("isInMultiWindowModeOppo height: " + height + " ,width: " + width);
            if (context.getDisplay() != null) {
                int physicalHeight = context.getDisplay().getMode().getPhysicalHeight();
                int physicalWidth = context.getDisplay().getMode().getPhysicalWidth();
                LogUtil.logDebug("isInMultiWindowModeOppo physicalHeight: "
                    + physicalHeight + " ,physicalWidth: " + physicalWidth);
                // Any difference between the window bounds and the display mode's physical size
                // counts as multi-window; for example 1080 x 1200 bounds on a 1080 x 2400 panel. A
                // null display leaves the result false.
                if (width != physicalWidth || height != physicalHeight) {
                    isMultiWindowMode = true;
                }
            }
        }
        return isMultiWindowMode;
    }

    /**
     * 是否是多窗口模式
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        LogUtil.logInfo("isInMultiWindowMode");
        // OPPO devices use the window-bounds comparison instead of Activity.isInMultiWindowMode.
        // On other makers' devices a null activity gives false.
        if (SysUtil.isOppo()) {
            return isInMultiWindowModeOppo(activity);
        }
        return activity != null && activity.isInMultiWindowMode();
    }

    /**
     * Reads the default display's real size, which includes the system bars. A null context or
     * missing WindowManager gives 0, and both fold-ratio checks treat 0 as not unfolded.
     */
    public static int getScreenDimension(Context context, boolean isActualHeight) {
        if (context == null) {
            LogUtil.logWarn(TAG, "getScreenSize context is null.");
            return 0;
        }
        int height = 0;
        int width = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point outPoint = new Point();
            //获取高度
            display.getRealSize(outPoint);
            width = outPoint.x;
            height = outPoint.y;
        }
        return isActualHeight ? width : height;
    }

    /**
     * 当前是否为非WiFi网络
     *
     * @param context 上下文
     * @return boolen
     */
    public static boolean isMobileNetwork(Context context) {
        boolean isMobile = false;
        if (context == null) {
            LogUtil.logInfo(TAG, "isMobileNet context is null");
            return false;
        }
        // 0 is PERMISSION_GRANTED. Without ACCESS_NETWORK_STATE the type cannot be read and the
        // result is true, so the network is treated as not Wi-Fi. With the permission, a null
        // NetworkInfo gives false, and any type other than TYPE_WIFI gives true.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != 0) {
            return true;
        }
        NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        if (networkInfo == null) {
            return false;
        }
        int wifi = networkInfo.getType();
        if (wifi != ConnectivityManager.TYPE_WIFI) {
            isMobile = true;
        }
        return isMobile;
    }

    /**
     * 获取当前进程名
     *
     * @return processName
     */
    public static String getProcessName() {
        BufferedReader bufferedReader = null;
        try {
            // Reads /proc/<pid>/cmdline, which holds the process name followed by NUL bytes. trim
            // strips leading and trailing characters up to U+0020, and NUL is among them, so the
            // terminators are removed.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            bufferedReader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            StringBuilder processName = new StringBuilder();
            String line = bufferedReader.readLine();
            if (line != null) {
                processName.append(line);
            }
            // An empty file returns an empty string here and does not reach the fallback below.
            return processName.toString().trim();
        } catch (NullPointerException e) {
            LogUtil.logErrorWithThrowable(TAG, "getProcessName exception!", e);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getProcessName exception!", e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignore) {
                    LogUtil.logError(TAG, "close stream exception");
                }
            }
        }
        // Where /proc holds no entry for this pid, the name the process was bound with.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? android.app.Application.getProcessName() : null;
    }

    /**
     * 获取子进程名（进程名中最后一个冒号之后的部分）
     *
     * @return 子进程名，无子进程时返回空串
     */
    public static String getSubProcessName() {
        try {
            // A name such as "app:push" gives "push". A name with no colon, a colon at the start,
            // or a colon at the end gives an empty string, and so does any exception.
            String processName = getProcessName();
            if (TextUtils.isEmpty(processName)) {
                return "";
            }
            int separatorIndex = processName.lastIndexOf(':');
            if (separatorIndex > 0 && separatorIndex < processName.length() - 1) {
                return processName.substring(separatorIndex + 1);
            }
            return "";
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getSubProcessName error", e);
            return "";
        }
    }

    /**
     * 设置默认导航栏颜色
     *
     * @param window 窗口
     * @param context 上下文
     */
    public static void setDefaultNavigationBar(Window window, Context context) {
        // The navigation bar colour is set on every version. From Android 15 (VANILLA_ICE_CREAM)
        // the window draws edge to edge, so contrast enforcement is turned off and the decor view
        // pads itself by the system-bar insets.
        window.setNavigationBarColor(context.getColor(R.color.magic_color_bg_cardview));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            LogUtil.logInfo(TAG, "setDefaulNavigationBar");
            window.setNavigationBarContrastEnforced(false);
            WindowCompat.setDecorFitsSystemWindows(window, false);
            ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(),
                (view, insets) -> applyNavBarInsets(view, insets));
        }
    }

    /**
     * 根据view调整insets
     *
     * @param view 视图
     * @param insets inset
     */
    public static WindowInsetsCompat applyNavBarInsets(View view, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets rawInsets = insets.getInsets(
            WindowInsetsCompat.Type.systemBars());
        // The left, right and bottom system-bar insets become padding while the top stays 0, so
        // content runs under the status bar. The same insets object is returned, not consumed, so
        // child views still receive it.
        view.setPadding(rawInsets.left, 0, rawInsets.right, rawInsets.bottom);
        return insets;
    }

    /**
     * 设置横竖屏
     *
     * @return false 竖屏 true 平板
     */
    public static boolean setOrientationByDevice(Activity activity) {
        // Tablets as judged by isTablet are locked to sensor landscape and every other device to
        // portrait. Non-Honor foldables never count as tablets there, so they stay portrait.
        if (SysUtil.isTablet(activity.getBaseContext())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            return true;
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
    }

    /**
     * 去掉Cookie
     *
     * @param context 上下文
     */
    public static void clearCookies(Context context) {
        // Removes every WebView cookie, then flushes so that the removal reaches persistent
        // storage.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }

    /**
     * 获取设备屏幕真实尺寸
     *
     * @param context 上下文
     * @return DisplayMetrics
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        // A null context, a service that is not a WindowManager, or no default display all return
        // a fresh DisplayMetrics with zero sizes, never null.
        DisplayMetrics dm = new DisplayMetrics();
        if (context == null) {
            return dm;
        }
        Object windowManagerObject = context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManagerObject instanceof WindowManager) {
            WindowManager windowManager = (WindowManager) windowManagerObject;
            if (windowManager.getDefaultDisplay() != null) {
                windowManager.getDefaultDisplay().getRealMetrics(dm);
            }
        }
        return dm;
    }

    /**
     * isAndroid14OrAbove
     *
     * @return boolean
     **/
    public static boolean isAndroid14OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * 判断Nearby Device的授权状态
     *
     * @return boolean
     */
    public static boolean isNearbyDeviceGranted(Context context) {
        if (context == null) {
            return false;
        }
        // Below Android 12 (S) these Bluetooth permissions do not exist, so access counts as
        // granted. From S, BLUETOOTH_CONNECT and BLUETOOTH_SCAN must both be held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LogUtil.logInfo(TAG, "NearbyDevice default, SDK_INT:" + Build.VERSION.SDK_INT);
            return true;
        }
        String[] permissions = {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        };
        if (isPermissionsGranted(context, permissions)) {
            LogUtil.logInfo(TAG, "NearbyDevice permission is granted");
            return true;
        }
        return false;
    }

    /**
     * 判断location的授权状态
     *
     * @return boolean
     */
    public static boolean isLocationGranted(Context context) {
        if (context == null) {
            return false;
        }
        // Coarse and fine location must both be granted; coarse alone gives false.
        String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (isPermissionsGranted(context, permissions)) {
            LogUtil.logInfo(TAG, "location permission is granted");
            return true;
        }
        return false;
    }

    /**
     * 判断Camera的授权状态
     *
     * @return boolean
     */
    public static boolean isCameraGranted(Context context) {
        if (context == null) {
            return false;
        }
        String[] permissions = {Manifest.permission.CAMERA};
        if (isPermissionsGranted(context, permissions)) {
            LogUtil.logInfo(TAG, "camera permission is granted");
            return true;
        }
        return false;
    }

    /**
     * 判断设备是否支持闪光灯
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean hasCameraFlash(Context context) {
        // Scans the system feature list for the camera flash feature by exact name; an empty list
        // returns false at once.
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        if (features.length == 0) {
            LogUtil.logDebug(TAG, "no any feature found");
            return false;
        }
        for (FeatureInfo feature : features) {
            if (TextUtils.equals("android.hardware.camera.flash", feature.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断Location的是否开启
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            LogUtil.logWarn(TAG, "isLocationEnabled context is null");
            return false;
        }
        boolean isEnable = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isEnable = locationManager.isLocationEnabled();
        }
        return isEnable;
    }

    /**
     * 判断定位开关是否打开（GPS或网络定位）
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isLocationSwitchOn(Context context) {
        // 部分vivo机型直接使用系统定位开关判断
        if (Arrays.asList(new String[]{"vivo X9", "vivo X9L", "V1809A", "V1809T", "V1838A", "V1838T", "V1829A",
            "V1829T", "V1911A", "V1911T", "V2055A"}).contains(getModel()) && TextUtils.equals("vivo", Build.BRAND)) {
            return isLocationEnabled(context);
        }
        // Apart from the listed vivo models, location counts as on when either the GPS or the
        // network provider is enabled; a null context or service gives false.
        LocationManager locationManager;
        if (context != null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } else {
            locationManager = null;
        }
        if (locationManager == null) {
            return false;
        }
        boolean isGpsEnabled = locationManager.isProviderEnabled("gps");
        boolean isNetworkEnabled = locationManager.isProviderEnabled("network");
        LogUtil.logDebug("isLocationSwitchOn(): GpsEnable " + isGpsEnabled, " NetworkEnable " + isNetworkEnabled);
        return isGpsEnabled || isNetworkEnabled;
    }

    /**
     * 判断蓝牙连接的授权状态
     *
     * @return boolean
     */
    public static boolean isBleConnectGranted(Context context) {
        if (context == null) {
            return false;
        }
        // Below Android 12 there is no runtime Bluetooth connect permission, so access counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LogUtil.logInfo(TAG, "isBleDeviceConnectGranted default, SDK_INT:" + Build.VERSION.SDK_INT);
            return true;
        }
        String[] permissions = {
            Manifest.permission.BLUETOOTH_CONNECT,
        };
        if (isPermissionsGranted(context, permissions)) {
            LogUtil.logInfo(TAG, "isBleDeviceConnectGranted permission is granted");
            return true;
        }
        return false;
    }

    /**
     * Whether an account login (BetaClub) can be made now: it needs a connected network.
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean canLogin(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 判断手机网络是否已连接
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            LogUtil.logInfo(TAG, "isNetworkAvailable context is null");
            return false;
        }
        // Without ACCESS_NETWORK_STATE the connectivity service cannot be queried, and the answer
        // here is false, the opposite of what isMobileNetwork returns in the same case.
        if (PermissionChecker
            .checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
            != PermissionChecker.PERMISSION_GRANTED) {
            LogUtil.logInfo(TAG, "Permission context is null");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
            context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            LogUtil.logInfo(TAG, "isNetworkAvailable connectivityManager is null");
            return false;
        }
        // From Android 10 the active network's capabilities decide: a cellular or Wi-Fi transport
        // counts as connected, whether or not internet access has been validated. Other transports
        // such as Ethernet or Bluetooth, and having no active network, count as not connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtil.logInfo(TAG, "isNetworkAvailable Build VERSION_CODES.Q");
            NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else {
                    LogUtil.logInfo(TAG, "isNetworkAvailable capabilities no hasTransport.");
                    return false;
                }
            }
            return false;
        } else {
            // Before Android 10 the active NetworkInfo decides through isConnected, and having no
            // active network gives false.
            @SuppressWarnings("deprecation")
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            LogUtil.logInfo(TAG, "isNetworkAvailable activeNetworkInfo.");
            if (activeNetworkInfo == null) {
                return false;
            }
            @SuppressWarnings("deprecation")
            boolean isConnected = activeNetworkInfo.isConnected();
            LogUtil.logInfo(TAG, "isNetworkAvailable isConnected: " + isConnected);
            return isConnected;
        }
    }

    /**
     * 判断网络是否可用
     *
     * @return boolean
     */
    public static boolean isNetworkAvailableNow() {
        // A null app context from LibContext gives false before the connectivity check is reached.
        if (LibContext.getInstance().getAppInfo().getContext() == null) {
            LogUtil.logInfo(TAG, "isNetworkAvailable HonorApplication.getContext() null");
            return false;
        } else {
            return isNetworkConnected(LibContext.getInstance().getAppInfo().getContext());
        }
    }

    /**
     * 判断权限
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isPermissionsGranted(Context context, String[] permissions) {
        // A null array counts as all granted, and so does an empty one, because the loop then
        // finds nothing to reject.
        int apiLevel = Build.VERSION.SDK_INT;
        if (permissions == null) {
            return true;
        }
        // On API 30 to 32 WRITE_EXTERNAL_STORAGE is dropped from the list before checking, so
        // {CAMERA, WRITE_EXTERNAL_STORAGE} there needs only CAMERA. List.remove drops only the
        // first occurrence of a duplicate.
        if (apiLevel > Build.VERSION_CODES.Q && apiLevel < Build.VERSION_CODES.TIRAMISU
            && Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            List<String> permissionsList = new ArrayList<>(Arrays.asList(permissions));
            permissionsList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions = permissionsList.toArray(new String[0]);
        }
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission)
                != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前手机版本
     *
     * @return 手机当前版本
     */
    public static String getOsDisplayVersion() {
        String osVersion;
        // Switches on the exact, case-sensitive manufacturer string. Each known maker reads its
        // own version property, which is empty if it cannot be read, and any other maker gets
        // Build.DISPLAY.
        switch (Build.MANUFACTURER) {
            case "HUAWEI":
                osVersion = getSystemProperty("ro.build.version.emui");
                break;
            case "HONOR":
                osVersion = getSystemProperty("ro.build.version.magic");
                break;
            case "vivo":
                osVersion = getSystemProperty("ro.vivo.os.version");
                break;
            case "OPPO":
                osVersion = getSystemProperty("ro.build.version.opporom");
                break;
            case "Xiaomi":
                osVersion = getSystemProperty("ro.miui.ui.version.name");
                break;
            default:
                osVersion = Build.DISPLAY;
                break;
        }
        return osVersion;
    }

    /**
     * Masks a MAC address to its first two octets and its last one, so "AA:BB:CC:DD:EE:FF" becomes
     * "AA:BB:*:*:*:FF". Empty input, or input that is not six colon-separated hex pairs, gives an
     * empty string.
     */
    public static String convertMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logInfo(TAG, "convertMac mac is empty, return empty");
            return "";
        }
        final String regex = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
        try {
            if (!Pattern.compile(regex).matcher(mac).matches()) {
                return "";
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logInfo(TAG, "Invalid group reference in regex: " +
                e.getMessage());
        }

        // After a match the string is exactly 17 characters, so both substrings are in range:
        // index 0 to 5 gives "AA:BB" and the last two give "FF".
        String prefix = mac.substring(0, 5);
        String suffix = mac.substring(mac.length() - 2);
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(suffix)) {
            return "";
        }
        return new StringBuffer().append(prefix).append(":*:*:*:").append(suffix).toString();
    }

    /**
     * 判断list是否相同
     *
     * @param list1 第一个数据源
     * @param list2 第二个数据源
     * @return boolean
     */
    public static <T> boolean isSameList(List<T> list1, List<T> list2) {
        // The same reference, both null included, counts as equal. Otherwise the lists need the
        // same size and equal elements in the same order, so [a, b] and [b, a] differ. A null
        // element in list1 throws NullPointerException.
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        int length1 = list1.size();
        if (list2.size() != length1) {
            return false;
        }
        for (int i = 0; i < length1; i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取当前时区偏移的Id（去掉冒号）
     *
     * @return 时区Id
     */
    public static String getTimeZoneId() {
        String gmt;
        try {
            // Uses the system zone's offset at this moment, so daylight saving is reflected.
            // Offset ids look like "+08:00" and become "+0800". The UTC offset's id is "Z", which
            // has no colon and so ends at the fixed fallback below.
            gmt = ZoneId.systemDefault().getRules().getOffset(Instant.now()).getId();
            LogUtil.logInfo(TAG, "getTimeZoneForTTSPlat: " + gmt);
            if (StringUtil.isNotEmpty(gmt) && gmt.contains(":")) {
                String gmt_replace = gmt.replace(":", "");
                LogUtil.logInfo(TAG, "getTimeZoneForTTSPlat replace: " + gmt_replace);
                return gmt_replace;
            }
        } catch (Throwable ignore) {
            LogUtil.logWarn(TAG, "getTimeZoneForTTSPlat exception: " + ignore.getMessage());
        }
        return "+800";
    }

    /**
     * 改变包版本号格式为数值格式，去掉版本号中的小数点
     *
     * @param version 版本名称
     * @return 数值格式版本号
     */
    public static long convertVersionToLong(String version) {
        // Strips every dot and parses what is left, so "12.0.3" gives 1203. A non-numeric part
        // such as "1.0-beta", or a value past the long range, gives 0.
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            String convertVerson = version.replace(".", "");
            LogUtil.logInfo(TAG, "convertVersionToLong：" + convertVerson);
            return Long.parseLong(convertVerson);
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "convertVersionToLong：" + e);
            return 0;
        }
    }

    /**
     * dp 转px
     *
     * @param context 上下文
     * @param dp 数值
     * @return 转换后的值
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) dp;
        }
        Resources res = context.getResources();
        if (res == null) {
            return (int) dp;
        }
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (metrics == null) {
            return (int) dp;
        }
        // Rounds half up by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px. With no context, resources or metrics the dp value is returned truncated, as if
        // the density were 1.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * parseInt
     *
     * @param in 数值
     * @param defValue 默认值
     * @return 转换后的值
     */
    public static int parseIntOrDefault(String in, int defValue) {
        try {
            // Null, malformed input and values outside the int range all raise
            // NumberFormatException and give defValue.
            return Integer.parseInt(in);
        } catch (NumberFormatException ignore) {
            return defValue;
        }
    }

    /**
     * parseLong
     *
     * @param in 字符串值
     * @param defValue 默认值
     * @return 转换后值
     */
    public static long parseLongOrDefault(String in, Long defValue) {
        try {
            // Long.parseLong(null) also throws NumberFormatException, so null input gives
            // defValue. defValue is unboxed on return, so passing null for it raises
            // NullPointerException when parsing fails.
            return Long.parseLong(in);
        } catch (NumberFormatException ignore) {
            return defValue;
        }
    }

    /**
     * 掩码处理字符串，仅保留后半部分
     *
     * @param text 原字符串
     * @return 掩码后的字符串
     */
    public static String maskString(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Keeps the part from index length/2 onward, so "abcdefg" with 7 characters keeps "defg"
        // and returns "***defg". Null or empty text comes back unchanged.
        return "***" + text.substring(text.length() / 2);
    }

    /**
     * 获取导航栏高度
     *
     * @param context 上下文
     * @return 导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Prefers the framework navigation_bar_frame_height dimen. A failed lookup sets it to 0,
        // and any value under 5 px falls back to navigation_bar_height, which stays 0 if that
        // lookup also fails.
        int navBarHeight = 0;
        int frameHeight;
        try {
            Resources resources = context.getResources();
            frameHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_frame_height",
                "dimen", "android"));
        } catch (Throwable e) {
            LogUtil.logError(TAG, "navigation_bar_frame_height error:" + e.getMessage());
            frameHeight = 0;
        }
        // 帧高度过小时改用导航栏高度
        if (frameHeight < 5) {
            try {
                Resources resources = context.getResources();
                navBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                    "dimen", "android"));
            } catch (Throwable e) {
                LogUtil.logError(TAG, "navigation_bar_frame_height error:" + e.getMessage());
            }
        } else {
            navBarHeight = frameHeight;
        }
        LogUtil.logInfo(TAG, "navigation_bar_frame_height navBarHeight:" + navBarHeight);
        return navBarHeight;
    }

    /**
     * 获取字符串资源
     *
     * @param resId 资源id
     * @return 字符串
     */
    public static String getResString(int resId) {
        // Uses the app context from LibContext, so strings follow that context's configuration and
        // not an activity's.
        return LibContext.getInstance().getAppInfo().getContext().getString(resId);
    }

    /**
     * 获取调起外界选择项目图片的intent
     *
     * @return 选择项目的intent
     */
    public static Intent buildPickImageIntent() {
        Intent intent = new Intent();
        // Android 13 and later use the system photo picker action and earlier versions use
        // ACTION_PICK. Neither branch sets a type or data URI here.
        if (SysUtil.isAndroidTiramisuOrAbove()) {
            intent.setAction(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent.setAction(Intent.ACTION_PICK);
        }
        return intent;
    }

    /**
     * 是否为横屏
     *
     * @return BOOL 横屏 true
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 判断栈顶任务的基础Activity是否包含指定名称
     *
     * @param context 上下文
     * @param activityName Activity名称
     * @return boolean
     */
    public static boolean isTopActivity(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        // getRunningTasks(1) asks for the most recent task only, and the platform limits the list
        // to the caller's own tasks. The base activity's short class name is matched by substring,
        // so "Main" matches ".MainActivity".
        List<ActivityManager.RunningTaskInfo> runningTasks =
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTasks != null) {
            for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
                if (taskInfo.baseActivity.getShortClassName().contains(activityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取设备的状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        // Looks up the framework status_bar_height dimen. An identifier of 0 means it was not
        // found, and the library's own R.dimen.status_bar_height is used instead.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
            "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }
        return statusBarHeight;
    }

    /**
     * 判断是否是RTL模式
     *
     * @return BOOL true:RTL
     */
    public static boolean isRtl() {
        // The direction comes from the default locale, not from a view or the configuration; for
        // example an Arabic or Hebrew default locale gives true.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
            == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 获取当前的夜间模式标志位
     *
     * @param context 上下文
     * @return 夜间模式标志位，context为空时返回1
     */
    public static int getUiMode(Context context) {
        if (context == null) {
            return 1;
        }
        Resources resources = context.getResources();
        // Masks off everything but the night bits of uiMode, which leaves UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED.
        return resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * 获取SystemProperties.get("ro.secure")
     *
     * @return 读取结果
     */
    public static String getSecureProp() {
        return SysUtil.getSystemProperty("ro.secure");
    }

    /**
     * 判断设备是否存在root风险
     *
     * @return boolean
     */
    public static boolean isRooted() {
        // An ro.secure value of "0" counts as rooted at once. Otherwise the files at the
        // bin_pathname and xbin_pathname paths from file_path.json are checked, and an empty path
        // from getFilePath names no existing file.
        if ("0".equals(SysUtil.getSecureProp())) {
            return true;
        }
        return new File(SysUtil.getFilePath("bin_pathname")).exists()
            || new File(SysUtil.getFilePath("xbin_pathname")).exists();
    }

    public static String getFilePath(String key) {
        // Reads and parses the file_path.json asset on every call, with no caching. A missing
        // asset, a null parse result, or a key that is missing or holds a non-string value gives
        // an empty string.
        String filePathText = readAppAssetText("file_path.json");
        if (StringUtil.isNullOrEmpty(filePathText)) {
            LogUtil.logError(TAG, "failed to get filePath");
            return "";
        }
        Map filePathMap = JSON.parseObject(filePathText, Map.class);
        if (filePathMap == null) {
            LogUtil.logError(TAG, "failed to parse user data");
            return "";
        }
        Object result = filePathMap.get(key);
        return result instanceof String ? (String) result : "";
    }

    /**
     * 获取未被允许的权限
     *
     * @param permissions 权限列表
     * @param grantResults 授权结果
     * @return 未授权的权限列表
     */
    public static List<String> getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> deniedList = new ArrayList<>();
        // Null arrays, arrays of different lengths and empty arrays all return the empty list.
        // Otherwise permissions[i] is collected when grantResults[i] is not PERMISSION_GRANTED, so
        // {CAMERA, LOCATION} with {0, -1} gives [LOCATION].
        if (permissions == null || grantResults == null) {
            LogUtil.logError(TAG, "isAllRightsGranted permissions or grantResults is null");
            return deniedList;
        }
        if (permissions.length != grantResults.length) {
            LogUtil.logError(TAG, "isAllRightsGranted permissions and grantResults different lengths");
            return deniedList;
        }
        if (permissions.length == 0) {
            LogUtil.logError(TAG, "isAllRightsGranted permissions and grantResults size is 0");
            return deniedList;
        }
        for (int i = 0; i < permissions.length; ++i) {
            int grantResult = grantResults[i];
            String permission = permissions[i];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * 判断权限是否已全部被允许
     *
     * @param grantResults 授权结果
     * @return boolean true 表示全部允许， false 表示部分被拒绝或结果为空
     */
    public static boolean isAllRightsGranted(int[] grantResults) {
        LogUtil.logInfo(TAG, "onActivityResult isAllRightsGranted");
        // Null or empty results count as not granted, unlike isPermissionsGranted, where an empty
        // list passes.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                LogUtil.logError(TAG, "permission is not granted");
                return false;
            }
        }
        LogUtil.logInfo(TAG, "permission is granted");
        return true;
    }

    /**
     * 通过assets打开文件读取内容
     *
     * @param context 上下文
     * @param fileName 文件名称
     * @return 内容
     */
    public static String readAssetText(@NonNull Context context, String fileName) {
        InputStream is = null;
        String contentText = null;
        try {
            is = context.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read, and the text is
            // decoded as UTF-8. An IOException, such as a missing asset, leaves the result null.
            int length = is.available();
            byte[] buffer = new byte[length];
            int size = is.read(buffer);
            if (size != -1) {
                LogUtil.logDebug(TAG, "" + size);
            }
            contentText = new String(buffer, 0, length, "UTF-8");
        } catch (IOException exception) {
            LogUtil.logWarn(TAG, "failed to read asset file");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException exception) {
                    LogUtil.logWarn(TAG, "failed to close ios");
                }
            }
        }
        return contentText;
    }

    /**
     * 通过assets文件夹中的文件名称获取文件的内容
     *
     * @param fileName 文件名称
     * @return 文件的内容
     */
    public static String readAppAssetText(String fileName) {
        // Reads through the app context held by LibContext; getFilePath depends on this for
        // file_path.json.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        return readAssetText(context, fileName);
    }

    /**
     * 通过assets文件夹中的文件名称获取文件的内容
     *
     * @param fileName 文件名称
     * @return 文件的内容
     */
    public static byte[] readAssetBytes(@NonNull Context context, String fileName) {
        InputStream is = null;
        byte[] buffer = null;
        try {
            is = context.getAssets().open(fileName);
            // Same single-read approach as readAssetText. On an IOException, including a missing
            // asset, the result is set back to null, so no partly filled buffer is returned.
            buffer = new byte[is.available()];
            int count = is.read(buffer);
            if (count != -1) {
                LogUtil.logDebug(TAG, "" + count);
            }
        } catch (IOException exception) {
            LogUtil.logWarn(TAG, "failed to read asset file");
            buffer = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException exception) {
                    LogUtil.logWarn(TAG, "failed to close ios");
                }
            }
        }
        return buffer;
    }

    /**
     * 日志中打印apk和插件版本信息
     *
     * @param context 上下文
     */
    public static void printVersionLogs(Context context) {
        try {
            // Builds one log line with this app's id and version, then the version name and code
            // of the scene service and awareness packages, or a not-found note for each. Any
            // exception only logs a failure.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("MagicHome name: ").append(BuildConfigUtil.getInstance().getAppId())
                .append(" version: ").append(BuildConfigUtil.getInstance().getVersionCode()).append("；");
            if (ApkUtil.isPackageInstalled(context, "com.hihonor.sceneservice")) {
                stringBuilder.append(" SceneService name：").append(getPackageVersionName("com.hihonor.sceneservice"))
                    .append(" version: ").append(getPackageVersionCode("com.hihonor.sceneservice")).append("；");
            } else {
                stringBuilder.append("not found scene service package").append("；");
            }
            if (ApkUtil.isPackageInstalled(context, "com.hihonor.awareness")) {
                stringBuilder.append(" Awareness name：").append(getPackageVersionName("com.hihonor.awareness"))
                    .append(" version: ").append(getPackageVersionCode("com.hihonor.awareness")).append("；");
            } else {
                stringBuilder.append("not found awareness package").append("；");
            }
            LogUtil.logInfo(TAG, stringBuilder.toString());
        } catch (Exception exception) {
            LogUtil.logInfo(TAG, "printVersionLogs fail");
        }
    }

    /**
     * 检查是否支持Honor Push
     *
     * @return 检查结果
     */
    public static boolean isHonorPushSupported() {
        // Push counts as supported only when the file at the "honorPush_pathname" path from
        // file_path.json exists and the value returned for the app context equals
        // ErrorEnum.SUCCESS's code. Both checks always run.
        boolean isHihonorPushSupported = false;
        boolean isSupportHonorPush = HonorApiAvailability.isPushServiceAvailable(LibContext.getInstance()
            .getAppInfo().getContext()) == ErrorEnum.SUCCESS.getErrorCode();
        boolean isExists = Files.exists(Paths.get(SysUtil.getFilePath("honorPush_pathname")));
        LogUtil.logInfo(TAG, "isSupportHonorPush: isExists:" + isExists + " isAvailable:" + isSupportHonorPush);
        if (isExists && isSupportHonorPush) {
            isHihonorPushSupported = true;
        }
        return isHihonorPushSupported;
    }

    // The names the app's callers use for the checks above.
    public static boolean isNetworkAvailable() {
        return isNetworkAvailableNow();
    }

    /**
     * Takes no context and reads it from LibContext, unlike the overload that takes a Context.
     */
    public static boolean isNetworkConnected() {
        return isNetworkAvailableNow();
    }

    public static boolean hasNetwork() {
        return isNetworkAvailableNow();
    }

    public static boolean isNetworkAvailable(Context context) {
        // Calls the context-taking check directly, which handles a null context itself.
        return isNetworkConnected(context);
    }

    public static boolean isAllGranted(int[] grantResults) {
        return isAllRightsGranted(grantResults);
    }

    public static int parseInt(String in, int defValue) {
        return parseIntOrDefault(in, defValue);
    }
    /**
     * A home query reads the cache and the server while the network is up, else the local
     * database only.
     */
    public static boolean useDefaultHomeQuery() {
        return isNetworkAvailableNow();
    }

    /**
     * Opens the system Wi-Fi settings screen.
     */
    public static void openWifiSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // A device with no Wi-Fi settings screen throws ActivityNotFoundException, which is
            // logged and otherwise ignored.
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (android.content.ActivityNotFoundException e) {
            LogUtil.logError(TAG, "openWifiSetting : no wifi settings screen");
        }
    }

    /**
     * Shows the dialog only while the activity is alive.
     */
    public static void showDialog(Activity activity, android.app.Dialog dialog) {
        // Showing a dialog for a finishing or destroyed activity can fail because the window token
        // is gone, so those cases and null arguments return without showing anything.
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog.show();
    }
}
