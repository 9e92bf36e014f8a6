/*
 * Holds fully qualified names of vendor extension classes, each built by putting
 * DeviceUtils.emVendor into a package path, and reads string system properties by reflection. The
 * names are mutable vars set in declaration order, so a name built from another one copies the
 * value its base had at that moment. The init block checks whether the vendor SystemPropertiesEx
 * class loads and, if not, switches systemPropertiesClass to android.os.SystemProperties, which
 * getSystemProperty then calls through invokeStaticMethod.
 */
package com.hihonor.servicecore.utils

import android.util.Log

/**
 * 框架层依赖的非标框架类信息与方法
 */
object HnFrameworkUtils {

    private const val TAG = "HnFrameworkUtils"
    /**
     * WMS
     */
    var windowManagerExClass: String = "com.${DeviceUtils.emVendor}.android.view.WindowManagerEx"
    /**
     * The $ joins a nested-class binary name in the form Class.forName expects, giving
     * windowManagerExClass followed by $LayoutParamsEx. The value is copied when this line runs,
     * so reassigning windowManagerExClass later leaves it unchanged.
     */
    var layoutParamsExClass: String = "$windowManagerExClass\$LayoutParamsEx"

    var displaySideRegionExClass: String = "com.${DeviceUtils.emVendor}.android.view.DisplaySideRegionEx"

    var wallpaperManagerExClass: String = "com.${DeviceUtils.emVendor}.android.app.WallpaperManagerEx"

    /**
     * AMS
     */
    var intentExClass: String = "com.${DeviceUtils.emVendor}.android.content.IntentExEx"

    @JvmStatic
    val usageStatsExClass: String = "com.${DeviceUtils.emVendor}.android.app.usage.UsageStatsEx"
    var multiWindowExClass: String = "com.${DeviceUtils.emVendor}.android.app.HwMultiWindowEx"

    var hwFoldScreenManagerExClass: String = "com.${DeviceUtils.emVendor}.android.fsm.HwFoldScreenManagerEx"
    var foldScreenManagerExClass: String = "com.${DeviceUtils.emVendor}.android.fsm.FoldScreenManagerEx"

    var activityManagerExClass: String = "com.${DeviceUtils.emVendor}.android.app.ActivityManagerEx"

    /// setting
    var settingsExClass: String = "com.${DeviceUtils.emVendor}.android.provider.SettingsEx"
    var secureSettingsExClass: String = "$settingsExClass\$Secure"


    // 系统属性
    var systemPropertiesClass: String =
        "com.${DeviceUtils.emVendor}.android.os.SystemPropertiesEx"

    /**
     * This block must stay below the systemPropertiesClass declaration, because property
     * initialisers and init blocks run in text order.
     */
    init {
        // 厂商扩展类不存在时回退到系统的 SystemProperties
        try {
            Class.forName(systemPropertiesClass)
        } catch (e: ClassNotFoundException) {
            Logger.logThrowable(TAG, e)
            systemPropertiesClass = "android.os.SystemProperties"
        }
    }

    var packageManagerExClass: String = "com.${DeviceUtils.emVendor}.android.app.PackageManagerEx"

    var appWidgetManagerExClass: String =
        "com.${DeviceUtils.emVendor}.android.appwidget.AppWidgetManagerEx"

    var appWidgetHostExClass: String =
        "com.${DeviceUtils.emVendor}.android.appwidget.AppWidgetHostEx"

    /**
     * get system property
     */
    fun getSystemProperty(propertyName: String?, defValue: String? = null): String? {
        // Starts as defValue, so any failure further down returns the default.
        var result: String? = defValue
        try {
            val startTime = System.currentTimeMillis()
            // Calls the static get(String, String) of systemPropertiesClass. The cast lets a null
            // result through, but a non-String result throws and is caught below.
            result = invokeStaticMethod(
                systemPropertiesClass,
                "get",
                arrayOf(String::class.java, String::class.java),
                propertyName,
                defValue
            ) as String?
            val endTime = System.currentTimeMillis()
            // Logs the name, the value and the elapsed milliseconds at debug level.
            Log.d(
                TAG, String.format(
                    "getSystemProperty propertyName:%s , %s, time:%s", propertyName, result,
                    (endTime - startTime)
                )
            )
        } catch (e: Throwable) {
            // Every Throwable, including lookup and cast failures, is logged without its stack,
            // and result keeps defValue.
            Log.e(TAG, String.format("getSystemProperty propertyName:%s", propertyName))
        }
        return result
    }

    interface ScreenInitCallback {

    }

    interface ScreenRotationCallback {

    }

    interface ScreenWindowInsetsCallback {

    }

}
