/*
 * Collects device facts through lazy properties, so each is read once per process. The facts are
 * brand, model, UI version strings, phone or tablet type, theme type, a numeric API level and two
 * debug service addresses. Values come from system properties via HnFrameworkUtils, from
 * android.os.Build and from string resources of an extension package. Each read falls back to a
 * default instead of throwing. The API level decides isLowMagicVersion, which picks the brand
 * fallback, the property behind magicEmuiUiVersion and whether perfectionTheme can be true.
 */
package com.hihonor.servicecore.utils

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.hihonor.servicecore.utils.config.BuildConfigEx
import com.hihonor.servicecore.utils.config.serviceCoreGlobalContext

object DeviceUtils {
    private const val TAG = "DeviceUtils"

    object EQUIPMENTTYPE {

    }

    val zeroSize = intArrayOf(0, 0)

    /**
     * Built on first use from readVendor's result. Because readVendor returns a fixed name on
     * failure, a class name is produced even when the resource lookup fails.
     */
    val resourcesExClassName: String by lazy { "com.${emVendor}.android.content.res.ResourcesEx" }

    /**
     * Returns an empty string in builds where isSSLSafeInRelease is true. Otherwise a non-empty
     * system property wins and is stored under MOCK_DATA so later runs can reuse it. With the
     * property empty, the stored value is used, and a null from storage yields an empty string.
     * The result stays fixed for the life of the process.
     */
    val serviceCenterAddress: String by lazy {
        var mockUrl = ""
        if (!BuildConfigEx.isSSLSafeInRelease()) {
            val readUrl = HnFrameworkUtils.getSystemProperty(
                propertyName = "servicecenter.address", null
            ).orEmpty()
            Logger.debug(
                TAG,
                "servicecenter.address systemPropertiesGet:$readUrl"
            )
            if (readUrl.isEmpty()) {
                mockUrl = SPUtils.getStringValue(
                    serviceCoreGlobalContext,
                    "MOCK_DATA",
                    "servicecenter.address",
                    ""
                ) ?: return@lazy mockUrl
            } else {
                mockUrl = readUrl
                SPUtils.putValue(
                    serviceCoreGlobalContext,
                    "MOCK_DATA",
                    "servicecenter.address",
                    readUrl
                )
            }
        }
        return@lazy mockUrl
    }

    /**
     * Same lookup and persistence as serviceCenterAddress, but for the track-event property and
     * the MOCK_TRACK store.
     */
    val trackEventAddress: String by lazy {
        var mockUrl = ""
        if (!BuildConfigEx.isSSLSafeInRelease()) {
            val readUrl = HnFrameworkUtils.getSystemProperty(
                propertyName = "servicecenter.trackEvent.address", null
            ).orEmpty()
            Logger.debug(
                TAG,
                "servicecenter.trackEvent.address systemPropertiesGet:$readUrl"
            )
            if (readUrl.isEmpty()) {
                mockUrl = SPUtils.getStringValue(
                    serviceCoreGlobalContext,
                    "MOCK_TRACK",
                    "servicecenter.trackEvent.address",
                    ""
                ) ?: return@lazy mockUrl
            } else {
                mockUrl = readUrl
                SPUtils.putValue(
                    serviceCoreGlobalContext,
                    "MOCK_TRACK",
                    "servicecenter.trackEvent.address",
                    readUrl
                )
            }
        }
        return@lazy mockUrl
    }

    fun isTablet(): Boolean {
        // Only an exact value of tablet counts; a missing property reads as an empty string and
        // gives false.
        val type = HnFrameworkUtils.getSystemProperty("ro.build.characteristics", "")
        return "tablet" == type
    }

    private fun readBrand(): String = try {
        val context = serviceCoreGlobalContext
        val resource = context.resources
        // When the resource is absent, getIdentifier returns 0 and getString throws, which the
        // catch turns into an empty brand.
        val id = resource.getIdentifier("BRAND", "string", "androidhwext")
        val brandStr = resource.getString(id)
        Log.i("initBrandEx", "initBrand ,brandStr = $brandStr")
        brandStr
    } catch (exception: Throwable) {
        Log.w("initBrandEx", "initBrand error" + exception.message)
        ""
    }

    private fun readVendor(): String = try {
        val context = serviceCoreGlobalContext
        val resource = context.resources
        val id = resource.getIdentifier("VENDOR", "string", "androidhwext")
        val vendorStr = resource.getString(id)
        Log.i("initVendorEx", "initVendor,vendorStr = $vendorStr")
        vendorStr
    } catch (e: Throwable) {
        Log.w("initVendorEx", "initVendor error" + e.message)
        "hihonor"
    }

    // 低版本magic上属性为空时回退到Build.BRAND
    val brand: String by lazy {
        val brandStr = HnFrameworkUtils.getSystemProperty("ro.product.brand").orEmpty()
        // On newer versions an empty property stays empty rather than falling back.
        if (isLowMagicVersion() && brandStr.isEmpty()) Build.BRAND else brandStr
    }

    val model: String by lazy { Build.MODEL ?: "" }

    val magicUiVersion: String by lazy { Build.DISPLAY ?: "" }

    val magicEmuiUiVersion: String by lazy {
        if (isLowMagicVersion()) {
            HnFrameworkUtils.getSystemProperty("ro.build.version.emui") ?: ""
        } else {
            HnFrameworkUtils.getSystemProperty("ro.build.version.magic") ?: ""
        }
    }

    val deviceType: String by lazy {
        if (isTablet()) {
            "PAD"
        } else {
            "PHONE"
        }
    }

    /**
     * 获取当前主题
     */
    fun getThemeType(): Int = try {
        val themeTypeClass = resourcesExClassName
        val beginTime = System.currentTimeMillis()
        // Any failure, including a non-Int result failing the cast, is caught and reported as -2.
        val method = invokeStaticMethod(themeTypeClass, "getThemeType", arrayOf<Class<*>>(), arrayOf<Any>())
        val themeType = method as Int
        val endTime = System.currentTimeMillis()
        Log.d("themeType", "getThemeType themeType = $themeType, time = ${endTime - beginTime}")
        themeType
    } catch (e: Throwable) {
        Log.e("themeType", "getThemeType Error: $e")
        -2
    }

    /**
     * 获取magic特有的主题
     */
    fun getThemeTypeIntValue(themeType: String) = try {
        val themeTypeClass = resourcesExClassName
        val beginTime = System.currentTimeMillis()
        // -1 is both the default for a missing field and the error result.
        val value = getStaticIntField(themeTypeClass, themeType, -1)
        val endTime = System.currentTimeMillis()
        Log.d("themeType", "getThemeTypeIntValue value = $value, time = ${endTime - beginTime}")
        value
    } catch (e: Throwable) {
        Log.e("themeType", "getThemeTypeIntValue Error: $e")
        -1
    }

    /**
     * getThemeType fails with -2 and getThemeTypeIntValue fails with -1, so when both lookups fail
     * the comparison is -2 against -1 and gives false.
     */
    private fun isPerfectionTheme(): Boolean {
        //匹配精致主题的标志ID
        return isLowMagicVersion().not() && getThemeType() == getThemeTypeIntValue("THEME_TYPE_ZHIZHEN")
    }

    val perfectionTheme: Boolean by lazy { isPerfectionTheme() }

    val magicApiLevel: Int by lazy {
        try {
            val apiLevel = magicApiVersion
            Log.i(TAG, "APIlevel : $apiLevel ")
            if (!TextUtils.isEmpty(apiLevel)) {
                // For example "35" gives 35, while a blank property gives 1 and a non-numeric one
                // throws NumberFormatException and also gives 1.
                Integer.parseInt(apiLevel)
            } else {
                1
            }
        } catch (e: Exception) {
            Log.e(TAG, "DeviceUtils get magicApiVersion error ${e.message}")
            1
        }
    }

    /**
     * Failures default magicApiLevel to 1, so a missing or unreadable level counts as low (1 <
     * 33).
     */
    private val lowMagicVersion by lazy { magicApiLevel < 33 }

    fun isLowMagicVersion() = lowMagicVersion

    val magicApiVersion: String by lazy {
        HnFrameworkUtils.getSystemProperty(
            propertyName = "ro.build.magic_api_level",
            defValue = ""
        ) ?: ""
    }

    private val emBrand by lazy { readBrand() }
    val emVendor: String? by lazy { readVendor() }
}
