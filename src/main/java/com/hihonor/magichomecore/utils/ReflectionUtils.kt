/*
 * Wraps three reflection steps: loading a class by name, finding a public method on it, and
 * invoking that method. Each step logs an error and returns null instead of throwing. The steps
 * chain, so a null class makes findMethod return null, and a null Method makes invoke return null.
 */
package com.hihonor.magichomecore.utils

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionUtils {
    private const val TAG = "ReflectionUtils"
    /**
     * 加载类
     *
     * @param className 类名
     */
    fun loadClass(className: String?): Class<*>? {
        if (className == null) {
            LogUtil.instance.logErrorMessage(TAG, "getClass className is null")
            return null
        }
        var clazz: Class<*>? = null
        try {
            // Class.forName also initializes the class. Only ClassNotFoundException is caught
            // here, so other loading errors still propagate to the caller.
            clazz = Class.forName(className)
        } catch (e: ClassNotFoundException) {
            LogUtil.instance.logErrorMessage(TAG, "getClass className not found:$className")
        }
        return clazz
    }

    /**
     * 在类中查找方法，找不到时返回 null
     */
    fun findMethod(targetClass: Class<*>?, name: String?, vararg parameterTypes: Class<*>?): Method? {
        if (targetClass == null || name == null || name.isEmpty()) {
            return null
        }
        var targetMethod: Method? = null
        try {
            // getMethod sees only public methods, including inherited ones. Parameter types must
            // match exactly, and Kotlin's Boolean::class.java is the primitive boolean.
            targetMethod = targetClass.getMethod(name, *parameterTypes)
        } catch (e: NoSuchMethodException) {
            LogUtil.instance.logErrorMessage(TAG, "getMethod has NoSuchMethodException:" + e.message)
        }
        return targetMethod
    }

    /**
     * 调用方法
     */
    fun invoke(receiver: Any?, method: Method?, vararg args: Any?): Any? {
        if (method == null) {
            LogUtil.instance.logErrorMessage(TAG, "invoke method is null")
            return null
        }
        try {
            // InvocationTargetException wraps an exception thrown by the target itself. Every
            // caught case returns null, so callers cannot tell a failure from a method that really
            // returned null.
            return method.invoke(receiver, *args)
        } catch (e: InvocationTargetException) {
            LogUtil.instance.logErrorMessage(TAG, "invoke has InvocationTargetException:" + e.message)
        } catch (e: IllegalAccessException) {
            LogUtil.instance.logErrorMessage(TAG, "invoke has IllegalAccessException:" + e.message)
        } catch (e: IllegalArgumentException) {
            LogUtil.instance.logErrorMessage(TAG, "invoke has IllegalArgumentException:" + e.message)
        } catch (e: ExceptionInInitializerError) {
            LogUtil.instance.logErrorMessage(TAG, "invoke has ExceptionInInitializerError:" + e.message)
        }
        return null
    }
}
