package com.hihonor.hm.networkkit.strategy;

import okhttp3.OkHttpClient;

/**
 * A strategy that works by configuring the OkHttp client when the kit builds it.
 */
public interface IConfigStrategy extends IStrategy {
    void applyConfig(OkHttpClient.Builder builder);
}
