/*
 * Gives a BatteryServicesApi its batteryConfigApi field as a Lazy over a Provider of
 * IBatteryConfigApi. The provider is stored once through the constructor or create(), and each
 * injectMembers() call wraps it and forwards it to the static injectBatteryConfigApi(), which
 * writes the field.
 */
package com.hihonor.batterycore.services.base.core;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BatteryServicesApi_MembersInjector implements MembersInjector<BatteryServicesApi> {
  private final Provider<IBatteryConfigApi> batteryConfigApiProvider;

  public BatteryServicesApi_MembersInjector(
      Provider<IBatteryConfigApi> batteryConfigApiProvider) {
    this.batteryConfigApiProvider = batteryConfigApiProvider;
  }

  public static MembersInjector<BatteryServicesApi> create(
      Provider<IBatteryConfigApi> batteryConfigApiProvider) {
    return new BatteryServicesApi_MembersInjector(batteryConfigApiProvider);
  }

  @Override
  public void injectMembers(BatteryServicesApi instance) {
    // The Lazy calls the provider only on its first get(), so an IBatteryConfigApi is not built
    // until the service uses it.
    injectBatteryConfigApi(instance, DoubleCheck.lazy(batteryConfigApiProvider));
  }

  @InjectedFieldSignature("com.hihonor.batterycore.services.base.core.BatteryServicesApi.batteryConfigApi")
  public static void injectBatteryConfigApi(BatteryServicesApi instance,
      Lazy<IBatteryConfigApi> batteryConfigApi) {
    // The field is set directly, so BatteryServicesApi must expose it to this package.
    instance.batteryConfigApi = batteryConfigApi;
  }
}
