package com.hihonor.honorid.lite.utils;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Reads system properties for the sign-in pages.
 */
public class SystemPropertyUtil {

    public static String getProperty(String key) {
        return SystemProperties.get(key, "");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SystemProperties.getBoolean(key, defaultValue);
    }

    /**
     * An Honor system reports its MagicOS version in ro.build.version.magic.
     */
    public static boolean isHonorSystem() {
        return !TextUtils.isEmpty(getProperty("ro.build.version.magic"));
    }
}
