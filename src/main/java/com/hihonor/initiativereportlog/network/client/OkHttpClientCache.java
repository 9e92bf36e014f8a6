/*
 * Caches OkHttpClient instances by ClientConfig.describe(), so two configs with equal describe()
 * strings share one client; the ConcurrentHashMap allows lookups from several threads.
 */
package com.hihonor.initiativereportlog.network.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class OkHttpClientCache {
    public final Map<String, OkHttpClient> clientMap = new ConcurrentHashMap<>();
    @Nullable
    public OkHttpClient get(ClientConfig clientConfig) {
        return clientMap.get(clientConfig.describe());
    }

    public void put(@NonNull ClientConfig clientConfig, OkHttpClient client) {
        clientMap.put(clientConfig.describe(), client);
    }
}
