/*
 * Dagger singleton-scoped component whose one method fills the injectable fields of a GrsUserCase.
 */
package com.hihonor.batterycore.grs.biz.data.di.component

import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
internal interface RepositoryComponent {
    fun inject(useCase: GrsUserCase)
}
