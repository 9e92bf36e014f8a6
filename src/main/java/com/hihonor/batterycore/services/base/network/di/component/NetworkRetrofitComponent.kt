package com.hihonor.batterycore.services.base.network.di.component

import com.hihonor.batterycore.services.base.network.DefaultNetworkApi
import com.hihonor.batterycore.services.base.network.http.interceptor.BaseUrlInterceptor
import com.hihonor.batterycore.services.base.network.http.interceptor.HeaderInterceptor
import com.hihonor.batterycore.services.base.network.http.interceptor.HttpLogInterceptor
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * Dependency injection component for HTTP network module.
 */
@Singleton
@Component
interface NetworkRetrofitComponent {
    /**
     * Fills the injectable members of an existing DefaultNetworkApi from this component's graph,
     * including the singleton OkHttpClient.Builder and Retrofit.
     */
    fun inject(networkApi: DefaultNetworkApi)

    /**
     * The three interceptors are bound as instances, so the caller supplies them. Each call to
     * asInterceptors creates a new component with its own singletons.
     */
    @Component.Factory
    interface Builder {
        /**
         * Create NetworkRetrofitComponent instance.
         *
         * @param httpLoggInterceptor HTTP log interceptor
         * @param baseUrlInterceptor Base URL interceptor
         * @param headerInterceptor HTTP header interceptor
         * @return NetworkRetrofitComponent instance
         */
        fun asInterceptors(
            @BindsInstance
            httpLoggInterceptor: HttpLogInterceptor,
            @BindsInstance
            baseUrlInterceptor: BaseUrlInterceptor,
            @BindsInstance
            headerInterceptor: HeaderInterceptor
        ): NetworkRetrofitComponent
    }
}
