/*
 * Provides a singleton-scoped GrsUserCase, built directly and then injected by a new
 * DaggerRepositoryComponent before being returned.
 */
package com.hihonor.batterycore.grs.biz.domain.di.module

import com.hihonor.batterycore.grs.biz.data.di.component.DaggerRepositoryComponent
import com.hihonor.batterycore.grs.biz.domain.usecase.GrsUserCase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UseCaseModule {

    @Provides
    @Singleton
    fun provideUseCase(): GrsUserCase {
        val guc = GrsUserCase()
        DaggerRepositoryComponent.create().inject(guc)
        return guc
    }
}
