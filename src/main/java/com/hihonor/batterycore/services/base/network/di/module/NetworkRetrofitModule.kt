/*
 * Supplies Dagger with the HTTP stack: an OkHttp builder that carries the base-URL, header and
 * logging interceptors, a secure socket factory and trust manager, and a tuned dispatcher, plus a
 * Retrofit instance built through the network kit client. provideRetrofit takes no builder
 * parameter; it fetches the builder from DefaultNetworkApi's shared instance, so that instance
 * must be able to supply one when Retrofit is first requested. Within the component each result is
 * a singleton.
 */
package com.hihonor.batterycore.services.base.network.di.module

import com.hihonor.batterycore.grs.biz.prestation.manager.GrsLocalDataService
import com.hihonor.batterycore.services.base.network.DefaultNetworkApi
import com.hihonor.batterycore.services.base.network.http.NetworkKitRetrofitHandler
import com.hihonor.batterycore.services.base.network.http.interceptor.BaseUrlInterceptor
import com.hihonor.batterycore.services.base.network.http.interceptor.HeaderInterceptor
import com.hihonor.batterycore.services.base.network.http.interceptor.HttpLogInterceptor
import com.hihonor.batterycore.services.utils.L
import com.hihonor.batterycore.services.utils.application
import com.hihonor.batterycore.services.utils.globalContext
import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Class for Retrofit component.
 */
@NBSInstrumented
@Module
class NetworkRetrofitModule {
    companion object {
        const val TAG = "NetworkRetrofitModule"
    }

    /**
     * Create OkHttpClient use OkHttpClient.Builder.
     *
     * @param httpLoggInterceptor http Logger Interceptor
     * @param baseUrlInterceptor base Urler Interceptor
     * @param headerInterceptor http header Interceptor
     * @return Builder of OkHttpClient
     */
    @Provides
    @Singleton
    fun provideOkHttpClientBuilder(
        httpLoggInterceptor: HttpLogInterceptor,
        baseUrlInterceptor: BaseUrlInterceptor,
        headerInterceptor: HeaderInterceptor
    ): OkHttpClient.Builder {
        L.i("$TAG init provideOkHttpClientBuilder")
        // Application interceptors run in the order they are added, so the header and logging
        // interceptors see whatever the base-URL interceptor changed, and logging sees the headers
        // as already set.
        return OkHttpClient.Builder().addInterceptor(baseUrlInterceptor)
            .addInterceptor(headerInterceptor).addInterceptor(httpLoggInterceptor)
            .sslSocketFactory(
                SecureSSLSocketFactory.getInstance(globalContext),
                SecureX509TrustManager(globalContext)
            )
            .apply {
                // The built client shares the builder's dispatcher
                NBSOkHttp3Instrumentation.builderInit(this).apply {
                    // If the dispatcher keeps OkHttp's default limits of 64 requests in total and
                    // 5 per host, this raises the per-host cap to 64, so calls that all go to one
                    // host are no longer queued after the fifth.
                    dispatcher.maxRequestsPerHost =
                        dispatcher.maxRequests
                }
            }
    }

    /**
     * Provides the Retrofit object.
     *
     * @return the Retrofit object
     */
    @Singleton
    @Provides
    fun provideRetrofit(): Retrofit {
        L.i("$TAG init provideRetrofit")
        val grsLocalDataService = GrsLocalDataService(application)
        // The base URL comes from the locally stored GRS entry under the key base_url.
        val grsBaseUrl: String = grsLocalDataService.getLocalAddress("base_url")
        val builder = DefaultNetworkKitClient.Builder(application)
        val httpClient = DefaultNetworkApi.instance.httpBuilder.get()
        builder.okHttpBuilder = httpClient
        // Only an empty string falls back to the built-in URL; a blank or malformed value is
        // passed on unchanged.
        builder.baseUrl = grsBaseUrl.ifEmpty { "https://grs.batteryservices.example/" }
        // The handler replaces the kit's Retrofit configuration with one that uses the Moshi
        // converter.
        builder.retrofitHandler = NetworkKitRetrofitHandler()
        val cache = builder.build()
        return cache.retrofit
    }
}
