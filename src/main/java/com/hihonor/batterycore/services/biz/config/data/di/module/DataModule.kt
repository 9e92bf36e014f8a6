/*
 * Dagger module that supplies two config sources as singletons: a locally built preset service and
 * a Retrofit-backed cloud service.
 */
package com.hihonor.batterycore.services.biz.config.data.di.module

import com.hihonor.batterycore.services.base.network.DefaultNetworkApi
import com.hihonor.batterycore.services.biz.config.data.network.BatteryConfigRetrofitService
import com.hihonor.batterycore.services.biz.config.data.preset.BatteryConfigPresetService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {
    /**
     * Local Preset
     */
    @Singleton
    @Provides
    fun providePresetService(): BatteryConfigPresetService {
        return BatteryConfigPresetService()
    }

    /**
     * Cloud Data
     */
    @Singleton
    @Provides
    fun provideRetrofitService(): BatteryConfigRetrofitService {
        // Uses the shared Retrofit instance from DefaultNetworkApi, so requests use its base URL
        // and converters; create returns a proxy that implements the interface.
        return DefaultNetworkApi.instance.retrofit.get()
            .create(BatteryConfigRetrofitService::class.java)
    }
}
