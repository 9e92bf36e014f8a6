package com.hihonor.audioai.utils;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *Audio AI SDK basic util
 */
public class BaseUtil {
    /**
     * The name of the logcat tag
     */
    private static final String TAG = "BaseUtil";

    /**
     * The application context
     */
    public static Context appContext;

    /**
     * system class
     */
    public static Class<?> systemPropertiesClass;

    /**
     * The SystemProperties.get method
     */
    public static Method systemPropertyGetMethod;

    static {
        // Looks up SystemProperties.get once per class load; if the lookup fails, both fields stay
        // null.
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            systemPropertyGetMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
        } catch (Exception e) {
            Logger.error(TAG, "static systemProperties failed!");
        }
    }

    /**
     * Masks the middle part of a text
     *
     * @param input The text content to be masked
     * @return String Masked text content
     */
    public static String maskMiddle(String input) {
        if (input == null) {
            return "";
        }

        int length = input.length();
        // For a 17-character MAC, maskLength = 17 - 8 = 9, start = 4 and end = 13. The loop writes
        // 8 asterisks into that 9-character span, so "AA:BB:CC:DD:EE:FF" becomes
        // "AA:B********E:FF". Any non-empty result is one character shorter than the input, and an
        // empty input returns "".
        int maskLength = (length - length / 2);
        int start = (length - maskLength) / 2;
        int end = start + maskLength;

        StringBuilder mask = new StringBuilder(input);
        StringBuilder replacement = new StringBuilder();
        for (int i = 0; i < end - start - 1; i++) {
            replacement.append("*");
        }

        mask = mask.replace(start, end, replacement.toString());
        return mask.toString();
    }

    /**
     * Masks all MAC addresses in a text
     *
     * @param input The MAC address content to be masked
     * @return String Masked MAC address content
     */
    public static String maskMacAddresses(String input) {
        // Matches six hex pairs split by ':' or '-', and the two separators may be mixed. The
        // masked text holds only hex digits, separators and '*', so appendReplacement gets no '$'
        // or '\\' to interpret.
        String regex = "([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String mac = matcher.group();
            String maskedMac = maskMiddle(mac);
            matcher.appendReplacement(result, maskedMac);
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Get APP log path
     *
     * @return String APP log path
     */
    public static String getAppLogPath() {
        // Returns "" when there is no context or no external cache dir. A real path ends with a
        // separator, so callers append a file name directly.
        if (appContext == null) {
            Logger.error(TAG, "getAppLogPath context is null");
            return "";
        }

        if (appContext.getExternalCacheDir() == null) {
            Logger.error(TAG, "getAppLogPath getExternalCacheDir is null");
            return "";
        }
        String appLogPath = "";
        try {
            appLogPath =
                    appContext.getExternalCacheDir().getCanonicalPath()
                            + File.separator
                            + "logs"
                            + File.separator;
        } catch (IOException e) {
            Logger.error(TAG, "get appLogPath failed");
        }
        return appLogPath;
    }

    /**
     * Get magic system version
     *
     * @return int magic system version
     */
    public static int getMagicSdkInt() {
        // Stays 0 when the class or field is absent, or the value is not an Integer; Throwable is
        // caught so any of these falls back.
        int magicVersionCode = 0;
        try {
            Class<?> magicVersionClass = Class.forName("com.hihonor.android.os.Build$VERSION");
            Field field = magicVersionClass.getField("MAGIC_SDK_INT");
            Object fieldValue = field.get(null);
            if (fieldValue != null) {
                magicVersionCode = (int) fieldValue;
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "getMagicSdkInt failed");
        }
        return magicVersionCode;
    }

    /**
     * Get system attribute information
     *
     * @param key attribute key
     * @return The system attribute information corresponding to the attribute key
     */
    public static String getSystemProperty(String key) {
        String ret = "";
        try {
            // The method is static, so the receiver argument is ignored. A null or non-String
            // result yields "".
            Object value = systemPropertyGetMethod.invoke(systemPropertiesClass, key);
            if (value instanceof String) {
                ret = (String) value;
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            ret = "";
        }
        return ret;
    }

    /**
     * Set app context
     *
     * @param context app context
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * If it is the HONOR brand
     *
     * @param brand The current value of the brand system property
     * @return If it is the HONOR brand
     */
    public static boolean isHonorBrand(String brand) {
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        return brand.equalsIgnoreCase("HONOR");
    }

    /**
     * Whether it is a HONOR device
     *
     * @return Whether it is a HONOR device
     */
    public static boolean isHonorDevice() {
        // The Build.MANUFACTURER check runs first; the system property is only read when it fails.
        // Both comparisons ignore case.
        return isHonorBrand(Build.MANUFACTURER)
                || isHonorBrand(getSystemProperty("ro.product.manufacturer"));
    }

    /**
     * Whether the specified package is installed
     *
     * @param audioAIService sdk instance
     * @param pkgName package name
     * @return Whether the package is installed
     */
    public static boolean isPackageInstalled(Service audioAIService, String pkgName) {
        if (audioAIService == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }

        try {
            PackageManager packageManager = audioAIService.getApplicationContext().getPackageManager();
            // Flags 0 make this a plain existence check; the returned info is discarded.
            packageManager.getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "isInstallPackage not found : " + pkgName);
            return false;
        }
    }

    /**
     * Whether it is above Magic 8.0 system
     *
     * @return Whether it is above Magic 8.0 system
     */
    public static boolean isMagic80OrAbove() {
        int magicSdk = BaseUtil.getMagicSdkInt();
        Logger.info(TAG, "isMagic80OrAbove " + " magicVersion= " + magicSdk);
        // A failed lookup yields 0, which makes this false.
        return magicSdk >= 38;
    }

    /**
     * Whether it is in a call
     *
     * @param context app context
     * @return Whether it is in a call
     */
    public static boolean isInCall(Context context) {
        if (context == null) {
            return false;
        } else {
            TelephonyManager manager = (TelephonyManager)context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return false;
            } else {
                // Any non-idle state, ringing or off-hook, counts as in a call.
                return manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
            }
        }
    }
}
