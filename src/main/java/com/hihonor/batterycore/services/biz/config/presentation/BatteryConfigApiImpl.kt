/*
 * Answers battery config requests. It stamps the request path from the global SDK environment,
 * passes the request to the lazily injected use case, and unwraps the use case's result. Local and
 * remote success both return their data. An error returns a default-constructed bean, so callers
 * get an empty bean rather than an exception.
 */
package com.hihonor.batterycore.services.biz.config.presentation

import com.hihonor.batterycore.services.api.annotations.SDKEnv
import com.hihonor.batterycore.services.base.core.IBatteryConfigApi
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest
import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase
import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.globalSDKEnv

import dagger.Lazy

import javax.inject.Inject

class BatteryConfigApiImpl : IBatteryConfigApi {

    companion object {
        private const val TAG = "BatteryConfigApiImpl"
    }

    /**
     * Lazy delays creating the use case until the first get(). The field is filled by the
     * injection in BatteryConfigModule, so an instance built without that injection throws when
     * the field is read.
     */
    @Inject
    lateinit var batteryConfigUseCase: Lazy<BatteryConfigUseCase>

    override suspend fun getSyncBatteryConfig(request: BatteryConfigRequest): BatteryConfigBean {

        request.apply {
            // This replaces any path the caller set. Reading globalSDKEnv throws unless
            // initCardSDK has already run.
            pathContent = SDKEnv.toRequestPath(globalSDKEnv)
        }

        L.i("$TAG->getSyncBatteryConfig->start->pathContent:%s", request.pathContent)

        val result = batteryConfigUseCase.get().getSyncBatteryConfig(request)

        L.d("$TAG->getSyncBatteryConfig->end->result:%s", result)

        return when (result) {
            is BatteryConfigUseCase.Result.LocalSuccess -> {
                result.data
            }

            is BatteryConfigUseCase.Result.RemoteSuccess -> {
                result.data
            }

            is BatteryConfigUseCase.Result.Error -> {
                BatteryConfigBean()
            }
        }
    }

}
