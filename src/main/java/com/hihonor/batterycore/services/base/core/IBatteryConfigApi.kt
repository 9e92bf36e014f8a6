/*
 * Declares one suspending call that turns a battery configuration request into a configuration
 * bean, so callers must invoke it from a coroutine.
 */
package com.hihonor.batterycore.services.base.core

import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest

/**
 * <p>
 *     同步电池配置接口类
 * </P>
 */
interface IBatteryConfigApi {
    suspend fun getSyncBatteryConfig(request: BatteryConfigRequest): BatteryConfigBean
}
