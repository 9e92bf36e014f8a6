/*
 * Reads device system properties by reflection to tell the brand and to build a MagicUI version
 * string. When the object loads, it picks the properties class once: the vendor extension class if
 * it loads, else the platform one. Every string or int lookup calls that class's static get or
 * getInt and falls back to the caller's default on any Throwable. The version helpers build on
 * each other: getMagicUiVersionName uses the raw magic property's tag when it is set, or else
 * getVersionName, which gets its value from getMagicVersion.
 */
package com.hihonor.membercard.utils

import android.os.Build
import android.text.TextUtils

object DevicePropUtil {
    const val DEFAULT_CLASS_NAME_SYSTEMPROPERTIES: String =
        "android.os.SystemProperties"
    @JvmField
    val classnameSystemproperties: String =
        if (isClassAvailable("com.hihonor.android.os.SystemPropertiesEx")){
            "com.hihonor.android.os.SystemPropertiesEx"
        } else {
            "android.os.SystemProperties"
        }
    /**
     * Kotlin runs property initializers and init blocks in order, so the class name is already set
     * when it is logged here.
     */
    init {
        McLogUtils.logFormatted("DevicePropUtil", "class_name_systemproperties：  $classnameSystemproperties")
    }

    fun isHonor():Boolean{
        return getBrand() == "HONOR"
    }

    @JvmStatic
    fun getMagicUiVersionName():String{
        if (hasMagicVersion()) {
            // For example, a property value "A_8.0" gives the tag "8.0" and returns "MagicUI_8.0".
            return "MagicUI_${getMagicVersionTag()}"
        } else {
            return getVersionName()
        }
    }

    fun hasMagicVersion():Boolean{
        return try {
            !TextUtils.isEmpty(getSystemProperty("ro.build.version.magic", ""))
        }catch (e:Exception){
            McLogUtils.logValue(e)
            false
        }
    }

    @JvmStatic
    fun getBrand(): String{
        return getSystemProperty("ro.product.brand", "")
    }

    /**
     * 通过反射读取系统属性，失败时返回默认值
     * @return String
     */
    @JvmStatic
    fun getSystemProperty(propertyName: String, defValue: String):String{
        return try {
            // Calls the static get(String, String) by reflection; a null or non-String result
            // fails the cast and is caught, so defValue comes back.
            RefectUtils.invokeStaticMethod(
                classnameSystemproperties,
                "get",
                arrayOf(String::class.java, String::class.java),
                arrayOf(propertyName, defValue)
            ) as String
        }catch (e:Throwable){
            McLogUtils.logValue(e)
            defValue
        }
    }

    @JvmStatic
    fun isMagicUiSupported(): Boolean {
        // All three checks must pass; a missing API level property reads as 0, which makes this
        // false.
        return isHonor() && getSdkVersion() >= 31
                && getMagicApiLevel() >= 33
    }

    @JvmStatic
    fun isHonorBrandAndManufacturer(): Boolean {
        return getBrand() == "HONOR" && getManufacturer() == "HONOR"
    }
    /**
     * 获取sdk版本号
     */
    fun getSdkVersion():Int{
        return Build.VERSION.SDK_INT
    }

    fun getMagicVersion():String {
        try {
            val magicVersion = getSystemProperty("ro.build.version.magic", "")
            if (magicVersion.isNotEmpty()) {
                // A supported device keeps the raw value, while other devices may get the
                // "MagicUI_" prefix added.
                return if (isMagicUiSupported()) magicVersion else addMagicUiPrefix(magicVersion)
            }
        } catch (e: Exception) {
            McLogUtils.logValue(e)
        }
        // Returned when the property is empty or reading it threw.
        return "EmotionUI_1.6"
    }

    /**
     * 获取Magic版本号中"_"之后的部分
     * @return String
     */
    fun getVersionName():String{
        val version = getMagicVersion()
        return if (version != null) {
            if (version.contains("_")) {
                // Keeps only the second underscore-separated segment: "MagicUI_8.0" gives "8.0",
                // and "8.0" stays "8.0".
                version.trim().split("_")[1]
            } else {
                version.trim()
            }
        } else {
            ""
        }
    }
    fun getMagicApiLevel(): Int {
        return getSystemPropertyInt("ro.build.magic_api_level", 0)
    }

    fun addMagicUiPrefix(magicVersion: String): String {
        runCatching {
            // Adds the prefix only to a non-empty, unprefixed value that starts with a digit:
            // "8.0" becomes "MagicUI_8.0", while "A_8.0" is unchanged.
            if (!magicVersion.startsWith("MagicUI_") && magicVersion.isNotEmpty() && magicVersion.get(0).isDigit()) {
                return "MagicUI_$magicVersion"
            }
        }.getOrElse {
            return magicVersion
        }
        return magicVersion
    }

    fun getMagicVersionTag(): String {
        return try{
            val version =  getSystemProperty("ro.build.version.magic", "")
            if (version.contains("_")) {
                version.trim().split("_")[1]
            } else {
                version.trim()
            }
        }catch (e:Exception){
            McLogUtils.logValue(e)
            ""
        }
    }

    fun getManufacturer(): String{
        return getSystemProperty("ro.product.manufacturer", "")
    }

    fun getSystemPropertyInt(propertyName: String, defValue: Int): Int {
        return try {
            // Int's primitive type is passed so that reflection matches getInt(String, int), not a
            // boxed-Integer signature.
            RefectUtils.invokeStaticMethod(
                classnameSystemproperties,
                "getInt",
                arrayOf(String::class.java, Int::class.javaPrimitiveType),
                arrayOf(propertyName, defValue)
            ) as Int
        } catch (e: Throwable) {
            McLogUtils.logValue(e)
            defValue
        }
    }

    // 判断类是否存在
    fun isClassAvailable(className: String): Boolean {
        // Only ClassNotFoundException maps to false; other errors from loading the class
        // propagate.
        return try {
            Class.forName(className)
            true
        }catch (e: ClassNotFoundException){
            false
        }
    }
}
