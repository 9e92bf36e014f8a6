/*
 * Invokes methods, builds instances and reads static int fields by reflection; it logs the
 * exceptions it catches under one tag and returns null or a caller default instead of throwing.
 * The instance path loads a class by name, builds an object with newReflectInstance, then calls a
 * public method through invokeMethod. The static path looks up a method declared on the class
 * itself. The vararg overloads only pack their arguments into an array and delegate.
 */
@file:JvmName("ReflectUtilsKt")

package com.hihonor.servicecore.utils

import android.util.Log
import java.lang.reflect.AccessibleObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * getMethod sees only public methods, inherited ones included. A failed lookup leaves method null,
 * so the safe call returns null. An exception thrown by the target also ends in null, which
 * callers cannot tell apart from a real null result.
 */
fun invokeMethod(cls: Class<*>, obj: Any, funName: String, paramsType: Array<Class<*>>, params: Array<Any?>): Any? {
    var method: Method? = null
    try {
        method = cls.getMethod(funName, *paramsType)
    } catch (e: NoSuchMethodException) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    try {
        return method?.invoke(obj, *params)
    } catch (e: IllegalAccessException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: IllegalArgumentException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: InvocationTargetException) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    return null
}

/**
 * getDeclaredField sees only fields declared on that class. For a static field, getInt ignores its
 * object argument, so passing cls works. Any exception leaves def; for example, an unknown class
 * name returns def unchanged.
 */
fun getStaticIntField(className: String, filedName: String, def: Int): Int {
    var ret = def
    try {
        val cls = Class.forName(className)
        val field = cls.getDeclaredField(filedName)
        field.setAccessibleSafely( true)
        ret = field.getInt(cls)
    } catch (e: ClassNotFoundException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: NoSuchFieldException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: IllegalAccessException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: IllegalArgumentException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: Exception) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    return ret
}

/**
 * The argument-list form: the arguments follow the parameter types.
 */
@JvmName("invokeInstanceMethodArgs")
fun invokeInstanceMethod(className: String, funName: String, innerClassInstance: Any?, paramsType: Array<Class<*>>?, vararg params: Any?): Any? =
    invokeInstanceMethod(className, funName, innerClassInstance, paramsType, arrayOf<Any?>(*params))

fun invokeInstanceMethod(className: String, funName: String, innerClassInstance: Any?, paramsType: Array<Class<*>>?, params: Array<Any?>?): Any? {
    // Example: two parameter types with one argument return null before the class is loaded.
    if (paramsType == null || (params == null) || paramsType.size != params.size) {
        return null
    }
    var cls: Class<*>? = null
    try {
        cls = Class.forName(className)
    } catch (e: ClassNotFoundException) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    if (cls == null) {
        return null
    }
    // The constructor gets innerClassInstance as its only argument; if creation fails, let skips
    // the call and the result is null.
    val instance = newReflectInstance(cls, innerClassInstance)
    return instance?.let {
        invokeMethod(cls, it, funName, paramsType, params)
    }
}

/**
 * The argument-list form: the arguments follow the parameter types.
 */
@JvmName("invokeStaticMethodArgs")
fun invokeStaticMethod(className: String, funName: String, paramsType: Array<Class<*>>?, vararg params: Any?): Any? =
    invokeStaticMethod(className, funName, paramsType, arrayOf<Any?>(*params))

fun invokeStaticMethod(className: String, funName: String, paramsType: Array<Class<*>>?, params: Array<Any?>?): Any? {
    // 若参数不合法结束调用
    if (paramsType == null || (params == null) || paramsType.size != params.size) {
        return null
    }
    var cls: Class<*>? = null
    try {
        cls = Class.forName(className)
    } catch (e: ClassNotFoundException) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    if (cls == null) {
        return null
    }
    var method: Method? = null
    try {
        // Unlike getMethod, this finds methods of any visibility declared on this class, but not
        // inherited ones.
        method = cls.getDeclaredMethod(funName, *paramsType)
    } catch (e: NoSuchMethodException) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    try {
        if (method != null) {
            // For a static method the receiver is ignored, so passing cls works.
            return method.invoke(cls, *params)
        }
    } catch (e: IllegalAccessException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: IllegalArgumentException) {
        Log.e("ServiceCoreReflect", e.toString())
    } catch (e: InvocationTargetException) {
        Log.e("ServiceCoreReflect", e.toString())
    }
    return null
}

fun AccessibleObject?.setAccessibleSafely( flag: Boolean) {
    this ?: return
    this.isAccessible = flag
}

/**
 * Always passes exactly one argument to the first declared constructor, so it only succeeds when
 * that constructor takes a single parameter accepting innerClassInstance. Any Throwable from
 * newInstance becomes null.
 */
fun newReflectInstance(aClass: Class<*>?, innerClassInstance: Any?): Any? {
    if (aClass == null) {
        Log.e("ServiceCoreReflect", "getReflectConstructor is null")
        return null
    }
    val constructor = aClass.declaredConstructors
    constructor[0].isAccessible = true
    try {
        return constructor[0].newInstance(innerClassInstance)
    } catch (e: Throwable) {
        Log.e("ServiceCoreReflect", "getReflectConstructor exception")
    }
    return null
}
