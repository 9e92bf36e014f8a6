/*
 * Stand-in for the framework extension's system-property reader (com.hihonor.android.os). It hands
 * on to the platform's own property store (android.os.SystemProperties), which a test sets through
 * Robolectric's ShadowSystemProperties; an unset or malformed key gives the caller's default.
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
