/*
 * Adapts the DataModule retrofit service method to the Dagger Factory interface, so a component
 * can reach the service through a provider. Each get calls the module again, since this factory
 * keeps no instance itself.
 */
package com.hihonor.batterycore.services.biz.config.data.di.module;

import com.hihonor.batterycore.services.biz.config.data.network.BatteryConfigRetrofitService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DataModule_ProvideRetrofitServiceFactory implements Factory<BatteryConfigRetrofitService> {
  private final DataModule module;

  public DataModule_ProvideRetrofitServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public BatteryConfigRetrofitService get() {
    return provideRetrofitService(module);
  }

  public static DataModule_ProvideRetrofitServiceFactory create(DataModule module) {
    return new DataModule_ProvideRetrofitServiceFactory(module);
  }

  public static BatteryConfigRetrofitService provideRetrofitService(DataModule instance) {
    // If the module method returns null, this throws a NullPointerException rather than returning
    // it.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitService());
  }
}
