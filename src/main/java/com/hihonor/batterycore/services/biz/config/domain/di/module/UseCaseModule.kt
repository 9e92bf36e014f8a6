/*
 * Dagger module that provides one BatteryConfigUseCase per component, built by hand and then
 * filled by a fresh repository component.
 */
package com.hihonor.batterycore.services.biz.config.domain.di.module

import com.hihonor.batterycore.services.biz.config.data.di.component.DaggerRepositoryComponent
import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UseCaseModule {
    @Provides
    @Singleton
    fun provideUseCase(): BatteryConfigUseCase {
        val bcuc = BatteryConfigUseCase()
        // This runs before the return, so the use case is handed out with its injected fields
        // already set.
        DaggerRepositoryComponent.create().inject(bcuc)
        return bcuc
    }
}
