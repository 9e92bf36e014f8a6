/*
 * Calls static and instance methods by name through java.lang.reflect, logging most reflection
 * failures under one tag instead of passing them on. invokeStaticByName loads the class with
 * Class.forName and hands off to invokeStatic. invokeStatic and invokeInstance each first run
 * checkInvokeArgs, then look up a public method and invoke it. Only invokeInstance rethrows
 * NoSuchMethodException; otherwise a handled failure yields null, which looks the same as a method
 * that returned null.
 */
package com.hihonor.honorid.util;

import cloudservice.ipc.sdk.core.log.HnLogger2;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射辅助类，用于调用类的静态方法和实例方法
 */
public class ReflectUtil2 {

    /**
     * 调用类的静态方法，静态方法含有返回值
     *
     * @param clazz Class类
     * @param funcName funcName名称
     * @param paramTypes 参数类型，使用的是 {@code Class<?>}
     * @param params 参数值，paramTypes对应的参数值，
     * @return 函数的返回值 为null时，可能是方法本身返回null，也可能是发生了异常
     */
    public static Object invokeStatic(Class clazz, String funcName, Class[] paramTypes, Object[] params) {
        Method func = null;
        Object invokeObj = null;
        // Runs outside the try, so a mismatch between types and values reaches the caller as
        // IllegalArgumentException instead of being logged.
        checkInvokeArgs(clazz, paramTypes, params);

        try {
            // getMethod finds only public methods, inherited ones included, and paramTypes must
            // match the declared parameter types exactly; a null array counts as no parameters.
            func = clazz.getMethod(funcName, paramTypes);
            try {
                // The receiver is null because the target is static. An exception thrown inside
                // the target arrives wrapped in InvocationTargetException, is logged, and null is
                // returned.
                invokeObj = func.invoke(null, params);
            } catch (IllegalAccessException e) {
                HnLogger2.error(ReflectUtil2.TAG, "IllegalAccessException", true);
            } catch (IllegalArgumentException e) {
                HnLogger2.error(ReflectUtil2.TAG, "IllegalArgumentException", true);
            } catch (InvocationTargetException e) {
                HnLogger2.error(ReflectUtil2.TAG, "InvocationTargetException", true);
            }
        } catch (NoSuchMethodException e) {
            HnLogger2.info(ReflectUtil2.TAG, "NoSuchMethodException", true);
        } catch (Exception e) {
            // Catches what getMethod can still throw, such as SecurityException or
            // NullPointerException for a null funcName.
            HnLogger2.info(ReflectUtil2.TAG, "Exception", true);
        }

        return invokeObj;
    }

    /**
     * 调用类的静态方法，静态方法含有返回值
     *
     * @param className 类名
     * @param funcName funcName名称
     * @param paramTypes 参数类型，使用的是 {@code Class<?>}
     * @param params 参数值，paramTypes对应的参数值
     * @return 函数的返回值 为null时，可能是方法本身返回null，也可能是发生了异常
     */
    public static Object invokeStaticByName(String className, String funcName, Class[] paramTypes, Object[] params) {
        try {
            // Class.forName also initializes the class. An initializer failure is an Error, so
            // only the Throwable branch catches it. An IllegalArgumentException from
            // checkInvokeArgs is caught by the Exception branch here.
            return invokeStatic(Class.forName(className), funcName, paramTypes, params);
        } catch (ClassNotFoundException e) {
            HnLogger2.info(ReflectUtil2.TAG, "ClassNotFoundException", true);
        } catch (Exception e) {
            HnLogger2.info(ReflectUtil2.TAG, "Exception", true);
        } catch (Throwable e) {
            HnLogger2.info(ReflectUtil2.TAG, "Throwable", true);
        }

        // Reached only after one of the caught failures.
        return null;
    }

    /**
     * 调用实例的实例方法，方法含有返回值
     *
     * @param clazz Class类
     * @param thisObj 类实例
     * @param funcName funcName名称
     * @param paramTypes 参数类型，使用的是 {@code Class<?>}
     * @param params 参数值，paramTypes对应的参数值
     *
     * @return 返回值
     *
     * @throws NoSuchMethodException 若方法不存在
     */
    public static Object invokeInstance(Class<?> clazz, Object thisObj, String funcName, Class<?>[] paramTypes,
                                        Object[] params) throws NoSuchMethodException {
        Method func = null;
        Object invokeObj = null;
        checkInvokeArgs(clazz, paramTypes, params);

        try {
            func = clazz.getMethod(funcName, paramTypes);
            try {
                // If thisObj is not an instance of clazz, the IllegalArgumentException branch logs
                // it. A null thisObj for an instance method throws NullPointerException, which the
                // outer Exception branch catches.
                invokeObj = func.invoke(thisObj, params);
            } catch (IllegalAccessException e) {
                HnLogger2.info(ReflectUtil2.TAG, "IllegalAccessException", true);
            } catch (IllegalArgumentException e) {
                HnLogger2.info(ReflectUtil2.TAG, "IllegalArgumentException", true);
            } catch (InvocationTargetException e) {
                HnLogger2.info(ReflectUtil2.TAG, "InvocationTargetException", true);
            }
        } catch (NoSuchMethodException e) {

            // specially throws NoSuchMethodException
            throw e;
        } catch (Exception e) {
            HnLogger2.info(ReflectUtil2.TAG, "Exception", true);
        }

        return invokeObj;
    }

    /**
     * 检查方法的传入参数
     *
     * @param clazz Class类
     * @param paramTypes 参数类型，使用的是 {@code Class<?>}
     * @param params 参数值，paramTypes对应的参数值
     * @exception IllegalArgumentException 当传入的参数不满足要求时，抛如此异常
     */
    public static void checkInvokeArgs(Class clazz, Class[] paramTypes, Object[] params) {
        if (clazz == null) {
            throw new IllegalArgumentException("class is null in staticFun");
        }

        // check paramTypes & params
        if (paramTypes == null) {
            if (params != null) {
                throw new IllegalArgumentException("paramsType is null, but params is not null");
            }
        } else {
            if (params == null) {
                throw new IllegalArgumentException("paramsType or params should be same");
            }

            if (paramTypes.length != params.length) {
                throw new IllegalArgumentException("paramsType len:" + paramTypes.length
                        + " should equal params.len:" + params.length);
            }
        }
    }

    /**
     * Log tag shared by every message these methods write.
     */
    private static final String TAG = "HnInvoke";
}
