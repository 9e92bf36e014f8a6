package com.hihonor.magichome.scenes.Utils;

import java.lang.reflect.Method;

public class RefSystemProperties {

    /**
     * Get the value for the given key.
     *
     * @return if the key isn't found, return def if it isn't null, or an empty
     * string otherwise
     */
    public static String get(String key, String def) {
        // Starts empty, so a missing getMethod, a failed call or a non-String result all return ""
        // rather than null.
        String result = "";
        try {
            Object value = ReflectionUtils.invokeMethod(null, getMethod, key, def);
            if (value instanceof String) {
                result = (String) value;
            }
        } catch (UnsupportedOperationException e) {
            // 不支持时返回空字符串
        }
        return result;
    }

    /**
     * Static fields initialise in textual order. This one must stay above the finds below, because
     * each of them reads it, and a null class makes them all null.
     */
    public static final Class<?> systemPropertiesClass = ReflectionUtils.loadClass("android.os.SystemProperties");

    public static final Method getMethod = ReflectionUtils.findMethod(systemPropertiesClass, "get", String.class, String.class);

    public static final Method setMethod = ReflectionUtils.findMethod(systemPropertiesClass, "set", String.class, String.class);

    public static final Method getBooleanMethod = ReflectionUtils.findMethod(systemPropertiesClass, "getBoolean", String.class, boolean.class);
}
