/*
 * Null-returning wrappers around class loading, public method lookup and invocation: each failure
 * is logged and turned into null, so a chain of loadClass, findMethod and invokeMethod degrades to
 * a null result instead of throwing.
 */
package com.dorbebex.react.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();

    public ReflectionUtils() {
    }

    @Nullable
    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "className not found:", e);
            return null;
        }
    }

    @Nullable
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... paramTypes) {
        if (null == clazz || TextUtils.isEmpty(methodName)) {
            return null;
        } else {
            try {
                // getMethod finds only public methods, including inherited ones.
                return clazz.getMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e) {
                Log.w(TAG, e.getMessage());
                return null;
            }
        }
    }

    @Nullable
    public static Object invokeMethod(Object object, Method method, Object... args) {
        if (null == method) {
            Log.e(TAG, "method is null");
            return null;
        } else {
            try {
                // A null result can mean a failed call, a void method or a genuine null return;
                // callers cannot tell these apart.
                return method.invoke(object, args);
            } catch (InvocationTargetException | IllegalAccessException |
                     IllegalArgumentException | ExceptionInInitializerError e) {
                Log.w(TAG, e.getMessage());
                return null;
            }
        }
    }
}
