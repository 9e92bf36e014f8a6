/*
 * Declares the data operations for battery configuration: fetching from an operations endpoint
 * with a BatteryConfigRequest and from a content center endpoint, reading the local preset JSON
 * for an environment, and storing, querying and deleting BatteryConfigEntity records.
 */
package com.hihonor.batterycore.services.biz.config.domain.repository

import com.hihonor.batterycore.services.biz.config.data.database.model.BatteryConfigEntity
import com.hihonor.batterycore.services.biz.config.data.network.model.ResponseTemplate
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest
import retrofit2.Response

/**
 * Every member suspends, so calls need a coroutine. Query and delete take an env, which scopes
 * stored configs by environment.
 */
interface IBatteryConfigRepository {
    /**
     * 获取电量配置的运营远程数据
     */
    suspend fun getOperationRemoteBatteryConfig(request: BatteryConfigRequest): ResponseTemplate<BatteryConfigBean>?

    /**
     * 获取电量配置的内容中心远程数据
     */
    suspend fun getContentRemoteBatteryConfig(): Response<BatteryConfigBean>?

    /**
     * 获取电量配置的本地预置JSON文件内容
     */
    suspend fun getPresetBatteryConfig(env: String): String?

    /**
     * 持久化电量配置
     */
    suspend fun insertBatteryConfig(entity: BatteryConfigEntity)

    /**
     * 查询电量配置
     */
    suspend fun queryBatteryConfigs(env: String): List<BatteryConfigEntity>?

    /**
     * 删除所有电量配置
     */
    suspend fun deleteAllBatteryConfigs(env: String)
}
