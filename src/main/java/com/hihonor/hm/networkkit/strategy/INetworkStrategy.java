/*
 * Declares the three hooks a strategy provides inside an OkHttp interceptor: rewriting the
 * request, proceeding through the chain with it, and handling the response, each returning a
 * non-null result and free to throw IOException.
 */
package com.hihonor.hm.networkkit.strategy;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network strategy that takes part in the okhttp interceptor chain.
 *
 */
public interface INetworkStrategy extends IStrategy {

    @NonNull
    Request prepareRequest(@NonNull Request request) throws IOException;

    @NonNull
    Response proceedWithChain(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException;

    @NonNull
    Response handleResponse(@NonNull Response response) throws IOException;
}
