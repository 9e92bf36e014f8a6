/*
 * Sets the grsPresetService field of a GrsRepositoryImpl to a Lazy built over a provider of
 * GrsPresetService, so the service is obtained when that Lazy is first read rather than during
 * injection.
 */
package com.hihonor.batterycore.grs.biz.data;

import com.hihonor.batterycore.grs.biz.data.preset.GrsPresetService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GrsRepositoryImpl_MembersInjector implements MembersInjector<GrsRepositoryImpl> {
  private final Provider<GrsPresetService> grsPresetServiceProvider;

  public GrsRepositoryImpl_MembersInjector(Provider<GrsPresetService> grsPresetServiceProvider) {
    this.grsPresetServiceProvider = grsPresetServiceProvider;
  }

  public static MembersInjector<GrsRepositoryImpl> create(
      Provider<GrsPresetService> grsPresetServiceProvider) {
    return new GrsRepositoryImpl_MembersInjector(grsPresetServiceProvider);
  }

  @Override
  public void injectMembers(GrsRepositoryImpl instance) {
    // DoubleCheck.lazy makes the provider run at most once for the returned Lazy, even if get is
    // called many times or from several threads.
    injectGrsPresetService(instance, DoubleCheck.lazy(grsPresetServiceProvider));
  }

  @InjectedFieldSignature("com.hihonor.batterycore.grs.biz.data.GrsRepositoryImpl.grsPresetService")
  public static void injectGrsPresetService(GrsRepositoryImpl instance,
      Lazy<GrsPresetService> grsPresetService) {
    // Direct field write, so the field must stay non-private and keep this type for this
    // assignment to compile.
    instance.grsPresetService = grsPresetService;
  }
}
