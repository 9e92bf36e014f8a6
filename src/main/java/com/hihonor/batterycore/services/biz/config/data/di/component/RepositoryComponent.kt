/*
 * Dagger component that injects members into an existing BatteryConfigUseCase; Dagger generates
 * its implementation class.
 */
package com.hihonor.batterycore.services.biz.config.data.di.component

import com.hihonor.batterycore.services.biz.config.domain.usecase.BatteryConfigUseCase
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component
interface RepositoryComponent {
    fun inject(useCase: BatteryConfigUseCase)
}
