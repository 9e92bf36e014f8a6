/*
 * Caches the latest battery reading for each device MAC in an MMKV store, as JSON of
 * BatteryPercent. Writes pass through a validity and age filter, while reads return whatever was
 * last stored, or null.
 */
package com.hihonor.batterycard.batteryservice.spp

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.hihonor.batterycard.batteryservice.L
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent
import com.tencent.mmkv.MMKV

/**
 * 数据仓库
 */
object SppRepository {
    private const val MMKV_TAG = "spp_battery"

    private const val BATTERY_INVALID_VAL = -1

    private const val IDX_LEFT = 0

    private const val IDX_RIGHT = 1

    private const val IDX_BOX = 2

    private const val BATTERY_UNSUPPORT_VAL = 255
    private const val BATTER_CHARGING_STATE = 0b01

    // 取值范围前20min
    private const val VALID_TIME_DIFF_VAL = 1200000L

    /**
     * Single-process MMKV instance under MMKV_TAG, opened on first access.
     */
    private val mmkvInstance: MMKV by lazy {
        MMKV.mmkvWithID(MMKV_TAG, MMKV.SINGLE_PROCESS_MODE)
    }

    /**
     * Returns JSON to store, or null to keep the previous entry. percents must hold at least three
     * entries, read as left, right and box, and at least one must differ from -1. A zero timestamp
     * is replaced by the current time, which changes the caller's object. Example: a timestamp 5
     * min old gives a difference of 300000, below 1200000, so it is saved. A 25-min-old one gives
     * 1500000 and a future one gives a negative difference, and both are dropped.
     */
    private fun getValidBatteryPercent(batteryPercent: BatteryPercent): String? {
        var batteryJson: String? = null
        val percents = batteryPercent.percents
        // 左、右、盒电量全部无效时不保存
        if (percents != null && (percents[IDX_LEFT] != BATTERY_INVALID_VAL
                || percents[IDX_RIGHT] != BATTERY_INVALID_VAL
                || percents[IDX_BOX] != BATTERY_INVALID_VAL)
        ) {
            if (batteryPercent.timestamp == 0L) {
                // 记录当前时间
                batteryPercent.timestamp = System.currentTimeMillis()
                return JSON.toJSONString(batteryPercent)
            }
            // 仅保存20min内的电量
            val timeDiff = System.currentTimeMillis() - batteryPercent.timestamp
            if (timeDiff in 0L until VALID_TIME_DIFF_VAL) {
                batteryJson = JSON.toJSONString(batteryPercent)
            }
        }
        return batteryJson
    }

    /**
     * Returns null when nothing is stored for this MAC; stored readings are not age-checked on
     * read.
     */
    fun getSppBatteryFromMMKV(mac: String): BatteryPercent? {
        var batteryPercent: BatteryPercent? = null
        val batteryJson = mmkvInstance.getString(mac, null)
        if (!TextUtils.isEmpty(batteryJson)) {
            batteryPercent = JSON.parseObject(batteryJson, BatteryPercent::class.java)
            L.i("getSppBatteryFromMMKV batteryJson = $batteryJson")
        }
        return batteryPercent
    }

    fun setSppBatteryFromMMKV(mac: String, batteryPercent: BatteryPercent) {
        val batteryJson = getValidBatteryPercent(batteryPercent)
        if (batteryJson != null) {
            L.i("setSppBatteryFromMMKV batteryJson = $batteryJson")
            mmkvInstance.putString(mac, batteryJson)
        }
    }
}
