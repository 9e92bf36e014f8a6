// Stand-in for com.hihonor.uikit.hwcommon.utils.HwReflectUtil of the UI kit SDK (not served by any
// registry): reflection helpers that answer null (or false) when the class, member or call is not
// there, as on a device without the vendor's framework classes.
package com.hihonor.uikit.hwcommon.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HwReflectUtil {
    private HwReflectUtil() {
    }

    private static Class<?> forName(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public static Method getMethod(String methodName, Class<?>[] paramTypes, String className) {
        return getMethod(methodName, paramTypes, forName(className));
    }

    public static Method getMethod(String methodName, Class<?>[] paramTypes, Class<?> clazz) {
        if (clazz == null || methodName == null) {
            return null;
        }
        try {
            Method method = clazz.getDeclaredMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException e) {
            try {
                return clazz.getMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
            } catch (NoSuchMethodException | SecurityException e2) {
                return null;
            }
        }
    }

    public static boolean confirmMethodExsit(String methodName, Class<?>[] paramTypes, String className) {
        return getMethod(methodName, paramTypes, className) != null;
    }

    public static Object invokeMethod(Object receiver, Method method, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver, args == null ? new Object[0] : args);
        } catch (IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Object callMethod(Object receiver, String methodName, Class<?>[] paramTypes, Object[] args,
            String className) {
        Class<?> clazz = className != null ? forName(className) : (receiver == null ? null : receiver.getClass());
        return invokeMethod(receiver, getMethod(methodName, paramTypes, clazz), args);
    }

    public static Object callMethod(Object receiver, String methodName, Class<?>[] paramTypes, Object[] args,
            Class<?> clazz) {
        return invokeMethod(receiver, getMethod(methodName, paramTypes,
                clazz != null ? clazz : (receiver == null ? null : receiver.getClass())), args);
    }

    public static Object getConstructedInstance(String className, Class<?>[] paramTypes, Object[] args) {
        return getConstructedInstance(forName(className), paramTypes, args);
    }

    public static Object getConstructedInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] args) {
        if (clazz == null) {
            return null;
        }
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(paramTypes == null ? new Class<?>[0] : paramTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            return null;
        }
    }

    public static Object getObject(Object receiver, String fieldName, String className) {
        return getObject(receiver, fieldName, forName(className));
    }

    public static Object getObject(Object receiver, String fieldName, Class<?> clazz) {
        Class<?> type = clazz != null ? clazz : (receiver == null ? null : receiver.getClass());
        if (type == null || fieldName == null) {
            return null;
        }
        try {
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(receiver);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            return null;
        }
    }
}
