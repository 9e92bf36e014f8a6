/*
 * Adapts the network kit's Retrofit setup: it keeps the client and base URL from the builder it
 * receives and adds a Moshi converter that also handles CardJsonString.
 */
package com.hihonor.batterycore.services.base.network.http

import com.hihonor.batterycore.services.utils.CardJsonString
import com.hihonor.hm.networkkit.interfaces.IRetrofitHandler
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Rebuilds the Retrofit builder with the same client and base URL and a Moshi converter.
 */
class NetworkKitRetrofitHandler : IRetrofitHandler {
    /**
     * The incoming builder is built twice only to read its call factory and base URL. Building
     * fails if no base URL is set, and the cast fails if the call factory is not an OkHttpClient.
     * Other converters or settings on the incoming builder are dropped.
     */
    override fun getRetrofitConfig(retrofitBuilder: Retrofit.Builder): Retrofit.Builder {
        val client = retrofitBuilder.build().callFactory() as OkHttpClient
        val url = retrofitBuilder.build().baseUrl()
        val moshi = Moshi.Builder()
            .add(CardJsonString.Factory)
            .build()
        val converterFactory = MoshiConverterFactory.create(moshi)
        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(converterFactory)
    }
}
