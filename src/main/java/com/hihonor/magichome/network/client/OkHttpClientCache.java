/*
 * Keeps one OkHttp client per configuration, keyed by ClientConfig.describe(); the
 * ConcurrentHashMap lets several threads look up and store clients at the same time.
 */
package com.hihonor.magichome.network.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * 封装OkHttp缓存
 */
public class OkHttpClientCache {

    public final Map<String, OkHttpClient> clientMap = new ConcurrentHashMap<>();

    /**
     * 根据客户端配置获取OkhttpClient
     * @param clientConfig 客户端配置
     * @return OkhttpClient实例
     */
    @Nullable
    public OkHttpClient getClient(ClientConfig clientConfig) {
        // Returns null when nothing has been stored under this description yet.
        return clientMap.get(clientConfig.describe());
    }

    /**
     * 根据客户端配置存储OkhttpClient
     * @param clientConfig 客户端配置
     * @param client OkhttpClient实例
     */
    public void putClient(@NonNull ClientConfig clientConfig, OkHttpClient client) {
        // Storing under an equal description replaces the earlier client.
        clientMap.put(clientConfig.describe(), client);
    }
}
