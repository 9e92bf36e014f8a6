/*
 * Room row holding one battery config per env, with the supported devices kept as a JSON string
 * that toModel turns back into the network-layer bean.
 */
package com.hihonor.batterycore.services.biz.config.data.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.utils.JsonUtils
import com.hihonor.batterycore.services.utils.L

/**
 * Battery Config
 */
@Entity(tableName = "batteryConfig")
data class BatteryConfigEntity(
    @PrimaryKey(autoGenerate = false)
    var env: String,
    var versionCode: String,
    var supportDevices: String? = null,
    val timeStamp: Long
) {
    fun toModel(): BatteryConfigBean {
        L.d("BatteryConfigEntity versionCode:$versionCode,timeStamp:${timeStamp}")
        // JsonUtils.json2DeviceConfigs parses the supportDevices JSON, while env and versionCode
        // pass through unchanged.
        return BatteryConfigBean(env, versionCode, JsonUtils.json2DeviceConfigs(supportDevices))
    }
}
