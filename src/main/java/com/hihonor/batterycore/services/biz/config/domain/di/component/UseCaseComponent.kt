/*
 * Dagger singleton component that injects dependencies into the BatteryConfigApiImpl instances
 * passed to inject.
 */
package com.hihonor.batterycore.services.biz.config.domain.di.component

import com.hihonor.batterycore.services.biz.config.presentation.BatteryConfigApiImpl
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
interface UseCaseComponent {
    fun inject(api: BatteryConfigApiImpl)
}
