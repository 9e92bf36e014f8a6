package com.hihonor.android.support.net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the support servers: JSON bodies through Gson, the SDK's HTTP
 * client with its app headers and token retry. One Retrofit is kept per base URL.
 */
public final class RetrofitHelper {
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    private RetrofitHelper() {
    }

    public static synchronized <T> T get(String baseUrl, Class<T> service) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }
}
