/*
 * Contract for fetching battery configuration through a callback or a suspend call, each
 * defaulting to a new BatteryConfigRequest; only the suspend form can return null.
 */
package com.hihonor.batterycore.services.api

import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest

interface IBatteryServicesBaseApi {

    fun getAsyncBatteryConfig(
        request: BatteryConfigRequest? = BatteryConfigRequest(),
        callback: (BatteryConfigBean) -> Unit
    )

    suspend fun getSyncBatteryConfig(
        request: BatteryConfigRequest? = BatteryConfigRequest()
    ): BatteryConfigBean?
}
