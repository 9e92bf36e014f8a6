/*
 * Reads and writes Android system properties through reflection on the hidden SystemProperties
 * class, resolving the class and its get, set and getBoolean methods once, when the object is
 * first used. Every accessor goes through ReflectionUtils.invoke, so a missing class or method
 * yields a null Method and the accessor falls back to an empty string or false instead of
 * throwing. A separate check probes for a vendor extension class to detect that system build.
 */
package com.hihonor.batterycard.batteryservice.utils

import android.os.Build
import java.lang.reflect.Method

/**
 * 反射调用SystemProperties相关Api
 *
 */
object RefSystemProperties {

    private const val CLASS_NAME = "android.os.SystemProperties"
    private const val EM_UI_CLASS_NAME = "com.huawei.android.os.SystemPropertiesEx"
    private const val GET = "get"
    private const val RO_BUILD_VERSION_EM_UI = "ro.build.version.emui"
    private const val DEFAULT_VERSION = "0"

    private val CLASS_SYSTEM_PROPERTIES: Class<*>?
    private val METHOD_GET: Method?
    private val METHOD_SET: Method?
    private val METHOD_GET_BOOLEAN: Method?

    init {
        // Any of these may be null if lookup fails, and they are not looked up again later.
        CLASS_SYSTEM_PROPERTIES = ReflectionUtils.getClass(CLASS_NAME)
        METHOD_GET = ReflectionUtils.getMethod(
            CLASS_SYSTEM_PROPERTIES,
            GET,
            String::class.java,
            String::class.java
        )
        METHOD_SET = ReflectionUtils.getMethod(
            CLASS_SYSTEM_PROPERTIES,
            "set",
            String::class.java,
            String::class.java
        )
        METHOD_GET_BOOLEAN = ReflectionUtils.getMethod(
            CLASS_SYSTEM_PROPERTIES, "getBoolean", String::class.java,
            Boolean::class.javaPrimitiveType!!
        )
    }

    /**
     * 系统属性读取，失败返回空字符串
     */
    fun get(key: String?, def: String?): String {
        return try {
            // A null result from a missing method or a caught reflection error becomes "", not
            // def.
            ReflectionUtils.invoke(null, METHOD_GET, key, def) as? String ?: ""
        } catch (e: UnsupportedOperationException) {
            ""
        }
    }


    /**
     * getBoolean
     * @param key String?
     * @param def Boolean
     * @return Boolean
     */
    fun getBoolean(key: String?, def: Boolean): Boolean {
        return try {
            // Failure gives false regardless of def, so a caller passing def = true still gets
            // false when reflection is unavailable.
            ReflectionUtils.invoke(null, METHOD_GET_BOOLEAN, key, def) as? Boolean
                ?: false
        } catch (e: Exception) {
            false
        }
    }

    /***
     * 设置系统属性，失败返回空字符串
     *
     * @param key String?
     * @param def String?
     * @return String
     */
    fun set(key: String?, def: String?): String {
        return try {
            ReflectionUtils.invoke(null, METHOD_SET, key, def) as? String ?: ""
        } catch (e: UnsupportedOperationException) {
            ""
        }
    }

    /**
     * 是否为emui系统
     */
    fun isEmul(): Boolean {
        val classSystemPropertiesEx = ReflectionUtils.getClass(EM_UI_CLASS_NAME)
            ?: return false

        val method = ReflectionUtils.getMethod(
            classSystemPropertiesEx,
            GET,
            String::class.java, String::class.java
        )
        // The returned value is not inspected: once the class resolves, the result depends only on
        // whether the call throws UnsupportedOperationException.
        return try {
            ReflectionUtils.invoke(null, method, RO_BUILD_VERSION_EM_UI, DEFAULT_VERSION)
            true
        } catch (e: UnsupportedOperationException) {
            false
        }
    }

    /**
     * 获取emui版本
     */
    fun getEmulVersion(): String = get(RO_BUILD_VERSION_EM_UI, DEFAULT_VERSION)

    /**
     * 获取手机型号
     */
    fun getModel(): String = Build.PRODUCT
}
