/*
 * Builds one OkHttpClient and one Retrofit per instance and exposes a typed service proxy as api.
 * Construction runs initOkHttpClient, which fills client and mRetrofit, before api is created, so
 * the order in init must stay. The client combines socket factory and trust manager settings, a
 * strict hostname verifier, a leading interceptor that can fail requests before they leave, and
 * interceptor and converter lists from NetSdkConfig. Responses pass through null-on-empty, scalar
 * and Gson converters, and calls adapt to RxJava 3 types.
 */
package com.hihonor.hshop.net.base

import com.hihonor.hshop.net.config.NetSdkConfig
import com.hihonor.hshop.net.config.SSLSocketClientManager
import com.hihonor.hshop.net.converter.NullOnEmptyConverterFactory
import com.hihonor.secure.android.common.detect.ProxyDetect
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.IOException
import java.net.ConnectException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 请求工厂类超类
 *
 */

@NBSInstrumented
abstract class BaseApiFactory<T> constructor(private val baseUrl: String, service: Class<T>) {

    val api: T
    lateinit var client: OkHttpClient
    private lateinit var mRetrofit: Retrofit

    /**
     * initOkHttpClient must run before create because mRetrofit is lateinit; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    init {
        initOkHttpClient()
        api = mRetrofit.create(service)
    }

    /**
     * Calling this again replaces client and mRetrofit, but api stays bound to the Retrofit built
     * during construction.
     */
    fun initOkHttpClient() {
        val ssf: SSLSocketFactory =
            SecureSSLSocketFactory.getInstance(NetSdkConfig.applicationContext)
        val trustManager: X509TrustManager = SecureX509TrustManager(NetSdkConfig.applicationContext)
        // Connect and write time out after 12 seconds; read keeps OkHttp's default.
        val okHttpBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder().dispatcher(dispatcher())
                .connectTimeout(12, TimeUnit.SECONDS)
                .writeTimeout(12, TimeUnit.SECONDS)
        if (NetSdkConfig.isDebug) {
            okHttpBuilder.sslSocketFactory(
                SSLSocketClientManager.getSSLSocketFactory(),
                trustManager
            )
        } else {
            okHttpBuilder.sslSocketFactory(ssf, trustManager)
        }
        okHttpBuilder
            .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Debug builds skip this check; in release it is the first application
                    // interceptor, so a thrown ConnectException stops the request before the
                    // configured interceptors run.
                    return if (NetSdkConfig.isDebug) {
                        chain.proceed(chain.request())
                    } else {
                        if (ProxyDetect.a(NetSdkConfig.applicationContext)) {
                            // 检测到代理时按无网络处理
                            throw ConnectException("无网络")
                        } else {
                            chain.proceed(chain.request())
                        }
                    }
                }
            })
        // Configured interceptors run at application level after the check above, while the custom
        // list is added at network level and so sees each network request, including redirects.
        for (interceptor in NetSdkConfig.getInterceptorList()) {
            okHttpBuilder.addInterceptor(interceptor)
        }
        for (interceptor in NetSdkConfig.getCustomInterceptorList()) {
            okHttpBuilder.addNetworkInterceptor(interceptor)
        }
        client = NBSOkHttp3Instrumentation.builderInit(
            okHttpBuilder
        )
        val builder: Retrofit.Builder = Retrofit.Builder().baseUrl(baseUrl)
        builder.client(client)
        // Retrofit uses the first factory that accepts a type, so null-on-empty comes first and
        // scalars precede Gson, letting String and primitive bodies be read without JSON parsing.
        builder.addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
        for (converterFactory in NetSdkConfig.getConverterFactoryList()) {
            builder.addConverterFactory(converterFactory)
        }
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        mRetrofit = builder.build()
    }

    /**
     * 请求调度器，子类可替换
     */
    open fun dispatcher(): Dispatcher = Dispatcher()

}
