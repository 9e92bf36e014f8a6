/*
 * Singleton Dagger component that lists no modules and whose only method fills the injectable
 * fields of a BatteryServicesApi instance.
 */
package com.hihonor.batterycore.services.biz.config.presentation.di.component

import com.hihonor.batterycore.services.base.core.BatteryServicesApi

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component
interface BatteryConfigComponent {

    fun inject(batteryConfigApi: BatteryServicesApi)

}
