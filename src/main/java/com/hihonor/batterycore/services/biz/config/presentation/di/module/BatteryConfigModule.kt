/*
 * Supplies a single IBatteryConfigApi. It builds BatteryConfigApiImpl and lets a newly created
 * use-case component inject the instance before returning it, so the lazy use case is set when the
 * API is first called.
 */
package com.hihonor.batterycore.services.biz.config.presentation.di.module

import com.hihonor.batterycore.services.base.core.IBatteryConfigApi
import com.hihonor.batterycore.services.biz.config.domain.di.component.DaggerUseCaseComponent
import com.hihonor.batterycore.services.biz.config.presentation.BatteryConfigApiImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class BatteryConfigModule {

    @Singleton
    @Provides
    fun provideBatteryConfigApi(): IBatteryConfigApi {
        return BatteryConfigApiImpl().apply {
            DaggerUseCaseComponent.create().inject(this)
        }
    }

}
