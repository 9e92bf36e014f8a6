/*
 * Wraps SPUtils and supplies globalContext to each call, so callers name only the preferences file
 * and the key. Two file names are defined here. deleteAll clears only those two files, so any
 * other file written through save keeps its data.
 */
package com.hihonor.batterycore.services.utils

import com.hihonor.servicecore.utils.SPUtils

object SharePrefUtil {
    /**
     * sp保存文件名
     */
    const val SAVE_BATTERY_SERVICE_FILE: String = "battery_services_sp"

    /**
     * mock数据sp保存文件名
     */
    const val MOCK_DATA_FILE: String = "MOCK_DATA_TRACK"

    //保存数据
    fun save(fileName: String, key: String, value: Any?) {
        SPUtils.putValue(globalContext, fileName, key, value)
    }

    //保存数据
    fun saveDatas(fileName: String, map: HashMap<String, Any?>) {
        SPUtils.putAllValues(globalContext, fileName, map)
    }

    //获取保存数据
    fun getString(fileName: String, key: String, defValue: String?): String? {
        return SPUtils.getStringValue(globalContext, fileName, key, defValue)
    }

    //获取保存数据
    fun getBoolean(fileName: String, key: String, defValue: Boolean): Boolean {
        return SPUtils.getBooleanValue(globalContext, fileName, key, defValue)
    }


    //获取保存数据
    fun getInt(fileName: String, key: String, defValue: Int): Int {
        return SPUtils.getIntValue(globalContext, fileName, key, defValue)
    }

    //获取保存数据
    fun getLong(fileName: String, key: String, defValue: Long): Long {
        return SPUtils.getLongValue(globalContext, fileName, key, defValue)
    }

    fun getAll(fileName: String): Map<String, *> {
        // The !! turns a null result from SPUtils.getAll into a NullPointerException at this
        // point.
        return SPUtils.getAll(globalContext, fileName)!!
    }

    //删除保存数据
    fun delete(fileName: String, key: String) {
        SPUtils.removeKey(globalContext, fileName, key)
    }


    //查询数据是否存在
    fun contains(fileName: String, key: String): Boolean {
        return SPUtils.containsKey(globalContext, fileName, key)
    }

    //删除所有数据
    fun deleteAll() {
        SPUtils.clearFile(globalContext, SAVE_BATTERY_SERVICE_FILE)
        SPUtils.clearFile(globalContext, MOCK_DATA_FILE)
    }


}
