/*
 * Stand-in for the framework extension's system-property reader (com.hihonor.android.os): it reads
 * the platform's system properties, so a property the device (or a test) sets is seen here, and an
 * unset key gives the caller's default.
 */
package com.hihonor.android.os;

import android.os.SystemProperties;

public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
