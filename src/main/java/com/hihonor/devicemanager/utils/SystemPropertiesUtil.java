package com.hihonor.devicemanager.utils;

import com.hihonor.hwddmp.utils.SystemUtils;

/**
 * Reads Android system properties
 */
public final class SystemPropertiesUtil {
    private SystemPropertiesUtil() {
    }

    /**
     * A string system property
     *
     * @param key the property name
     * @param defaultValue the value when the property is unset or cannot be read
     * @return the value
     */
    public static String getString(String key, String defaultValue) {
        return SystemUtils.getSystemProperty(key, defaultValue);
    }

    /**
     * Whether the system is in its sleep state (property "sys.sleep" set to "true"), during which
     * no cloud report is made
     *
     * @return true while asleep
     */
    public static boolean isSleep() {
        return "true".equals(getString("sys.sleep", "false"));
    }
}
