package com.hihonor.hm.networkkit.interfaces;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * A client of the network kit: the OkHttp client it built and the Retrofit on top of it.
 */
public interface INetworkClient {
    OkHttpClient getOkHttpClient();

    Retrofit getRetrofit();
}
