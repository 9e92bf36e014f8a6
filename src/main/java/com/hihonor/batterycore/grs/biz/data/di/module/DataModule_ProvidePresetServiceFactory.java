/*
 * Adapts DataModule.providePresetService to Dagger's Factory interface: get calls the module
 * method anew each time with no caching, which is left to a wrapping DoubleCheck.
 */
package com.hihonor.batterycore.grs.biz.data.di.module;

import com.hihonor.batterycore.grs.biz.data.preset.GrsPresetService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DataModule_ProvidePresetServiceFactory implements Factory<GrsPresetService> {
  private final DataModule module;

  public DataModule_ProvidePresetServiceFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public GrsPresetService get() {
    return providePresetService(module);
  }

  public static DataModule_ProvidePresetServiceFactory create(DataModule module) {
    return new DataModule_ProvidePresetServiceFactory(module);
  }

  public static GrsPresetService providePresetService(DataModule instance) {
    // A null return from the module method throws NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providePresetService());
  }
}
