/*
 * Dagger singleton component whose inject methods fill the @Inject members of a
 * GrsLocalDataService or GrsManagerService instance passed in.
 */
package com.hihonor.batterycore.grs.biz.domain.di.component

import com.hihonor.batterycore.grs.biz.prestation.manager.GrsLocalDataService
import com.hihonor.batterycore.grs.biz.prestation.manager.GrsManagerService
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
interface UseCaseComponent {

    fun inject(api: GrsLocalDataService)
    fun inject(api: GrsManagerService)
}
