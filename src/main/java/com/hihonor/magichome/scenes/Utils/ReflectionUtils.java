/*
 * Wraps three reflection steps: load a class by name, look up a public method, and invoke it. Each
 * failure is logged as a warning and becomes a null return instead of an exception. Callers chain
 * the steps, and each step accepts the previous step's null. A missing class therefore yields a
 * null Method, and invoking that yields a null result.
 */
package com.hihonor.magichome.scenes.Utils;

import android.text.TextUtils;

import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    private static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * 通过类名加载类
     *
     * @param className 类名，格式：com.xxx.xxx.xxx
     * @return 类文件
     */
    public static Class<?> loadClass(String className) {
        Class<?> clzz = null;
        try {
            clzz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtil.logWarn(TAG, "className not found:" + className);
        }
        return clzz;
    }

    /**
     * 通过反射找到类的方法
     *
     * @param clzz       类文件
     * @param methodName 方法名
     * @param classes    方法参数列表
     * @return 类的方法
     */
    public static Method findMethod(Class<?> clzz, String methodName, Class<?>... classes) {
        if (null != clzz && !TextUtils.isEmpty(methodName)) {
            Method method = null;
            try {
                // getMethod searches only public methods, including inherited ones, so a
                // non-public method is reported as not found.
                method = clzz.getMethod(methodName, classes);
            } catch (NoSuchMethodException e) {
                LogUtil.logWarn(TAG, e.getMessage());
            }
            return method;
        }
        return null;
    }

    /**
     * 反射调用方法
     *
     * @param receiver 方法接收对象（如果是静态调用 receiver = null）
     * @param method   方法
     * @param args     方法调用所需参数变量
     * @return 调用方法的结果对象
     */
    public static Object invokeMethod(Object receiver, Method method, Object... args) {
        if (null != method) {
            Object val = null;
            try {
                // Pass a null receiver for static methods. An exception thrown inside the target
                // arrives wrapped in InvocationTargetException and is only logged here. A failed
                // call and a call that returns null therefore both give null.
                val = method.invoke(receiver, args);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException | ExceptionInInitializerError e) {
                LogUtil.logWarn(TAG, e.getMessage());
            }
            return val;
        }
        return null;
    }

}
