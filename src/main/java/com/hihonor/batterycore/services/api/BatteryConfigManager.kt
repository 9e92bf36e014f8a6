/*
 * Initialises the card SDK and builds IBatteryServicesBaseApi instances around the shared config
 * API held by BatteryServicesApi.
 */
package com.hihonor.batterycore.services.api

import android.app.Application
import com.hihonor.batterycore.services.base.core.BatteryServicesApi
import com.hihonor.batterycore.services.base.core.IBatteryConfigApi
import com.hihonor.batterycore.services.base.core.builder.CardsBaseApiConfig
import com.hihonor.batterycore.services.utils.initCardSDK

object BatteryConfigManager {
    /**
     * Resolved and cast once on first use; the cast throws then if the supplied object is not an
     * IBatteryConfigApi.
     */
    private val batteryConfigApi: IBatteryConfigApi by lazy {
        BatteryServicesApi.instance.batteryConfigApi.get() as IBatteryConfigApi
    }

    fun getDefaultBatteryServices(): IBatteryServicesBaseApi {
        return CardsBaseApiConfig.Builder()
            .bindCardContentsCallApi(
                batteryConfigApi
            )
            .build()
    }

    fun initBaseApi(context: Application, env: String = "prd") {
        initCardSDK(context, env)
    }
}
