/*
 * Builds the object graph that injects a DefaultNetworkApi. factory() returns a Factory, whose
 * asInterceptors() checks the three interceptors, creates a NetworkRetrofitModule and constructs
 * the component. The constructor calls initialize() to wire the providers, and inject() then
 * writes a Lazy Retrofit and a Lazy OkHttpClient.Builder into the target. Each component holds its
 * own cached Retrofit and builder.
 */
package com.hihonor.batterycore.services.base.network.di.component;

import com.hihonor.batterycore.services.base.network.DefaultNetworkApi;
import com.hihonor.batterycore.services.base.network.DefaultNetworkApi_MembersInjector;
import com.hihonor.batterycore.services.base.network.di.module.NetworkRetrofitModule;
import com.hihonor.batterycore.services.base.network.di.module.NetworkRetrofitModule_ProvideOkHttpClientBuilderFactory;
import com.hihonor.batterycore.services.base.network.di.module.NetworkRetrofitModule_ProvideRetrofitFactory;
import com.hihonor.batterycore.services.base.network.http.interceptor.BaseUrlInterceptor;
import com.hihonor.batterycore.services.base.network.http.interceptor.HeaderInterceptor;
import com.hihonor.batterycore.services.base.network.http.interceptor.HttpLogInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNetworkRetrofitComponent implements NetworkRetrofitComponent {
  // This provider caches its first result, so every DefaultNetworkApi injected by this component
  // receives the same Retrofit.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<HttpLogInterceptor> httpLoggInterceptorProvider;

  private Provider<BaseUrlInterceptor> baseUrlInterceptorProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  // This provider is also cached per component, so every DefaultNetworkApi injected by this
  // component shares one builder instance.
  private Provider<OkHttpClient.Builder> provideOkHttpClientBuilderProvider;

  private final DaggerNetworkRetrofitComponent networkRetrofitComponent = this;

  private DaggerNetworkRetrofitComponent(NetworkRetrofitModule networkRetrofitModuleParam,
      HttpLogInterceptor httpLogInterceptorParam, BaseUrlInterceptor baseUrlInterceptorParam,
      HeaderInterceptor headerInterceptorParam) {

    // All providers are assigned here, before any inject() call can read them.
    initialize(networkRetrofitModuleParam, httpLogInterceptorParam, baseUrlInterceptorParam, headerInterceptorParam);

  }

  // This is the only public way to create the component, because the constructor is private.
  public static NetworkRetrofitComponent.Builder factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NetworkRetrofitModule networkRetrofitModuleParam,
      final HttpLogInterceptor httpLogInterceptorParam,
      final BaseUrlInterceptor baseUrlInterceptorParam,
      final HeaderInterceptor headerInterceptorParam) {
    // The Retrofit factory is given only the module, so building Retrofit here does not depend on
    // the interceptors.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkRetrofitModule_ProvideRetrofitFactory.create(networkRetrofitModuleParam));
    // InstanceFactory returns the same interceptor object passed to asInterceptors() on every
    // get().
    this.httpLoggInterceptorProvider = InstanceFactory.create(httpLogInterceptorParam);
    this.baseUrlInterceptorProvider = InstanceFactory.create(baseUrlInterceptorParam);
    this.headerInterceptorProvider = InstanceFactory.create(headerInterceptorParam);
    // This line must come after the three interceptor providers are assigned, because it reads
    // those fields as arguments; moving it earlier would pass null providers.
    this.provideOkHttpClientBuilderProvider = DoubleCheck.provider(NetworkRetrofitModule_ProvideOkHttpClientBuilderFactory.create(networkRetrofitModuleParam, httpLoggInterceptorProvider, baseUrlInterceptorProvider, headerInterceptorProvider));
  }

  // This reuses the static injector methods and passes Lazy wrappers over the component's cached
  // providers instead of new unscoped ones.
  private DefaultNetworkApi injectDefaultNetworkApi(DefaultNetworkApi instance) {
    DefaultNetworkApi_MembersInjector.injectRetrofit(instance, DoubleCheck.lazy(provideRetrofitProvider));
    DefaultNetworkApi_MembersInjector.injectHttpBuilder(instance, DoubleCheck.lazy(provideOkHttpClientBuilderProvider));
    return instance;
  }

  @Override
  public void inject(DefaultNetworkApi defaultNetworkApi) {
    injectDefaultNetworkApi(defaultNetworkApi);
  }

  // The constructor is private, so instances come only from factory().
  public static final class Factory implements NetworkRetrofitComponent.Builder {
    private Factory() {
    }

    @Override
    public NetworkRetrofitComponent asInterceptors(HttpLogInterceptor httpLogInterceptor,
        BaseUrlInterceptor baseUrlInterceptor, HeaderInterceptor headerInterceptor) {
      // A null interceptor fails here with a NullPointerException, before any component or module
      // is created.
      Preconditions.checkNotNull(httpLogInterceptor);
      Preconditions.checkNotNull(baseUrlInterceptor);
      Preconditions.checkNotNull(headerInterceptor);
      // A new module is made on each call, so two asInterceptors() calls give two independent
      // components with separate Retrofit and builder caches.
      return new DaggerNetworkRetrofitComponent(new NetworkRetrofitModule(), httpLogInterceptor, baseUrlInterceptor, headerInterceptor);
    }
  }
}
