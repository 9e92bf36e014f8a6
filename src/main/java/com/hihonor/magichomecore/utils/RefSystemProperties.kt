/*
 * Reads Android system properties through reflection. The SystemProperties class and its
 * get(String,String) method are looked up once, when the object is first initialized, using
 * ReflectionUtils. get then invokes that static method, and any failure gives an empty string
 * instead of an exception.
 */
package com.hihonor.magichomecore.utils

import java.lang.reflect.Method

object RefSystemProperties {
    // android.os.SystemProperties
    private val systemPropertiesClass: Class<*>? = ReflectionUtils.loadClass("android.os.SystemProperties")

    // get(String,String)
    private val getMethod: Method? =
        ReflectionUtils.findMethod(systemPropertiesClass, "get", String::class.java, String::class.java)

    // set(String,String)
    private val setMethod: Method? =
        ReflectionUtils.findMethod(systemPropertiesClass, "set", String::class.java, String::class.java)

    // getBoolean(String,boolean)
    private val getBooleanMethod: Method? = ReflectionUtils.findMethod(
        systemPropertiesClass,
        "getBoolean",
        String::class.java,
        Boolean::class.java
    )

    /**
     * 获取属性值，取不到时返回空字符串
     */
    fun get(key: String?, def: String? = null): String {
        var result = ""
        try {
            // The receiver is null because SystemProperties.get is static. A null from invoke,
            // whether from a missing method or a caught exception, or a result that is not a
            // String, becomes "".
            result = ReflectionUtils.invoke(null, getMethod, key, def) as? String ?: ""
        } catch (e: UnsupportedOperationException) {
        }
        return result
    }
}
