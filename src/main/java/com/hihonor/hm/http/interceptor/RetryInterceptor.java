/*
 * Sends the request and, when RetryHandler.canRetry approves, sends it exactly once more. The
 * handler is asked about a printable, unencoded body through a peeked copy, or about the
 * IOException thrown by the first call. Responses with no body, an encoded body or non-printable
 * bytes are returned without asking. A refused exception is rethrown, and the second attempt's
 * response or exception goes to the caller unchecked.
 */
package com.hihonor.hm.http.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;
import com.hihonor.hm.http.handler.RetryHandler;
import com.hihonor.hm.http.util.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

/**
 * 重试拦截器处理
 */
public class RetryInterceptor implements Interceptor {
    public static final String TAG = "RetryInterceptor";
    public final RetryHandler handler;

    public RetryInterceptor(@NonNull RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        boolean canRetry = false;
        Response response = null;
        try {
            response = chain.proceed(request);

            if (HttpHeaders.hasBody(response) && !Utils.isEncoded(response.headers())) {
                ResponseBody body = response.body();
                if (body != null) {
                    BufferedSource source = body.source();
                    source.request(Utils.sniffLength);

                    // Non-printable bodies skip the handler entirely, which leaves canRetry false
                    // and returns the first response as is.
                    if (Utils.isPrintable(source.getBuffer())) {
                        //提前获取明文数据
                        ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
                        final Response response2 = response.newBuilder().body(peekBody).build();
                        canRetry = handler.canRetry(response2, null);
                        Http.getLogger().info(TAG, "[interceptor] response body check done, canRetry: " + canRetry);
                        // Closes only the peeked copy; the original response body is still unread
                        // for later interceptors.
                        response2.close();

                    } else {
                        Http.getLogger().info(TAG, "[interceptor] response body is NOT plaintext");
                    }
                }
            }

        } catch (IOException e) {
            // This catch also receives IOExceptions thrown above by peekBody or by canRetry
            // itself. In that case the handler is asked again with a null response, while response
            // may already hold the first result.
            canRetry = handler.canRetry(null, e);
            Http.getLogger().info(TAG, "[interceptor] exception check done, canRetry: " + canRetry);

            if (!canRetry) {
                throw e;
            }
        }

        if (canRetry) {
            // The first response, if there is one, is closed before the replay so it is not left
            // open.
            if (response != null && response.body() != null) {
                response.close();
            }
            response = chain.proceed(request);
            //2次仍为失败则交由后续做处理
        }

        return response;
    }
}
