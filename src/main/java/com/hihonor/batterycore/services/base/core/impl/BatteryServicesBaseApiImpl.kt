/*
 * Fetches battery config through the request API held by the builder, either as a suspend call or
 * as a callback run on the IO dispatcher. Without a request API, both paths log an error and
 * return a default BatteryConfigBean. A null request is replaced by a default
 * BatteryConfigRequest.
 */
package com.hihonor.batterycore.services.base.core.impl

import com.hihonor.batterycore.services.api.IBatteryServicesBaseApi
import com.hihonor.batterycore.services.base.core.IBatteryConfigApi
import com.hihonor.batterycore.services.base.core.builder.CardsBaseApiConfig
import com.hihonor.batterycore.services.biz.config.data.network.model.bean.BatteryConfigBean
import com.hihonor.batterycore.services.biz.config.data.network.model.requset.BatteryConfigRequest
import com.hihonor.batterycore.services.utils.L
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BatteryServicesBaseApiImpl(private val builder : CardsBaseApiConfig.Builder) : IBatteryServicesBaseApi{

    companion object {
        const val TAG = "BatteryServicesBaseApiImpl"
    }
    override fun getAsyncBatteryConfig(
        request: BatteryConfigRequest?,
        callback: (data: BatteryConfigBean) -> Unit
    ) {
        // A fresh scope is made per call and its job is discarded, so the work cannot be cancelled
        // here and the callback runs on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            callback(getSyncBatteryConfig(request))
        }
    }

    override suspend fun getSyncBatteryConfig(request: BatteryConfigRequest?): BatteryConfigBean {
        // Read on every call, so the API currently on the builder is used.
        val api: IBatteryConfigApi? = builder.requestCallApi
        return if (api == null){
            L.e("$TAG->getSyncBatteryConfig has not api")
            BatteryConfigBean()
        }else{
            api.getSyncBatteryConfig(request ?: BatteryConfigRequest())
        }
    }
}
