/*
 * Dagger module that supplies one GrsPresetService per installing component, built with its
 * no-argument constructor.
 */
package com.hihonor.batterycore.grs.biz.data.di.module

import com.hihonor.batterycore.grs.biz.data.preset.GrsPresetService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
internal class DataModule {
    @Provides
    @Singleton
    fun providePresetService(): GrsPresetService {
        return GrsPresetService()
    }
}
