/*
 * Hands each OkHttp interception to one INetworkStrategy, which rewrites the request, runs the
 * rest of the chain and then post-processes the response, always in that order.
 */
package com.hihonor.hm.networkkit.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.hm.networkkit.strategy.INetworkStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class StrategyInterceptor implements Interceptor {

    private static final String TAG = "StrategyInterceptor";

    public final INetworkStrategy strategy;

    public StrategyInterceptor(@NonNull INetworkStrategy strategy) {
        this.strategy = strategy;
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        NKLogger.logVerbose(TAG, "strategy name:" + strategy.getName());
        // The strategy runs the chain with the rewritten request, not with chain.request(), so
        // changes made by prepareRequest reach the server.
        Request currentRequest = strategy.prepareRequest(chain.request());
        Response currentResponse = strategy.proceedWithChain(chain, currentRequest);
        return strategy.handleResponse(currentResponse);
    }
}
