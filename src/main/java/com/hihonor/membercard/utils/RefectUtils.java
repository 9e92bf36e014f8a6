/*
 * Reflection helpers that build an object through a class's first declared constructor, or look up
 * and call a static method by class name. Every failure is logged and turned into a null result
 * instead of an exception.
 */
package com.hihonor.membercard.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具.
 *
 */

public class RefectUtils {

    /**
     * Passes reflectParams as the single argument, so the first constructor from
     * getDeclaredConstructors must take exactly one compatible parameter; otherwise the failure is
     * logged and null is returned.
     */
    public static Object newReflectInstance(Class getReflectConstructor, Object reflectParams) {
        Object intstance = null;
        if (getReflectConstructor == null) {
            McLogUtils.logDetail("getReflectConstructor is null");
            return null;
        }
        Constructor[] constructors = getReflectConstructor.getDeclaredConstructors();
        // Allows private constructors to be called.
        constructors[0].setAccessible(true);
        try {
            intstance = constructors[0].newInstance(reflectParams);
        } catch (Throwable ex) {
            McLogUtils.logDetail("getReflectConstructor exception");
        }

        return intstance;
    }

    /**
     * 反射调用引入的方式
     *
     * @param fullClassName 反射的类名
     * @param methodName    方法名
     * @return 反射调用方法的返回值
     */
    public static Object invokeStaticMethod(String fullClassName, String methodName, Class<?>[] params,
            Object[] args) {
        // The parameter types and argument values must line up one to one; a null array or a
        // length mismatch returns null at once.
        if (params == null || args == null || params.length != args.length) {
            return null;
        }
        Class<?> findClass = null;
        fullClassName = StringUtil.sanitize(fullClassName);
        try {
            findClass = Class.forName(fullClassName);
        } catch (ClassNotFoundException ex) {
            McLogUtils.logDetail(ex);
        }

        if (findClass == null) {
            return null;
        }
        Method method = null;

        try {
            // getDeclaredMethod finds only methods declared on this class itself, not inherited
            // ones.
            method = findClass.getDeclaredMethod(methodName, params);
        } catch (NoSuchMethodException ex) {
            McLogUtils.logDetail(ex);
        }
        if (method != null) {
            try {
                // For a static method the receiver passed here is ignored. A void method also
                // yields null, the same as a failed call.
                return method.invoke(findClass, args);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                McLogUtils.logDetail(ex);
            }
        }
        return null;
    }
}
