/*
 * OkHttp interceptor that sends the same request again when the rest of the chain throws
 * SocketTimeoutException, up to maxRetry attempts in total.
 */
package com.hihonor.hwddmp.configmanage;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private static final String TAG = "RetryInterceptor";

    /**
     * Counts attempts, not extra retries: with 3, the request is sent at most three times, logging
     * retryCount 0, 1 and 2.
     */
    private final int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        int retryCount = 0;
        Request request = chain.request();
        Response response = null;
        // Only SocketTimeoutException leads to another attempt. Any other IOException propagates
        // at once, and a returned response ends the loop whatever its HTTP status.
        while (response == null && retryCount < maxRetry) {
            LogUtil.i(TAG, "retryCount=" + retryCount);
            try {
                response = chain.proceed(request);
            } catch (SocketTimeoutException e) {
                retryCount++;
            }
        }
        // Reached with no response after maxRetry timeouts, or at once when maxRetry is zero or
        // negative, since the loop then never runs.
        if (response == null) {
            throw new SocketTimeoutException("still request timeout after retry!");
        }
        return response;
    }
}
