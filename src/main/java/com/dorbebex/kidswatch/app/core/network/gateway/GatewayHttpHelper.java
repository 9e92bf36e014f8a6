/*
 * Builds CommonRequest objects aimed at the gateway endpoint and turns the raw string response
 * into IGatewayCallback calls. Each request carries the given JSON body and a callback that checks
 * the HTTP outcome and parses the envelope with BaseResponseParser. Success is reported only when
 * the parsed status is 0. buildRequest posts every callback result to the main thread through a
 * Handler, while buildSyncRequest calls the callback on the thread that delivers the response.
 * Requests are returned unsent, and parse runs the same envelope parsing on a response the caller
 * already holds.
 */
package com.dorbebex.kidswatch.app.core.network.gateway;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dorbebex.kidswatch.app.common.netowrk.ICallback;
import com.dorbebex.kidswatch.app.common.netowrk.Response;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.NetworkConstants;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 基于网关统一网络请求实现
 *
 */

public class GatewayHttpHelper {
    private static final String TAG = "GatewayHttpHelper";

    /**
     * Raw type shared by all requests; BaseResponseParser has no fields, so one instance can serve
     * every call.
     */
    private final BaseResponseParser mParser;
    private final Handler mMainHandler;


    public GatewayHttpHelper() {
        // Bound to the main looper, so the helper can be created on any thread and still deliver
        // results to the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        mParser = new BaseResponseParser();
    }

    public CommonRequest<String> buildRequest(String requestJson, Type type, IGatewayCallback callback) {
        // Passes null headers; the four-argument overload hands them to CommonRequest unchanged.
        return buildRequest(requestJson, type, callback, null);
    }

    public CommonRequest<String> buildSyncRequest(String requestJson, Type type,
                                                  IGatewayCallback callback) {
        return buildSyncRequest(requestJson, type, callback, null);
    }

    public CommonRequest<String> buildRequest(String requestJson, Type type,
                                              IGatewayCallback callback, Map<String, String> headers) {
        CommonRequest<String> request = new CommonRequest<>(String.class, NetworkConstants.URL_GATEWAY, new ICallback<String>() {
            @Override
            public void onSuccess(@NonNull com.dorbebex.kidswatch.app.common.netowrk.Response<String> response) {
                Console.log.d(TAG, "buildRequest::response::" + response.getEntity());
                // Without a callback the response is only logged, and nothing is parsed.
                if (mParser != null && callback != null) {
                    if (!response.isSuccessful()) {
                        // A non-successful HTTP response reports the HTTP status code with the
                        // request url as the message, not an error taken from the body.
                        mMainHandler.post(() -> callback.onFail(response.getStatusCode(), response.getUrl()));
                        return;
                    }

                    // Parsing runs on the delivering thread; only the callback invocation is
                    // posted to the main thread.
                    ParseResponse parseResponse = mParser.parse(response, type);
                    mMainHandler.post(() -> {
                        if (parseResponse.isSuccess()) {
                            callback.onSuccess(parseResponse.errorCode, parseResponse.data);
                        } else {
                            // Gateway statuses other than 0, or -1 after a parse failure, arrive
                            // here with the envelope's msg or the exception message.
                            callback.onFail(parseResponse.errorCode, parseResponse.errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onFail(int statusCode, Throwable error) {
                // Transport failures pass on the status code and the throwable's message.
                mMainHandler.post(() -> {
                    if (callback != null) {
                        callback.onFail(statusCode, error.getMessage());
                    }
                });
            }
        }, headers);
        Console.log.d(TAG, "GatewayHttpHelper buildRequest:requestJson:::");
        request.setBodyJson(requestJson);
        return request;
    }

    /**
     * 接口是同步的
     *
     * @param requestJson
     * @param type
     * @param callback
     * @param headers
     * @return
     */
    public CommonRequest<String> buildSyncRequest(String requestJson, Type type,
                                                  IGatewayCallback callback, Map<String, String> headers) {
        CommonRequest<String> request = new CommonRequest<>(String.class, NetworkConstants.URL_GATEWAY, new ICallback<String>() {
            @Override
            public void onSuccess(@NonNull com.dorbebex.kidswatch.app.common.netowrk.Response<String> response) {
                Console.log.d(TAG, "buildRequest::response::" + response.getEntity());
                if (mParser != null && callback != null) {
                    if (!response.isSuccessful()) {
                        // Same outcomes as buildRequest but without posting, so callers must be
                        // ready for callbacks off the main thread.
                        callback.onFail(response.getStatusCode(), response.getUrl());
                        return;
                    }
                    ParseResponse parseResponse = mParser.parse(response, type);
                    if (parseResponse.isSuccess()) {
                        callback.onSuccess(parseResponse.errorCode, parseResponse.data);
                    } else {
                        callback.onFail(parseResponse.errorCode, parseResponse.errorMsg);
                    }
                }
            }

            @Override
            public void onFail(int statusCode, Throwable error) {
                if (callback != null) {
                    callback.onFail(statusCode, error.getMessage());
                }
            }
        }, headers);
        Console.log.d(TAG, "GatewayHttpHelper buildRequest:requestJson:::");
        request.setBodyJson(requestJson);
        return request;
    }

    public BaseResponseParser getParser() {
        return mParser;
    }

    public Response parse(Response<String> response, Type type) {
        ParseResponse pr = mParser.parse(response, type);
        // Repackages the parse result into the network Response type with an empty string as the
        // second argument, so errorMsg is dropped.
        return new Response<>(pr.errorCode, "", pr.data);
    }
}
