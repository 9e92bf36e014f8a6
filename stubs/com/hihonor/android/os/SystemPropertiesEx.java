/*
 * Stand-in for the framework extension's system-property reader (com.hihonor.android.os). The
 * values come from the JVM's system properties, so a run or test sets them with -D or
 * System.setProperty; an unset or malformed key gives the caller's default.
 */
package com.hihonor.android.os;

public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static int getInt(String key, int def) {
        String value = System.getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        String value = System.getProperty(key);
        if (value == null) {
            return def;
        }
        String v = value.trim();
        if ("1".equals(v) || "y".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v)
                || "true".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "n".equalsIgnoreCase(v) || "no".equalsIgnoreCase(v) || "off".equalsIgnoreCase(v)
                || "false".equalsIgnoreCase(v)) {
            return false;
        }
        return def;
    }
}
