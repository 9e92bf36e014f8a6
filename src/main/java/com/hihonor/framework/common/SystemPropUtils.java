package com.hihonor.framework.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads system properties through the hidden properties class named by the caller.
 */
public final class SystemPropUtils {
    private static final String TAG = "SystemPropUtils";

    private SystemPropUtils() {
    }

    /**
     * Calls the static method methodName(String key, String defaultValue) of className and returns
     * its answer; defaultValue when the class or method is not there or the call fails.
     */
    public static String getProperty(String methodName, String key, String className, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getMethod(methodName, String.class, String.class);
            Object value = method.invoke(null, key, defaultValue);
            return value instanceof String ? (String) value : defaultValue;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | RuntimeException e) {
            Logger.w(TAG, "getProperty failed: " + e.getClass().getSimpleName());
            return defaultValue;
        }
    }
}
