/*
 * Checks each response for an expired login and, when the shared AuthManager logs in again, sends
 * the same request one more time. The handler's isAuthExpired sees a peeked copy when the body can
 * be sniffed as text. When it reports expiry, AuthManager.authenticate runs the handler's login,
 * and shouldRetryAfterAuth decides whether the first response is closed and the request replayed.
 * The second response is returned without being checked again.
 */
package com.hihonor.hm.http.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.hm.http.Http;
import com.hihonor.hm.http.handler.AuthenticationHandler;
import com.hihonor.hm.http.manager.AuthManager;
import com.hihonor.hm.http.util.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

/**
 *
 * 认证，校验登录状态/尝试重新登录
 */
public class AuthenticationInterceptor implements Interceptor {
    public static final String TAG = "AuthInterceptor";
    public final AuthenticationHandler handler;

    public AuthenticationInterceptor(@NonNull AuthenticationHandler handler) {
        this.handler = handler;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);

        boolean isAuthExpired;
        ResponseBody body = response.body();

        // Only responses that have a body and are not encoded get sniffed; all others reach the
        // handler unchanged.
        if (HttpHeaders.hasBody(response) && !Utils.isEncoded(response.headers())) {
            if (body != null) {
                BufferedSource source = body.source();
                // Buffers up to Utils.sniffLength bytes without consuming them, so the original
                // body can still be read in full downstream.
                source.request(Utils.sniffLength);
                // When Utils.isPrintable rejects the sniffed bytes, the copy carries a null body,
                // so the handler sees no body at all.
                ResponseBody peekBody = Utils.isPrintable(source.getBuffer())
                        ? response.peekBody(Long.MAX_VALUE) : null;
                // 仅用于检查的副本，原响应保持不变
                Response peekResponse = response.newBuilder()
                        .body(peekBody)
                        .build();
                isAuthExpired = handler.isAuthExpired(peekResponse);
            } else {
                isAuthExpired = handler.isAuthExpired(response);
            }
        } else {
            isAuthExpired = handler.isAuthExpired(response);
        }
        Http.getLogger().info(TAG, "[intercept] auth is expired: " + isAuthExpired);

        if (isAuthExpired) {
            // An IOException from login propagates out of intercept, and shouldRetryAfterAuth is
            // consulted only after a successful login.
            if (AuthManager.getInstance().authenticate(handler)
                    && handler.shouldRetryAfterAuth()) {
                if (response.body() != null) {
                    response.close();
                }
                response = chain.proceed(request);
                //2次仍为失败则交由后续做处理
            }
        }

        return response;
    }
}
