package com.hihonor.magichome.utils;

import java.lang.reflect.Method;

/**
 * 调用系统隐藏API
 */
public class RefSystemProperties {
    /**
     * SystemProperties Class
     */
    public static final Class<?> SYSTEM_PROPERTIES_CLASS =
        ReflectionUtils.loadClass("android.os.SystemProperties");
    /**
     * These are looked up once when the class loads. They are invoked with a null receiver because
     * the methods are static.
     */
    public static final Method GET_METHOD =
        ReflectionUtils.findMethod(SYSTEM_PROPERTIES_CLASS, "get", String.class, String.class);
    public static final Method SET_METHOD =
        ReflectionUtils.findMethod(SYSTEM_PROPERTIES_CLASS, "set", String.class, String.class);
    public static final Method GET_BOOLEAN_METHOD =
        ReflectionUtils.findMethod(SYSTEM_PROPERTIES_CLASS, "getBoolean", String.class, boolean.class);

    /**
     * invoke SystemProperties(String key, String defaultValue);
     *
     * @param key key of the system property
     * @param defaultValue The default value to return if the property does not exist or is empty
     * @return the string result, or an empty string if the call fails.
     */
    public static String get(String key, String defaultValue) {
        String result = "";
        try {
            Object ret = ReflectionUtils.invokeMethod(null, GET_METHOD, key, defaultValue);
            if (ret instanceof String) {
                result = (String) ret;
            }
        } catch (UnsupportedOperationException e) {
        }
        return result;
    }

    /**
     * Returns false, not defaultValue, when the call fails or yields no Boolean. Unlike get, this
     * method swallows any Exception.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean result = false;
        try {
            Object ret = ReflectionUtils.invokeMethod(null, GET_BOOLEAN_METHOD, key, defaultValue);
            if (ret instanceof Boolean) {
                result = (Boolean) ret;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
