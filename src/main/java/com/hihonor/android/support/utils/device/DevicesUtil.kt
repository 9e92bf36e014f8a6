/*
 * Reads system properties by reflection and turns one into a major version number, falling back to
 * 0 when it is missing or not numeric; also checks the device manufacturer.
 */
package com.hihonor.android.support.utils.device

import android.os.Build
import android.util.Log
import com.hihonor.android.support.logservice.utils.AppLogUtils

/**
 * 获取手机魔法OS版本 数字
 */
fun getMagicVersionNum(): Int {
    return try {
        var version = getSystemProperty("ro.build.version.magic", "")
        version = version.replace(Regex("MAGICUI"), "")
        version = version.replace(Regex("MAGICOS"), "")
        version = version.replace(Regex("MagicOS"), "")
        version = version.replace("_", "").trim { it <= ' ' }
        // Only the part before the first dot counts: a stripped value "7.1.0" gives 7; an empty or
        // non-numeric value throws and yields 0.
        version.split(Regex("\\."))[0].toInt()
    } catch (e: Throwable) {
        0
    }
}


private fun getSystemProperty(propertyName: String, defValue: String): String {
    var result = defValue
    try {
        // Prefers the vendor properties class when it can be loaded, else the platform one; both
        // are called as static get(String, String).
        val c = if (isExsitOfClass("com.hihonor.android.os.SystemPropertiesEx")) {
            "com.hihonor.android.os.SystemPropertiesEx"
        } else {
            "android.os.SystemProperties"
        }
        val parameterTypes = arrayOf(String::class.java, String::class.java)
        val args = arrayOf<Any>(propertyName, defValue)
        result = AppLogUtils.invokeStaticFun(c, "get", parameterTypes, args) as String
    } catch (e: Throwable) {
        Log.e("getSystemProperty", e.toString())
    }
    return result
}

/**
 * 判断类是否存在
 */
private fun isExsitOfClass(className: String): Boolean {
    return try {
        Class.forName(className)
        true
    } catch (e: Throwable) {
        false
    }
}

//判断当前手机是否是荣耀手机
fun isHonorDevice(): Boolean {
    return "HONOR".equals(Build.MANUFACTURER, true)
}
