package com.hihonor.appgallery.base.os;

import java.lang.reflect.Method;

/**
 * Reads system properties through android.os.SystemProperties, which apps cannot call directly.
 */
public final class HnSystemProperties {
    private HnSystemProperties() {
    }

    /** The property's value, or the default when it is unset or cannot be read. */
    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, def);
            return value instanceof String ? (String) value : def;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
