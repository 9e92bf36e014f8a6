/*
 * Calls the hidden android.os.SystemProperties get and set methods through ReflectionUtils,
 * resolving the class and both methods once into static fields. When any lookup fails, the Method
 * stays null and every call returns "".
 */
package com.hihonor.comp.common.lib.utils;

import android.os.Build;

import java.lang.reflect.Method;

public class RefSystemProperties {
    /**
     * Must stay declared above the Method fields, because static initialisers run in textual order
     * and those fields read this one.
     */
    private static final Class<?> CLASS_SYSTEM_PROPERTIES = ReflectionUtils.getClass("android.os.SystemProperties");
    private static final String CLASS_NAME = "android.os.SystemProperties";
    private static final String DEFAULT_VERSION = "0";
    private static final String GET = "get";
    private static final Method METHOD_GET = ReflectionUtils.getMethod(CLASS_SYSTEM_PROPERTIES, GET, String.class, String.class);
    private static final Method METHOD_SET = ReflectionUtils.getMethod(CLASS_SYSTEM_PROPERTIES, "set", String.class, String.class);

    private RefSystemProperties() {
    }

    public static String get(String str, String defValue) {
        try {
            Object invoke = ReflectionUtils.invoke(null, METHOD_GET, str, defValue);
            // A failed call yields "" rather than defValue, because ReflectionUtils.invoke returns
            // null on failure.
            return invoke instanceof String ? (String) invoke : "";
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.PRODUCT;
    }

    public static String set(String str, String value) {
        try {
            Object invoke = ReflectionUtils.invoke(null, METHOD_SET, str, value);
            return invoke instanceof String ? (String) invoke : "";
        } catch (UnsupportedOperationException e) {
            return "";
        }
    }
}
