/*
 * Wraps class lookup, method lookup and invocation in helpers that log and return null instead of
 * throwing on the usual reflection exceptions. The lookups chain: getClass feeds getMethod, whose
 * result feeds invoke, and a null at any step passes through as null.
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * A null result can mean a failure, a null return value or a void method, and the caller
     * cannot tell these apart; obj may be null for static methods.
     */
    public static Object invoke(Object obj, Method method, Object... args) {
        if (method == null) {
            LogUtil.error(TAG, "method is null");
            return null;
        }
        try {
            return method.invoke(obj, args);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException | ExceptionInInitializerError e) {
            LogUtil.warn(TAG, "invoke exception");
            return null;
        }
    }

    public static Object invoke(Object obj, Method method) {
        if (method == null) {
            LogUtil.error(TAG, "method is null");
            return null;
        }
        try {
            return method.invoke(obj, new Object[0]);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException | ExceptionInInitializerError e) {
            LogUtil.warn(TAG, "invoke exception");
            return null;
        }
    }

    private ReflectionUtils() {
    }

    /**
     * Class.forName also initialises the class; an unknown name returns null.
     */
    public static Class<?> getClass(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException e) {
            LogUtil.warn(TAG, "className not found:", str);
            return null;
        }
    }

    public static Method getMethod(Class<?> cls, String str, Class<?>... parameterTypes) {
        if (cls == null || TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // Finds only public methods, inherited ones included, whose parameter types match
            // exactly.
            return cls.getMethod(str, parameterTypes);
        } catch (NoSuchMethodException e) {
            LogUtil.warn(TAG, "NoSuchMethodException");
            return null;
        }
    }
}
