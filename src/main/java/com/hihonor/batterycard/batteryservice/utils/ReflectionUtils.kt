/*
 * Wraps Java reflection so lookups and calls return null instead of throwing for the common
 * failure cases, and logs each of those failures through L. RefSystemProperties resolves a class
 * with getClass, then its methods with getMethod, and passes them to invoke, which accepts a null
 * Method so a failed step flows through as null.
 */
package com.hihonor.batterycard.batteryservice.utils

import com.hihonor.batterycard.batteryservice.L
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 反射工具类
 *
 */
internal object ReflectionUtils {

    private const val TAG = "ReflectionUtils"

    /**
     * 获取指定类
     */
    fun getClass(className: String?): Class<*>? {
        if (className == null) {
            L.e("ReflectionUtils->getClass className is null")
            return null
        }
        try {
            return Class.forName(className)
        } catch (e: ClassNotFoundException) {
            L.e("ReflectionUtils->getClass className not found:$className")
        }
        return null
    }

    /**
     * 获取指定方法
     *
     * @param targetClass    目标类
     * @param name           方法名
     * @param parameterTypes 参数
     * @return 相应方法
     */
    fun getMethod(
        targetClass: Class<*>?,
        name: String?,
        vararg parameterTypes: Class<*>
    ): Method? {
        try {
            // A null class or an empty name returns null without logging, unlike the other failure
            // paths.
            if (null == targetClass || name == null || name.isEmpty()) {
                return null
            }
            // Class.getMethod finds only public methods, including inherited ones, that match the
            // exact parameter types.
            return targetClass.getMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            L.e("ReflectionUtils->getMethod has NoSuchMethodException:${e.message}")
        }
        return null
    }

    /**
     * 调用反射方法
     *
     * @param obj    实例对象 类方法，传null
     * @param method 调用方法
     * @param args   参数
     * @return 调用结果
     */
    fun invoke(obj: Any?, method: Method?, vararg args: Any?): Any? {
        if (method == null) {
            L.e("ReflectionUtils->invoke method is null")
            return null
        }
        try {
            // For a static method obj is null. A null return here cannot be told apart from a
            // caught failure, and exception types not listed below propagate to the caller.
            return method.invoke(obj, *args)
        } catch (e: InvocationTargetException) {
            L.e("ReflectionUtils->invoke has InvocationTargetException:${e.message}")
        } catch (e: IllegalAccessException) {
            L.e("ReflectionUtils->invoke has IllegalAccessException:${e.message}")
        } catch (e: IllegalArgumentException) {
            L.e("ReflectionUtils->invoke has IllegalArgumentException:${e.message}")
        } catch (e: ExceptionInInitializerError) {
            L.e("ReflectionUtils->invoke has ExceptionInInitializerError:${e.message}")
        }
        return null
    }
}
