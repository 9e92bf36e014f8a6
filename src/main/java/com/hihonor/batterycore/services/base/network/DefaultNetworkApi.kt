/*
 * Keeps one process-wide OkHttp builder and Retrofit, filled by a Dagger component when the
 * singleton is first built. The private constructor leaves instance as the only entry point.
 */
package com.hihonor.batterycore.services.base.network

import com.hihonor.batterycore.services.base.network.di.component.DaggerNetworkRetrofitComponent
import com.hihonor.batterycore.services.base.network.http.interceptor.BaseUrlInterceptor
import com.hihonor.batterycore.services.base.network.http.interceptor.HeaderInterceptor
import com.hihonor.batterycore.services.base.network.http.interceptor.HttpLogInterceptor
import dagger.Lazy
import javax.inject.Inject
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DefaultNetworkApi private constructor() {

    /**
     * Dagger Lazy builds the value on the first get() and returns that same value afterwards.
     */
    @Inject
    lateinit var httpBuilder : Lazy<OkHttpClient.Builder>

    @Inject
    lateinit var retrofit : Lazy<Retrofit>

    companion object{
        val instance: DefaultNetworkApi
            get() = Helper.instance
    }

    /**
     * The holder object is initialized on first access, which JVM class loading does only once.
     */
    object Helper {
        val instance = DefaultNetworkApi()
    }

    /**
     * Injection runs in the constructor, so both fields are set before instance is handed out.
     */
    init {
        DaggerNetworkRetrofitComponent.factory()
            .asInterceptors(
                HttpLogInterceptor(),
                BaseUrlInterceptor(),
                HeaderInterceptor()
            )
            .inject(this)
    }

}
