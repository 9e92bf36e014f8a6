/*
 * Wraps Java reflection so callers get null instead of checked exceptions. loadClass resolves a
 * class by name, findMethod looks up a public method on that class, and invokeMethod calls the
 * method; each logs its failure before returning null.
 */
package com.hihonor.magichome.utils;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 提供相关反射调用方法
 */
public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * 加载指定类
     *
     * @param className 类名称
     * @return 类对象
     */
    public static Class<?> loadClass(String className) {
        try {
            // Class.forName also runs the class's static initializers the first time the class is
            // loaded.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.logWarn(TAG, "className not found:", className);
            return null;
        }
    }

    /**
     * 查找类中指定的方法
     *
     * @param obj 类对象
     * @param methodName 方法名
     * @param parameterTypes 参数列表
     * @return 方法对象
     */
    public static Method findMethod(Class<?> obj, String methodName, Class<?>... parameterTypes) {
        if (obj == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        try {
            // getMethod finds only public methods, including inherited ones, whose parameter types
            // match exactly.
            Method method = obj.getMethod(methodName, parameterTypes);
            return method;
        } catch (NoSuchMethodException e) {
            LogUtil.logWarn(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * 方法调用
     *
     * @param object 调用对象
     * @param method 方法对象
     * @param args 方法参数
     * @return 返回结果
     */
    public static Object invokeMethod(Object object, Method method, Object... args) {
        if (method == null) {
            LogUtil.logError(TAG, "method is null");
            return null;
        }

        try {
            // For a static method the object argument is ignored. An exception thrown inside the
            // target arrives wrapped in InvocationTargetException and also ends as null, so a null
            // result cannot be told apart from a method that returned null.
            return method.invoke(object, args);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException
                 | ExceptionInInitializerError e) {
            LogUtil.logWarn(TAG, e.getMessage());
            return null;
        }
    }
}
