/*
 * Adapts the DataModule preset service method to the Dagger Factory interface, so a component can
 * reach the service through a provider. Every get calls the module again, and caching comes only
 * from the component's wrapper.
 */
package com.hihonor.batterycore.services.biz.config.data.di.module;

import com.hihonor.batterycore.services.biz.config.data.preset.BatteryConfigPresetService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DataModule_ProvidePresetServiceFactory implements Factory<BatteryConfigPresetService> {
  private final DataModule module;

  public DataModule_ProvidePresetServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public BatteryConfigPresetService get() {
    return providePresetService(module);
  }

  public static DataModule_ProvidePresetServiceFactory create(DataModule module) {
    return new DataModule_ProvidePresetServiceFactory(module);
  }

  public static BatteryConfigPresetService providePresetService(DataModule instance) {
    // A null result from the module method is rejected here with a NullPointerException, not
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.providePresetService());
  }
}
