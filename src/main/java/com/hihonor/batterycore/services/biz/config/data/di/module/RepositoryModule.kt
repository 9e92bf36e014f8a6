/*
 * Dagger module that provides the repository interface by building BatteryConfigRepositoryImpl by
 * hand and then injecting it through a new DataComponent.
 */
package com.hihonor.batterycore.services.biz.config.data.di.module

import com.hihonor.batterycore.services.biz.config.data.BatteryConfigRepositoryImpl
import com.hihonor.batterycore.services.biz.config.data.di.component.DaggerDataComponent
import com.hihonor.batterycore.services.biz.config.domain.repository.IBatteryConfigRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {
        @Singleton
        @Provides
        fun provideRepository(): IBatteryConfigRepository {
            val bean = BatteryConfigRepositoryImpl()
            // Injection finishes before the return, so callers never receive the repository with
            // its injected fields unset.
            DaggerDataComponent.create().inject(bean)
            return bean
        }
}
