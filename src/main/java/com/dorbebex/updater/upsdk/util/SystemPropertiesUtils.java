/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get and exposes
 * device values such as vendor, country, locale region and build identifiers. Most getters go
 * through getCachedSystemProperty, which tries a key, falls back to a second key when the first
 * yields nothing, and stores the answer in a static map under the first key. getSystemProperty and
 * getLocaleRegion read without the cache. getNormalizedCountryCode reduces the cached country to a
 * two-letter code or an empty string.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class SystemPropertiesUtils {

    private static final String TAG = "SystemPropertiesUtils";

    private static final String KEY_MAGIC_VERSION = "ro.build.version.magic";

    private static final String KEY_HW_OPTB = "ro.config.hw_optb";

    private static final String KEY_MSC_OPTB = "msc.config.optb";

    private static final String KEY_MSC_COUNTRY = "msc.sys.country";

    private static final String KEY_HW_COUNTRY = "ro.hw.country";

    private static final String KEY_LOCALE_REGION = "ro.product.locale.region";

    private static final String KEY_LOCALE = "ro.product.locale";

    private static final String KEY_MSC_VENDOR = "msc.sys.vendor";

    private static final String KEY_HW_VENDOR = "ro.hw.vendor";
    private static final String KEY_DISPLAY_ID = "ro.build.display.id";

    private static final String KEY_PHYSICAL_VERSION = "ro.build.ver.physical";

    private static final String KEY_USER_TYPE = "ro.logsystem.usertype";

    private static final String KEY_CHARACTERISTICS = "ro.build.characteristics";

    /**
     * Keyed only by the primary key; empty results are stored too, but lookups treat empty as a
     * miss, so those keys are re-read on the next call.
     */
    private static final HashMap<String, String> propertyCache = new HashMap<>();

    public static String getSystemProperty(String key, String defaultValue) {
        String result = null;

        try {
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            final Method getMethod = systemPropertiesClass.getMethod("get", new Class<?>[]{String.class, String.class});
            getMethod.setAccessible(true);
            // get is static, so the receiver is null; on any failure result stays null, so callers
            // can receive null as well as the default.
            result = (String) getMethod.invoke(null, new Object[]{key, defaultValue});
        } catch (Throwable e) {
            LogUtil2.logErrorWithThrowable(TAG, "SystemProperties get() error", e);
        }

        LogUtil2.logDebug(TAG, "result=" + result);
        return result;
    }

    /**
     * The second argument is a backup key, not a default value; the default passed on is the empty
     * string.
     */
    private static String getSystemPropertyOrEmpty(String key, String defaultValue) {
        return getCachedSystemProperty(key, defaultValue, "");
    }

    private static String getSystemPropertyOrEmpty(String key) {
        return getCachedSystemProperty(key, null, "");
    }

    public static String getOptBConfig() {
        return getSystemPropertyOrEmpty(KEY_HW_OPTB, KEY_MSC_OPTB);
    }

    private static String getCachedSystemProperty(String key, String backupKey, String defaultValue) {
        String result = propertyCache.get(key);
        // An empty cached value counts as a miss, so a property that reads empty is queried again
        // on each call.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }

        result = getSystemProperty(key, defaultValue);

        if (TextUtils.isEmpty(result)) {
            // The backup is tried only when the primary is empty; e.g. getCountryCode reads
            // msc.sys.country and, if that is empty, ro.hw.country, caching the answer under
            // msc.sys.country.
            result = !TextUtils.isEmpty(backupKey) ? getSystemProperty(backupKey, defaultValue) : result;
        }

        LogUtil2.logDebug(TAG, key + "," + backupKey + "," + result);
        propertyCache.put(key, result);
        return result;
    }

    public static String getCountryCode() {
        String result = getSystemPropertyOrEmpty(KEY_MSC_COUNTRY, KEY_HW_COUNTRY);
        return result;
    }

    public static final String REGION_EU = "eu";
    public static final String REGION_LA = "la";
    public static final String REGION_UK = "uk";
    public static final String REGION_GB = "gb";

    public static String getNormalizedCountryCode() {
        String region = getCountryCode();
        if (region == null) {
            region = "";
        }
        // Worked cases: "EU" or "la" become "", "UK" becomes "gb", "fr" stays, and any other
        // non-empty value whose length is not 2, such as "abc", becomes "".
        if (REGION_EU.equalsIgnoreCase(region) || REGION_LA.equalsIgnoreCase(region)) {
            region = "";
        } else if (REGION_UK.equalsIgnoreCase(region)) {
            region = REGION_GB;
        }
        if (!TextUtils.isEmpty(region) && region.length() != 2) {
            region = "";
        }
        return region;
    }

    public static String getBuildCharacteristics() {
        return getSystemPropertyOrEmpty(KEY_CHARACTERISTICS);
    }

    public static String getMagicVersion() {
        return getSystemPropertyOrEmpty(KEY_MAGIC_VERSION);
    }

    public static String getLocaleRegion() {
        String result = getSystemProperty(KEY_LOCALE_REGION, "");
        if (TextUtils.isEmpty(result)) {
            String locale = getSystemProperty(KEY_LOCALE, "");
            if (!TextUtils.isEmpty(locale)) {
                // Takes the part after the last hyphen, e.g. "zh-Hans-CN" yields "CN"; a locale
                // with no hyphen leaves result unchanged.
                int index = locale.lastIndexOf("-");
                if (index != -1) {
                    result = locale.substring(index + 1);
                }
            }
        }
        return result;
    }

    public static String getOemName() {
        return getSystemPropertyOrEmpty("msc.sys.oemName");
    }

    public static String getDisplayId() {
        return getSystemPropertyOrEmpty(KEY_DISPLAY_ID);
    }

    public static String getPhysicalVersion() {
        return getSystemPropertyOrEmpty(KEY_PHYSICAL_VERSION);
    }

    public static String getUserType() {
        return getSystemPropertyOrEmpty(KEY_USER_TYPE);
    }

    public static String getVendor() {
        // 优先读取 msc.sys.vendor，拿不到则读取 ro.hw.vendor
        return getCachedSystemProperty(KEY_MSC_VENDOR, KEY_HW_VENDOR, "");
    }

    public static String getVendorAndCountry() {
        // Joins both cached values with an underscore, e.g. vendor "abc" and country "de" give
        // "abc_de"; an empty part still leaves the underscore.
        return getVendor() + "_" + getCountryCode();
    }

}
