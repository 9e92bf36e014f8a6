/*
 * Reads Android system properties by calling the hidden SystemProperties.get(String, String)
 * through reflection. The method is looked up once in the static initializer and cached in
 * getPropertyMethod. getProperty returns the property text, or the caller's default when the
 * platform supplies it. It returns an empty string whenever the method was not found or the call
 * fails.
 */
package com.hihonor.yoyo;

import android.text.TextUtils;

import com.hihonor.yoyo.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SystemPropertiesUtil
 *
 */
public final class SystemPropertiesUtil2 {
    /**
     * Null when the class or the method could not be found; getProperty then logs an error and
     * returns an empty string on every call.
     */
    public static final Method getPropertyMethod;

    static {
        Class<?> systemPropertiesClz = null;
        try {
            systemPropertiesClz = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            // no-op
        }
        Method tempMethod = null;
        Class<?>[] getParameterTypes = new Class<?>[]{String.class, String.class};
        String function = "get";
        // function is a fixed non-empty literal, so only the class lookup decides whether the
        // method gets resolved.
        if (systemPropertiesClz != null && !TextUtils.isEmpty(function)) {
            try {
                tempMethod = systemPropertiesClz.getMethod(function, getParameterTypes);
            } catch (NoSuchMethodException e) {
                Logger.error("SystemPropertiesUtil", "getMethod NoSuchMethodException");
            }
        }
        getPropertyMethod = tempMethod;
    }


    public static String getProperty(String key, String defaultValue) {
        Object result;
        Object[] paramObjects = new Object[2];
        result = null;
        paramObjects[0] = key;
        paramObjects[1] = defaultValue;
        if (getPropertyMethod != null) {
            try {
                // get is static, so the receiver is null; the arguments go in key-then-default
                // order to match get(String, String).
                result = getPropertyMethod.invoke(null, paramObjects);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Logger.error("SystemPropertiesUtil", " invoke InvocationTargetException |" +
                        " IllegalAccessException |" +
                        " IllegalArgumentException");
            }
        } else {
            Logger.error("SystemPropertiesUtil", "invoke method is null");
        }
        // Any result that is not a String, including null after a failed call, becomes an empty
        // string rather than defaultValue. Example: getProperty("debug.record", "false") gives ""
        // when reflection failed, and Config2 then reads that as false.
        if (result instanceof String) {
            return (String) result;
        }
        return "";
    }
}
