/*
 * Lets callers adjust a Retrofit.Builder and return the builder to use.
 */
package com.hihonor.hm.networkkit.interfaces;

import retrofit2.Retrofit;

/**
 * 用于外部配置Retrofit。
 */
@Deprecated
public interface IRetrofitHandler {
    Retrofit.Builder getRetrofitConfig(Retrofit.Builder builder);
}
