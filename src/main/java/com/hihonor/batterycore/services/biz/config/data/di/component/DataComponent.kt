/*
 * Dagger component that fills the injected members of a BatteryConfigRepositoryImpl created
 * elsewhere; RepositoryModule calls it.
 */
package com.hihonor.batterycore.services.biz.config.data.di.component

import com.hihonor.batterycore.services.biz.config.data.BatteryConfigRepositoryImpl
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
interface DataComponent {
    fun inject(repository: BatteryConfigRepositoryImpl)
}
