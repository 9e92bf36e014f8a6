/*
 * Reads device system properties and builds device checks from them. When the class loads, it
 * picks once which property class to call by reflection: the first of two extension classes that
 * loads, or else the platform SystemProperties. Every getter goes through getSystemProperty or
 * getSystemPropertyInt. These log and return the caller's default when the reflective call throws,
 * so a failed lookup makes the brand, manufacturer and API-level checks read empty or zero. The
 * boolean checks combine these values with the SDK level.
 */
package com.hihonor.magichome.utils.agreement;

import android.os.Build;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import org.jetbrains.annotations.NotNull;

public class DeviceUtilNew {
    /**
     * Fully qualified name of the class whose static get and getInt methods are invoked; fixed
     * once class initialisation finishes.
     */
    public static final String systemPropertiesClass;
    static {
        String defaultClass = "android.os.SystemProperties";
        // The do-while(false) body runs once and lets break stop at the first class that loads, so
        // the first candidate wins when both exist.
        do {
            if (isClassAvailable("com.hihonor.android.os.SystemPropertiesEx")) {
                defaultClass = "com.hihonor.android.os.SystemPropertiesEx";
                break;
            }

            if (isClassAvailable("com.huawei.android.os.SystemPropertiesEx")) {
                defaultClass = "com.huawei.android.os.SystemPropertiesEx";
                break;
            }
        } while (false);
        systemPropertiesClass = defaultClass;
    }


    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getMagicApiLevel() {
        // Yields 0 when the property is unset or the lookup throws, so level tests such as >= 33
        // then fail.
        return getSystemPropertyInt("ro.build.magic_api_level", 0);
    }



    @NotNull
    public static String getBrand() {
        return getSystemProperty("ro.product.brand",  "");
    }

    @NotNull
    public static String getManufacturer() {
        return getSystemProperty("ro.product.manufacturer",  "");
    }

    @NotNull
    public static String getSystemProperty(@NotNull String key, @NotNull String defaultValue) {
        // Starting from defaultValue means that when the reflective call throws, and is caught
        // below, the caller's default is returned.
        String value = defaultValue;
        try {
            value = (String) RefectUtils.invokeStaticMethod(systemPropertiesClass, "get",
                    new Class<?>[]{String.class, String.class}, new Object[]{key, defaultValue});
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable("DeviceUtil", "getSystemProperty error", e);
        }
        return value;
    }

    public static int getSystemPropertyInt(@NotNull String key, int defaultValue) {
        int value = defaultValue;
        try {
            Object result = RefectUtils.invokeStaticMethod(systemPropertiesClass, "getInt",
                    new Class<?>[]{String.class, int.class}, new Object[]{key, defaultValue});
            // A null result keeps the default; otherwise the cast unboxes the returned Integer.
            if (result != null) {
                value = (int) result;
            }
        } catch (Throwable e) {
            LogUtil.logErrorWithThrowable("DeviceUtil", "getSystemPropertyInt error", e);
        }
        return value;
    }

    /**
     * 根据vendor和country属性判断是否为演示设备
     */
    public static boolean isDemoDevice() {
        if (!isHonorDevice()) {
            LogUtil.logInfo("DeviceUtil", "not honor device");
            return false;
        }

        String vendor = getSystemProperty("msc.sys.vendor", "");
        String country = getSystemProperty("msc.sys.country", "");
        LogUtil.logDebug("DeviceUtil", "vendor:" + vendor + " |country:" + country);

        // Vendor matches "demo" ignoring case while country must match exactly, so a country of
        // "DEMO" alone gives false.
        return "demo".equalsIgnoreCase(vendor) || "demo".equals(country);
    }

    public static boolean isClassAvailable(String className) {
        try {
            // Only a missing class yields false; any class that loads yields true.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }


    /**
     * 是否是荣耀品牌设备
     */
    @Deprecated
    public static boolean isHonorDevice(){
        // Exact, case-sensitive comparison with the upper-case brand string; an empty brand from a
        // failed lookup gives false.
        return "HONOR".equals(getBrand());
    }

    /**
     * 是否是Android 11.0 荣耀设备
     */
    public static boolean isAndroid11OrLater(){
        // R is API 30; the brand test here comes from SysUtil rather than getBrand.
        return SysUtil.isHonorDevice() && getSdkInt() >= Build.VERSION_CODES.R;
    }
    /**
     * 是否是Android 12.0 荣耀设备
     */
    public static boolean isAndroid12OrLater(){
        // S is API 31.
        return SysUtil.isHonorDevice() && getSdkInt() >= Build.VERSION_CODES.S;
    }



    /**
     * 是否是荣耀33及以上设备
     */
    @Deprecated
    public static boolean isHonorMagicApi33(){
        // All three must hold: brand match, SDK at least 31, and magic API level at least 33; a
        // failed level lookup returns 0 and fails the last test.
        return isHonorDevice() &&  getSdkInt() >= Build.VERSION_CODES.S && getMagicApiLevel() >= 33;
    }

    /**
     * 是否是荣耀设备（品牌和生产厂商都是荣耀）
     */
    public static boolean isHonorBrandAndManufacturer() {
        // Brand and manufacturer must both equal the same upper-case string exactly.
        return "HONOR".equals(getBrand()) && "HONOR".equals(getManufacturer());
    }
}
