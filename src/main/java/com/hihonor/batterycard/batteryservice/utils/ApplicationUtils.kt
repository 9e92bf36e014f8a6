/*
 * Reads an integer flag from another installed package's manifest meta-data and returns it, with
 * -1 meaning the value could not be read.
 */
package com.hihonor.batterycard.batteryservice.utils

import android.content.pm.PackageManager
import com.hihonor.batterycard.batteryservice.globalContext
import com.hihonor.servicecore.utils.LogUtils

object ApplicationUtils {

    fun getBatteryDetailVersion(): Int {
        val supportBatteryDetail: Int = try {
            val manager: PackageManager = globalContext.packageManager
            run {
                val applicationInfo = manager.getApplicationInfo(
                        "com.hihonor.magichome",
                        PackageManager.GET_META_DATA
                )
                // A missing key yields Bundle's default 0, while an absent meta-data block leaves
                // metaData null, so the exception lands in the catch and gives -1.
                applicationInfo.metaData.getInt("support_battery_detail")
            }
        } catch (throwable: Throwable) {
            LogUtils.error("getBatteryDetailVersion mata-data: " + throwable.message)
            -1
        }
        LogUtils.info("get supportBatteryDetail mata-data: $supportBatteryDetail")
        return supportBatteryDetail
    }

}
