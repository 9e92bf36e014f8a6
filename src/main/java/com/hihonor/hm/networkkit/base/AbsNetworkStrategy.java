/*
 * Pass-through base for INetworkStrategy. The request is returned unchanged, the chain proceeds
 * with the request it is given, and the response comes back untouched, so subclasses override only
 * the hooks they need.
 */
package com.hihonor.hm.networkkit.base;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.strategy.INetworkStrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求策略抽象类
 */
public abstract class AbsNetworkStrategy implements INetworkStrategy {

    @NonNull
    @Override
    public Request prepareRequest(@NonNull Request request) throws IOException {
        return request;
    }

    @NonNull
    @Override
    public Response proceedWithChain(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        return chain.proceed(request);
    }

    @NonNull
    @Override
    public Response handleResponse(@NonNull Response response) throws IOException {
        return response;
    }
}
