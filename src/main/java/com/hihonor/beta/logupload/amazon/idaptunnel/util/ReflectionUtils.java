/*
 * Wraps Java reflection lookups and calls in static helpers that log failures to Android's Log
 * under the class-name tag. Two helpers load android.os.SystemProperties by name and call its
 * static get(String, String) with a property key. Each returns null if loading, lookup or the call
 * throws one of the caught exceptions. getMethod and the two invoke overloads are meant to be used
 * in sequence. getMethod returns null for a null class, a blank name or a missing public method.
 * invoke turns a null Method or a caught reflective failure into an unchecked
 * UnsupportedOperationException, so callers handle that exception rather than a null result.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * ReflectionUtils定义系统的反射方法，用以反射获取系统各种值
 */
public class ReflectionUtils {
    public static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * 反射获取class实例
     */
    public static Class<?> getClass(String className) {
        Class<?> clazz = null;
        try {
            // Class.forName also runs the named class's static initializers. On
            // ClassNotFoundException the error is only logged and null is returned, so callers
            // must null-check.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "className not found:" + className);
        }
        return clazz;
    }

    /**
     * 反射获取国家码
     */
    public static String getConutryCode() {
        String contrycode = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            if (c != null) {
                // getMethod finds only public methods; here it picks the overload taking a key and
                // a default value, both Strings.
                Method splmethod = c.getMethod("get", new Class[]{
                        String.class, String.class});
                if (splmethod != null) {
                    // The receiver is null because get is static; the second array element is
                    // passed through as get's default argument.
                    contrycode = (String) splmethod.invoke(
                            null,
                            new Object[]{"ro.config.hw_optb",
                                    ""});
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "SystemProperties ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "SystemProperties NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        }
        // Stays null when any caught exception happened before the assignment.
        return contrycode;
    }

    /**
     * 反射获取本地区域
     */
    public static String getConutryLocalRegion() {
        String contryLocalRegionCode = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            if (c != null) {
                Method splmethod = c.getMethod("get", new Class[]{
                        String.class, String.class});
                if (splmethod != null) {
                    // Same lookup and call as getConutryCode, differing only in the property key
                    // read.
                    contryLocalRegionCode = (String) splmethod.invoke(
                            null,
                            new Object[]{"ro.product.locale.region", ""});
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "SystemProperties ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "SystemProperties NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "SystemProperties IllegalArgumentException");
        }
        return contryLocalRegionCode;
    }

    /**
     * 反射获取Method实例
     */
    public static Method getMethod(final Class<?> clazz, final String methodName, Class<?>... params) {
        // TextUtils.isEmpty treats both null and "" as blank, so such names return null without
        // any log line.
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method = null;
        try {
            // Class.getMethod matches public methods, inherited ones included, by exact parameter
            // types; an empty params array selects a no-argument method.
            method = clazz.getMethod(methodName, params);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, " " + e.getMessage());
        }
        return method;
    }

    /**
     * 反射调用带参数的Method实例
     */
    public static Object invoke(Object receiver, Method method, Object... params) {
        // A null Method, such as one from a failed getMethod, surfaces as
        // UnsupportedOperationException rather than a NullPointerException.
        if (method == null) {
            throw new UnsupportedOperationException();
        }
        Object result = null;
        try {
            // Method.invoke ignores the receiver for static methods and spreads the varargs array
            // as the argument list.
            result = method.invoke(receiver, params);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Log.e(TAG, " " + e.getMessage());
            // Only the message of the original exception is logged; the exception thrown here
            // carries no cause.
            throw new UnsupportedOperationException();
        }
        return result;
    }

    /**
     * 反射调用不带参数的Method实例
     */
    public static Object invoke(Object receiver, Method method) {
        if (method == null) {
            throw new UnsupportedOperationException();
        }
        Object result = null;
        try {
            // Overload resolution picks this version when invoke is given only a receiver and a
            // method; the method is called with no arguments.
            result = method.invoke(receiver);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Log.e(TAG, " " + e.getMessage());
            throw new UnsupportedOperationException();
        }
        return result;
    }
}
