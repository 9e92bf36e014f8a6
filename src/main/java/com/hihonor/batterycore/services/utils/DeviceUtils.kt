/*
 * Device facts read lazily from system properties, each computed once on first access. In
 * non-release builds, the model and the address property can be overridden through system
 * properties. Any override found is saved under MOCK_DATA_TRACK in shared preferences, so later
 * runs fall back to it when the property is unset.
 */
package com.hihonor.batterycore.services.utils

import android.os.Build

import com.hihonor.servicecore.utils.Logger
import com.hihonor.servicecore.utils.config.BuildConfigEx

private const val NEW_MODE = 1
private const val OLD_MODE = 2
private const val EXCEPTION_MODE = -1

const val DEVICE_CHARACTER = "ro.build.characteristics"
val IS_TABLET: Boolean by lazy {
    "tablet" == HonorFrameworkUtil.getSystemProperty(DEVICE_CHARACTER, "")
}

val EV: String by lazy {
    val isRelease =
        BuildConfigEx.isRelease()
    // Release builds always get an empty string.
    if (isRelease) "" else {
        val dataAddress: String =
            HonorFrameworkUtil.getSystemProperty("batteryServices.address", null)
                ?: ""
        // With no property set, the last saved value is used, or an empty string if nothing was
        // saved.
        return@lazy if (dataAddress.isEmpty()) {
            val spAddress = SharePrefUtil.getString("MOCK_DATA_TRACK", "batteryServices.address", "")
                ?: ""
            L.d("EV->get dataAddress from sp")
            spAddress
        } else {
            SharePrefUtil.save("MOCK_DATA_TRACK", "batteryServices.address", dataAddress)
            dataAddress
        }
    }
}


//获取手机制造商, 如：HONOR
val BRAND: String by lazy {
    HonorFrameworkUtil.getSystemProperty(propertyName = "ro.product.brand")
        ?: ""
}

//获取手机型号，如：ELZ-AN00
val MODEL: String by lazy {
    // In release builds this is Build.MODEL. Otherwise the mock property wins, then the saved
    // value, then Build.MODEL.
    val mode = if (BuildConfigEx.isRelease()) {
        Build.MODEL
    } else {
        val model = HonorFrameworkUtil.getSystemProperty("mock.sc.product.model", null)
            ?: ""
        Logger.info("MODEL->get MODEL from system model:$model")
        if (model.isEmpty()) {
            (SharePrefUtil.getString("MOCK_DATA_TRACK", "mock.sc.product.model", Build.MODEL)
                ?: Build.MODEL).also {
                L.d("MODEL->get MODEL from sp model:$it")
            }
        } else {
            SharePrefUtil.save("MOCK_DATA_TRACK", "mock.sc.product.model", model)
            model
        }
    }
    L.i("MODEL->get MODEL end model:$mode")
    mode
}

//获取magicUi版本号，如：100
val MAGIC_UI_VERSION: String by lazy {
    HonorFrameworkUtil.getSystemProperty(propertyName = "ro.build.version.magic")
        ?: ""
}

fun isTablet(): Boolean = IS_TABLET

//获取设备类型，如：平板：PAD, 手机：PHONE
val DEVICE_TYPE: String by lazy {
    if (isTablet()) {
        "PAD"
    } else {
        "PHONE"
    }
}
