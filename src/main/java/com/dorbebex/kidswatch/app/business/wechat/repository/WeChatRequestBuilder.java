/*
 * Builds gateway POST requests whose body is a prebuilt JSON string, and maps their responses onto
 * IGatewayCallback outcomes. A non-successful HTTP response becomes onFail with the status code
 * and request URL. A successful one is parsed by BaseResponseParser into a String payload and ends
 * in onSuccess or onFail depending on the parsed result. A transport failure becomes onFail with
 * the throwable's message.
 */
package com.dorbebex.kidswatch.app.business.wechat.repository;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.common.netowrk.ICallback;
import com.dorbebex.kidswatch.app.common.netowrk.Response;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.NetworkConstants;
import com.dorbebex.kidswatch.app.core.network.gateway.BaseResponseParser;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.network.gateway.ParseResponse;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.lang.reflect.Type;

public class WeChatRequestBuilder {
    private static final String TAG = "WeChatRequest";

    /**
     * Tells the parser to produce the data field as a String, matching IGatewayCallback<String>.
     */
    private Type type = new TypeReference<String>() { }.getType();

    private BaseResponseParser mParser = new BaseResponseParser<String>();

    /**
     * 创建微聊网络请求
     *
     * @param requestJson 请求json
     * @param callback    回调
     * @return CommonRequest<String>
     */
    public CommonRequest<String> buildGateWayRequest(String requestJson, IGatewayCallback callback) {
        CommonRequest<String> commonRequest =
            new CommonRequest<>(String.class, NetworkConstants.URL_GATEWAY, new ICallback<String>() {
                @Override
                public void onSuccess(@NonNull Response<String> response) {
                    Console.log.d(TAG, "buildRequest::response::" + response.getEntity());
                    // With a null callback the response is only logged, then dropped.
                    if (mParser != null && callback != null) {
                        if (!response.isSuccessful()) {
                            if (callback != null) {
                                // The request URL, not a server message, is what the caller
                                // receives as the failure text here.
                                callback.onFail(response.getStatusCode(), response.getUrl());
                            }
                            return;
                        }
                        // The gateway's own success flag decides the branch, so an HTTP 200 can
                        // still end in onFail with the parsed errorCode and errorMsg.
                        ParseResponse parseResponse = mParser.parse(response, type);
                        if (parseResponse.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(parseResponse.errorCode, parseResponse.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(parseResponse.errorCode, parseResponse.errorMsg);
                            }
                        }
                    }
                }

                @Override
                public void onFail(int statusCode, Throwable throwable) {
                    if (callback != null) {
                        // Throwable.getMessage() may return null, in which case the callback gets
                        // a null message.
                        callback.onFail(statusCode, throwable.getMessage());
                    }
                }
            });
        Console.log.d(TAG, "buildRequest:requestJson:::");
        // The request is returned unsent; the caller must post it, as WeChatApi does through
        // NetworkHelper.
        commonRequest.setBodyJson(requestJson);
        return commonRequest;
    }
}
