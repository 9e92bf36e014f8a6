/*
 * Resolves android.os.SystemProperties methods by reflection once, at class load, and exposes
 * get() for reading a string property. If the class or method is missing, the stored Method is
 * null and get() ends up returning the empty string.
 */
package com.dorbebex.react.utils;

import java.lang.reflect.Method;

public class RefSystemProperties {
    public static final Class<?> systemPropertiesClass = ReflectionUtils.loadClass("android.os.SystemProperties");
    public static final Method getMethod = ReflectionUtils.findMethod(systemPropertiesClass, "get", String.class, String.class);
    public static final Method setMethod = ReflectionUtils.findMethod(systemPropertiesClass, "set", String.class, String.class);
    public static final Method getBooleanMethod = ReflectionUtils.findMethod(systemPropertiesClass, "getBoolean", String.class, boolean.class);

    public static String get(final String key, final String defaultValue) {
        final Object value;
        // Returns "" rather than defaultValue whenever the call yields no String.
        String result = "";
        try {
            value = ReflectionUtils.invokeMethod(null, getMethod, key, defaultValue);
            if (value instanceof String) {
                result = (String) value;
            }
        } catch (UnsupportedOperationException e) {
            // ignore
        }
        return result;
    }
}
