/*
 * Dagger factory whose get and static provideRetrofit both end in the module's provideRetrofit,
 * which needs no other dependency.
 */
package com.hihonor.batterycore.services.base.network.di.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Each get calls the module again; the component wraps this factory to share one Retrofit.
 */
@DaggerGenerated
public final class NetworkRetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkRetrofitModule module;

  public NetworkRetrofitModule_ProvideRetrofitFactory(NetworkRetrofitModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module);
  }

  public static NetworkRetrofitModule_ProvideRetrofitFactory create(NetworkRetrofitModule module) {
    return new NetworkRetrofitModule_ProvideRetrofitFactory(module);
  }

  public static Retrofit provideRetrofit(NetworkRetrofitModule instance) {
    // A null Retrofit from the module fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit());
  }
}
