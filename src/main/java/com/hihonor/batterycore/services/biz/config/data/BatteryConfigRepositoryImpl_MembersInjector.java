/*
 * Dagger members injector that fills the two Lazy service fields of a BatteryConfigRepositoryImpl
 * that already exists. injectMembers wraps each provider in DoubleCheck.lazy and assigns the
 * result through the static inject methods, which generated code can also call on their own.
 * Neither service is created during injection; each is obtained from its provider on the first get
 * of its Lazy.
 */
package com.hihonor.batterycore.services.biz.config.data;

import com.hihonor.batterycore.services.biz.config.data.network.BatteryConfigRetrofitService;
import com.hihonor.batterycore.services.biz.config.data.preset.BatteryConfigPresetService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the preset and retrofit service fields of an existing BatteryConfigRepositoryImpl.
 */
@DaggerGenerated
public final class BatteryConfigRepositoryImpl_MembersInjector implements MembersInjector<BatteryConfigRepositoryImpl> {
  private final Provider<BatteryConfigPresetService> batteryConfigPresetServiceProvider;

  private final Provider<BatteryConfigRetrofitService> batteryConfigRetrofitServiceProvider;

  public BatteryConfigRepositoryImpl_MembersInjector(
      Provider<BatteryConfigPresetService> batteryConfigPresetServiceProvider,
      Provider<BatteryConfigRetrofitService> batteryConfigRetrofitServiceProvider) {
    this.batteryConfigPresetServiceProvider = batteryConfigPresetServiceProvider;
    this.batteryConfigRetrofitServiceProvider = batteryConfigRetrofitServiceProvider;
  }

  public static MembersInjector<BatteryConfigRepositoryImpl> create(
      Provider<BatteryConfigPresetService> batteryConfigPresetServiceProvider,
      Provider<BatteryConfigRetrofitService> batteryConfigRetrofitServiceProvider) {
    return new BatteryConfigRepositoryImpl_MembersInjector(batteryConfigPresetServiceProvider, batteryConfigRetrofitServiceProvider);
  }

  @Override
  public void injectMembers(BatteryConfigRepositoryImpl instance) {
    // The Lazy from DoubleCheck.lazy calls its provider at most once and keeps the result. It
    // locks so that concurrent first calls still get a single instance.
    injectBatteryConfigPresetService(instance, DoubleCheck.lazy(batteryConfigPresetServiceProvider));
    injectBatteryConfigRetrofitService(instance, DoubleCheck.lazy(batteryConfigRetrofitServiceProvider));
  }

  @InjectedFieldSignature("com.hihonor.batterycore.services.biz.config.data.BatteryConfigRepositoryImpl.batteryConfigPresetService")
  public static void injectBatteryConfigPresetService(BatteryConfigRepositoryImpl instance,
      Lazy<BatteryConfigPresetService> batteryConfigPresetService) {
    // Writes the field directly, so the field must be visible to this package rather than private.
    // The InjectedFieldSignature annotation names the field being written.
    instance.batteryConfigPresetService = batteryConfigPresetService;
  }

  @InjectedFieldSignature("com.hihonor.batterycore.services.biz.config.data.BatteryConfigRepositoryImpl.batteryConfigRetrofitService")
  public static void injectBatteryConfigRetrofitService(BatteryConfigRepositoryImpl instance,
      Lazy<BatteryConfigRetrofitService> batteryConfigRetrofitService) {
    // Same pattern as the preset service: the field receives the Lazy itself, not a resolved
    // service.
    instance.batteryConfigRetrofitService = batteryConfigRetrofitService;
  }
}
