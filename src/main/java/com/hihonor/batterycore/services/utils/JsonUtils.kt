/*
 * Parses battery and device configuration JSON into bean objects through MoshiUtils. Null or empty
 * input returns null without parsing, and any Throwable during parsing is logged and also yields
 * null.
 */
package com.hihonor.batterycore.services.utils

import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.DeviceConfigBean
import com.hihonor.servicecore.utils.MoshiUtils
import com.squareup.moshi.Types

object JsonUtils {

    private const val LOG_TAG = "JsonUtils"

    /**
     * json字符串转电量管理Beans对象
     */
    fun json2BatteryConfig(string: String?): BatteryConfigBean? = if (string.isNullOrEmpty()) {
        // string为空，直接返回
        null
    } else {
        try {
            MoshiUtils.fromJson(string, BatteryConfigBean::class.java)
        } catch (t: Throwable) {
            L.e(LOG_TAG, t)
            null
        }
    }

    /**
     * json数组字符串转设备配置Beans数组类
     */
    fun json2DeviceConfigs(listJsonStr: String?): List<DeviceConfigBean>? {
        return if (listJsonStr.isNullOrEmpty()) {
            null
        } else {
            try {
                // Builds the List<DeviceConfigBean> type so Moshi knows the element type despite
                // generic erasure.
                val parameterizedType =
                    Types.newParameterizedType(List::class.java, DeviceConfigBean::class.java)

                // A null parse result becomes an empty list, so null from this method means only
                // empty input or a failure.
                return MoshiUtils.fromJson<List<DeviceConfigBean>>(listJsonStr, parameterizedType)
                    ?: mutableListOf<DeviceConfigBean>()
            } catch (t: Throwable) {
                L.e(LOG_TAG, t)
                null
            }
        }
    }
}
