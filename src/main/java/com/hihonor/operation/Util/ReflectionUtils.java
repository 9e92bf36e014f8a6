/*
 * Wraps three reflection steps, loading a class, finding a method and invoking it, so that each
 * failure becomes a logged message and a null return. Nulls pass through the chain: a null class
 * gives a null method, and a null method makes invokeMethod log and return null. Callers therefore
 * need to check only the final result.
 */
package com.hihonor.operation.Util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射方法类
 */
public class ReflectionUtils {
    private static final String TAG = "ReflectionUtils";

    /**
     * 加载class文件
     *
     * @param className 反射类名
     * @return 对应className的class文件
     */
    public static Class<?> loadClass(String className) {
        Class<?> loadClass;
        try {
            loadClass = Class.forName(className);
        } catch (ClassNotFoundException ce) {
            loadClass = null;
            OpLog.warn(TAG, "className not found:" + className);
        }
        return loadClass;
    }

    /**
     * 获取class文件的某个方法
     *
     * @param clazz          加载后的目标class文件
     * @param methodName     class文件中的反射方法名
     * @param parameterTypes 反射方法的具体参数类型
     * @return 参数类型对应具体类型的方法
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Method method;
        try {
            // Class.getMethod finds only public methods, inherited ones included, and
            // parameterTypes must match the declared types exactly.
            method = clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException noSuchMethod) {
            method = null;
            OpLog.warn(TAG, noSuchMethod.getMessage());
        }
        return method;
    }

    /**
     * 反射方法调用，用于执行具体的方法
     *
     * @param receiver 接收实例（没有的话，则传空，当成静态func处理）
     * @param method   具体要执行的方法
     * @param params   该方法对应的参数
     * @return 执行结果：返回Object，然后由各自的调用代码进行具体处理
     */
    public static Object invokeMethod(Object receiver, Method method, Object... params) {
        if (method == null) {
            OpLog.error(TAG, "method is null");
            return null;
        }
        Object result;
        try {
            // A null receiver works only for static methods; for an instance method Method.invoke
            // throws NullPointerException, which is not caught here. A null result can also mean a
            // void or null-returning method succeeded.
            result = method.invoke(receiver, params);
        } catch (InvocationTargetException | IllegalAccessException
                | IllegalArgumentException | ExceptionInInitializerError methodException) {
            result = null;
            OpLog.warn(TAG, methodException.getMessage());
        }
        return result;
    }
}
