/*
 * Maps each ClientConfig cache key to one OkHttpClient, so configs producing equal key strings
 * share a client; getClient returns null on a miss and putClient replaces an earlier entry.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient缓存
 */
public class OkHttpClientCache {
    public final Map<String, OkHttpClient> clientMap = new ConcurrentHashMap<>();

    @Nullable
    public OkHttpClient getClient(ClientConfig clientConfig) {
        return clientMap.get(clientConfig.getCacheKey());
    }

    public void putClient(@NonNull ClientConfig clientConfig, OkHttpClient okHttpClient) {
        clientMap.put(clientConfig.getCacheKey(), okHttpClient);
    }
}
