/*
 * Keeps one instance, created on first access through Helper, and lets Dagger fill its battery
 * configuration API, wrapped in Lazy so the implementation is built only on the first get().
 */
package com.hihonor.batterycore.services.base.core

import com.hihonor.batterycore.services.biz.config.presentation.di.component.DaggerBatteryConfigComponent
import dagger.Lazy
import javax.inject.Inject

/**
 * <p>
 *     根据提供的接口获取对应的api实现类
 * <p/>
 */
class BatteryServicesApi private constructor() {

    companion object {
        val instance: BatteryServicesApi
            get() = Helper.instance
    }

    object Helper {
        val instance = BatteryServicesApi()
    }

    init {
        // Injection runs in init so batteryConfigApi is set before any caller can reach the
        // instance.
        DaggerBatteryConfigComponent.create().inject(this)
    }

    /**
     * 电池配置服务接口
     */
    @Inject
    lateinit var batteryConfigApi: Lazy<IBatteryConfigApi>
}
