/*
 * Reads system properties by calling a static get(String, String) on a vendor SystemPropertiesEx
 * class. resolveClassName falls back to android.os.SystemProperties when that class cannot be
 * loaded. Each extension function passes the resolved class name, the method name, the two String
 * parameter types and the arguments to invokeStaticMethod. Any Throwable from that call is logged,
 * and the caller's default value is returned instead.
 */
package com.hihonor.servicecore.utils.safely

import android.util.Log
import com.hihonor.servicecore.utils.DeviceUtils
import com.hihonor.servicecore.utils.HonorFrameworkUtils
import com.hihonor.servicecore.utils.HwFrameworkUtils
import com.hihonor.servicecore.utils.invokeStaticMethod

/**
 * @Description: 安全兼容调用
 */
private const val TAG = "FrameworkUtilsExtends"

/** 安全获取类 */
fun resolveClassName(className: String): String {
    try {
        // Class.forName both checks that the class exists and loads it. Only
        // ClassNotFoundException triggers the fallback name; other loading errors propagate to the
        // caller.
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
        Log.e(TAG, "$e")
        return "android.os.SystemProperties"
    }
    return className
}

/**
 * 安全获取系统属性扩展方法
 */
fun HonorFrameworkUtils.getHonorSystemProperty(propertyName: String?, defValue: String?): String? {
    // result starts as defValue, so a thrown error leaves the default in place. A null returned by
    // the call replaces it with null.
    var result = defValue
    try {
        val startTime = System.currentTimeMillis()
        // The cast throws ClassCastException if the call returns a non-String. The catch below
        // then keeps defValue.
        result = invokeStaticMethod(
            resolveClassName("com.hihonor.android.os.SystemPropertiesEx"), "get",
            arrayOf(String::class.java, String::class.java),
            arrayOf(propertyName, defValue)
        ) as String?
        Log.d(
            TAG,
            "HonorFrameworkUtils getSystemProperty propertyName: $propertyName , $result, time: ${System.currentTimeMillis() - startTime}"
        )
    } catch (tr: Throwable) {
        // Catching Throwable also covers errors raised while loading or linking the resolved
        // class.
        tr.printStackTrace()
        Log.e(TAG, "HonorFrameworkUtils getSystemProperty propertyName: $propertyName e $tr")
    }
    return result
}

/**
 * 安全获取系统属性扩展方法
 */
fun HwFrameworkUtils.getHwSystemProperty(propertyName: String?, defValue: String?): String? {
    var result = defValue
    try {
        val startTime = System.currentTimeMillis()
        // The class name is built from DeviceUtils.emVendor, giving
        // "com.<vendor>.android.os.SystemPropertiesEx", with the same platform fallback if it
        // cannot be loaded.
        result = invokeStaticMethod(
            resolveClassName("com." + DeviceUtils.emVendor + ".android.os.SystemPropertiesEx"),
            "get",
            arrayOf(String::class.java, String::class.java),
            arrayOf(propertyName, defValue)
        ) as String?
        Log.d(
            TAG,
            "HwFrameworkUtils getSystemProperty propertyName: $propertyName , $result, time: ${System.currentTimeMillis() - startTime}"
        )
    } catch (tr: Throwable) {
        tr.printStackTrace()
        Log.e(TAG, "HwFrameworkUtils getSystemProperty propertyName: $propertyName e $tr")
    }
    return result
}
