/*
 * Dagger module that provides IGrsRepository as a singleton by building GrsRepositoryImpl by hand
 * and filling its fields through DataComponent.
 */
package com.hihonor.batterycore.grs.biz.data.di.module

import com.hihonor.batterycore.grs.biz.data.GrsRepositoryImpl
import com.hihonor.batterycore.grs.biz.data.di.component.DaggerDataComponent
import com.hihonor.batterycore.grs.biz.domain.reposity.IGrsRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class RepositoryModule {

    @Provides
    @Singleton
    fun provideRepository(): IGrsRepository {
        val repository = GrsRepositoryImpl()
        // A new DataComponent is created on each call, so its singleton scope covers just this
        // repository instance.
        val component = DaggerDataComponent.create()
        component.inject(repository)
        return repository
    }

}
