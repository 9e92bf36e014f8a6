/*
 * Dagger factory that supplies an OkHttpClient.Builder. It asks its three providers for the
 * logging, base-URL and header interceptors and passes them, together with the module, to the
 * module's provideOkHttpClientBuilder. The component obtains the factory through create or the
 * constructor, and get repeats the wiring on every call. The static provideOkHttpClientBuilder
 * lets generated code call the module directly with instances it already holds. Whether each
 * interceptor is new or shared depends on how the component scopes its provider.
 */
package com.hihonor.batterycore.services.base.network.di.module;

import com.hihonor.batterycore.services.base.network.http.interceptor.BaseUrlInterceptor;
import com.hihonor.batterycore.services.base.network.http.interceptor.HeaderInterceptor;
import com.hihonor.batterycore.services.base.network.http.interceptor.HttpLogInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get builds a new client builder from the three interceptors the providers give.
 */
@DaggerGenerated
public final class NetworkRetrofitModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final NetworkRetrofitModule module;

  private final Provider<HttpLogInterceptor> httpLoggInterceptorProvider;

  private final Provider<BaseUrlInterceptor> baseUrlInterceptorProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public NetworkRetrofitModule_ProvideOkHttpClientBuilderFactory(NetworkRetrofitModule module,
      Provider<HttpLogInterceptor> httpLoggInterceptorProvider,
      Provider<BaseUrlInterceptor> baseUrlInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.module = module;
    this.httpLoggInterceptorProvider = httpLoggInterceptorProvider;
    this.baseUrlInterceptorProvider = baseUrlInterceptorProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The providers are read in the order of the module method's parameters: logging, then base
    // URL, then headers. Each get asks all three again.
    return provideOkHttpClientBuilder(module, httpLoggInterceptorProvider.get(),
        baseUrlInterceptorProvider.get(), headerInterceptorProvider.get());
  }

  public static NetworkRetrofitModule_ProvideOkHttpClientBuilderFactory create(
      NetworkRetrofitModule module, Provider<HttpLogInterceptor> httpLoggInterceptorProvider,
      Provider<BaseUrlInterceptor> baseUrlInterceptorProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new NetworkRetrofitModule_ProvideOkHttpClientBuilderFactory(module,
        httpLoggInterceptorProvider, baseUrlInterceptorProvider, headerInterceptorProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(NetworkRetrofitModule instance,
      HttpLogInterceptor httpLoggInterceptor, BaseUrlInterceptor baseUrlInterceptor,
      HeaderInterceptor headerInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null builder stops here instead of reaching the code that injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientBuilder(
        httpLoggInterceptor, baseUrlInterceptor, headerInterceptor));
  }
}
