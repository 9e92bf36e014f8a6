package com.dorbebex.kidswatch.app.core.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries whitelisted requests that fail or return an unsuccessful response.
 */
public class RetryInterceptor implements Interceptor {
    /**
     * A constant of {@code MAX_RETRY_COUNT} whose value is "3".
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * the value is "RetryInterceptor".
     */
    private static final String TAG = "RetryInterceptor";

    // url whitelist
    private static String[] mWhiteList = new String[] {};

    // is url in whitelist
    private boolean isInWhiteList(String url) {
        if (url == null) {
            return false;
        }
        // mWhiteList is empty, so this returns false and every request takes the plain
        // chain.proceed path.
        for (String whiteUrl : mWhiteList) {
            if (url.contains(whiteUrl)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // only whitelisted requests are resent
        if (isInWhiteList(request.url().toString())) {
            Response response = proceedRequest(chain, request);
            int retryCount = 0;

            // Pre-incrementing against 3 allows three attempts in total. Redirect responses count
            // as final, so they are not retried.
            while ((response == null || (!response.isSuccessful() && !response.isRedirect()))
                && ++retryCount < MAX_RETRY_COUNT) {
                // Each discarded response is closed so that its connection is released before the
                // next attempt.
                if (response != null) {
                    response.close();
                }
                response = proceedRequest(chain, request);
            }

            // If every attempt threw, one more unguarded call lets its IOException reach the
            // caller.
            return response == null ? chain.proceed(request) : response;
        } else {
            return chain.proceed(request);
        }
    }

    /*
     * 处理请求协议
     *
     * @param chain 请求链
     * @param request     请求
     * @return 返回结果
     */
    private Response proceedRequest(Chain chain, Request request) {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // Only IOException becomes null; any other exception propagates.
            return null;
        }
    }
}
