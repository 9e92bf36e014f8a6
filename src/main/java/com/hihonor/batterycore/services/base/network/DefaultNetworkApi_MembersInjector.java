/*
 * Fills both network fields of a DefaultNetworkApi, retrofit and httpBuilder, with Lazy wrappers
 * over the two stored providers. injectMembers() wraps each provider and calls the matching static
 * inject method, and a component can call those static methods itself with its own Lazy objects.
 */
package com.hihonor.batterycore.services.base.network;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultNetworkApi_MembersInjector implements MembersInjector<DefaultNetworkApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient.Builder> httpBuilderProvider;

  // Both providers are kept as given, and neither is called during construction.
  public DefaultNetworkApi_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient.Builder> httpBuilderProvider) {
    this.retrofitProvider = retrofitProvider;
    this.httpBuilderProvider = httpBuilderProvider;
  }

  public static MembersInjector<DefaultNetworkApi> create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient.Builder> httpBuilderProvider) {
    return new DefaultNetworkApi_MembersInjector(retrofitProvider, httpBuilderProvider);
  }

  @Override
  public void injectMembers(DefaultNetworkApi instance) {
    // Retrofit is injected before the OkHttpClient.Builder, but both are Lazy, so neither provider
    // runs until its field is read.
    injectRetrofit(instance, DoubleCheck.lazy(retrofitProvider));
    injectHttpBuilder(instance, DoubleCheck.lazy(httpBuilderProvider));
  }

  @InjectedFieldSignature("com.hihonor.batterycore.services.base.network.DefaultNetworkApi.httpBuilder")
  public static void injectHttpBuilder(DefaultNetworkApi instance,
      Lazy<OkHttpClient.Builder> httpBuilder) {
    // This overwrites only httpBuilder and leaves retrofit untouched.
    instance.httpBuilder = httpBuilder;
  }

  @InjectedFieldSignature("com.hihonor.batterycore.services.base.network.DefaultNetworkApi.retrofit")
  public static void injectRetrofit(DefaultNetworkApi instance, Lazy<Retrofit> retrofit) {
    // This overwrites only retrofit, so the two fields can be set independently.
    instance.retrofit = retrofit;
  }
}
