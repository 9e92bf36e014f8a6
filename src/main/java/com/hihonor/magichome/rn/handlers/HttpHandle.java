/*
 * Performs an HTTP request described by the bridge caller and returns the parsed JSON body through
 * the callback. handle reads host, path, param, method and header from the request, builds an
 * OkHttp request against the base URL chosen for host, and passes it to executeCall, which
 * enqueues it. A non-2xx response whose body signals a rejected access token is held until the
 * account service reports a new token, then sent once more. Every other response goes to
 * dealResult, which maps its errorCode or status fields into the reply.
 */
package com.hihonor.magichome.rn.handlers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.web.BaseUrlEnum;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandle extends BridgeHandler {
    private static final String TAG = "HttpHandle";
    /**
     * Fixed when the handler is created, so every request made through one instance logs under the
     * same tag.
     */
    public final String requestTag = TAG + "[" + System.currentTimeMillis() + "]";
    /**
     * Used only to post the network-failure reply onto the main thread; replies from onResponse
     * are sent from OkHttp's callback thread instead.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void handle(Context context, String data, CallBackFunction callBack) {
        if (TextUtils.isEmpty(data)) {
            respondWithError(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, new JSONObject(), callBack);
            return;
        }

        JSONObject jsParam = JSON.parseObject(data);
        String host = jsParam.getString("host");
        String url = BaseUrlEnum.getBaseUrl(host);
        String path = jsParam.getString("path");
        String param = jsParam.getString("param");
        String method = jsParam.getString("method");
        String header = jsParam.getString("header");

        OkHttpClient client = RestAPIManager.getInstance().createHttpClient(context, url);
        MediaType json = MediaType.parse("application/json; charset=UTF-8");
        // The body is built from param for every method but is attached only for POST.
        RequestBody body = RequestBody.create(json, param);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url + path);

        // Header is itself a JSON object string; entries with an empty key or value are skipped
        // rather than sent blank.
        if (!TextUtils.isEmpty(header)) {
            JSONObject headerObj = JSON.parseObject(header);
            Set<String> keys = headerObj.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = headerObj.getString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    requestBuilder.addHeader(key, value);
                }
            }
        }

        // A missing or unrecognized method leaves the builder at OkHttp's default, a GET without
        // the query string built below.
        if (!TextUtils.isEmpty(method)) {
            if ("post".equalsIgnoreCase(method)) {
                requestBuilder.post(body);
            } else if ("get".equalsIgnoreCase(method)) {
                JSONObject paramObj = JSON.parseObject(param);
                StringBuffer paramStr = new StringBuffer();
                Set<String> keys = paramObj.keySet();
                Iterator<String> iterator = keys.iterator();
                paramStr.append("?");
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    paramStr.append(key + "=" + paramObj.getString(key));
                    paramStr.append("&");
                }
                // Drops the trailing character. For param {"a":1,"b":"x"} the buffer holds
                // ?a=1&b=x& (pairs in the map's key order) and the URL ends in ?a=1&b=x. An empty
                // object leaves just ?, which is cut, so no query is added.
                requestBuilder.url(url + path + paramStr.substring(0, paramStr.length() - 1));
                requestBuilder.get();
            }
        }

        executeCall(path, client, requestBuilder, true, callBack);
    }

    /**
     * Chooses the reply shape from the response body. An errorCode equal to the success code is
     * returned as a success. Any other errorCode is copied into status and errorDesc into msg
     * (empty when absent), and the body goes to the callback as is; for example,
     * {"errorCode":100022} becomes {"errorCode":100022,"status":100022,"msg":""}. A body with only
     * status passes through untouched, and one with neither field is wrapped as a success.
     * Exceptions are caught and logged.
     */
    public final void dealResult(@NonNull JSONObject object, CallBackFunction callBack) {
        try {
            if (callBack != null && object.containsKey("errorCode")) {
                int status = object.getIntValue("errorCode");
                String msg = object.getString("errorDesc");
                if (status == JsErrorCode.SUCCESS.getErrorCode()) {
                    respondWithError(JsErrorCode.SUCCESS, object, callBack);
                } else {
                    object.put("status", status);
                    if (msg == null) {
                        msg = "";
                    }
                    object.put("msg", msg);
                    callBack.call(object);
                }
                if (status == 100022) {
                    LogUtil.logDebug(requestTag, "[dealResult]" + object.toJSONString());
                }
            } else if (callBack != null && object.containsKey("status")) {
                callBack.call(object);
                if (object.getIntValue("status") == 10001) {
                    LogUtil.logDebug(requestTag, "[dealResult]" + object.toJSONString());
                }
            } else {
                respondWithError(JsErrorCode.SUCCESS, object, callBack);
            }
        } catch (Exception e) {
            LogUtil.logDebug(requestTag, e.getMessage());
        }
    }

    /**
     * Sends the request asynchronously, and the callback methods below run on OkHttp's threads.
     * requestBuilder is kept so a resend can reuse it with a new access-token header, and retry
     * decides whether a token rejection may trigger that single resend.
     */
    public final void executeCall(String path, OkHttpClient client, Request.Builder requestBuilder, boolean retry, CallBackFunction callBack) {
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.logErrorWithThrowable(requestTag, "request error: " + e.getMessage(), e);
                // Transport failures such as no connection, a timeout or cancellation arrive here
                // instead of onResponse and are reported as an unknown error on the main thread.
                mainHandler.post(() -> reportUnknownError(callBack));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody responseBody = response.body();
                String result = null;
                if (responseBody != null) {
                    result = responseBody.string();
                }
                JSONObject object = null;
                if (result != null) {
                    LogUtil.logWarn(requestTag, "result is not null.");

                    try {
                        object = JSON.parseObject(result);
                    } catch (Exception e) {
                        LogUtil.logErrorWithCause(requestTag, e, "json is invalid.");
                        LogUtil.logWarn(requestTag, result);
                    }
                }
                // Covers an absent body and a body that did not yield a JSON object; both are
                // answered with the unknown-error code.
                if (object == null) {
                    LogUtil.logWarn(requestTag, "jsonObject is null.");
                    respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), callBack);
                    return;
                }

                int code = -1;
                if (object.containsKey("errorCode")) {
                    code = object.getIntValue("errorCode");
                }

                int status = -1;
                if (object.containsKey("status")) {
                    status = object.getIntValue("status");
                }

                LogUtil.logInfo(requestTag, "http response status: " + status + ", errCode:" + code);
                // All three conditions are needed: a non-2xx HTTP status, one of the two
                // token-rejection codes in the body, and a call not yet resent. Codes absent from
                // the body stay -1 and never match. Any other response, failing or not, goes to
                // dealResult.
                if (!response.isSuccessful() && (status == 10001 || code == 100022) && retry) {
                    LogUtil.logWarn(requestTag, "AccessToken invalid");
                    // No reply is sent now; the callback is answered only by the resent call,
                    // after the account service reports a change.
                    Server.accountService.get().registerListener(new HonorAccountChangeListener() {
                        @Override
                        @SuppressLint({"CheckResult"})
                        public void onAccountChanged(HonorAccountInfo honorAccountInfo, boolean isLogin) {
                            LogUtil.logWarn(requestTag, "notifyLoginStatusV2 isLogin: " + isLogin);
                            String originToken = response.request().header("access-token");
                            if (honorAccountInfo != null && !TextUtils.isEmpty(honorAccountInfo.getAccessToken())) {
                                if (!TextUtils.equals(originToken, honorAccountInfo.getAccessToken())) {
                                    // header replaces the earlier access-token value on the shared
                                    // builder. The listener unregisters before resending with
                                    // retry false, so a second rejection goes straight to
                                    // dealResult instead of looping.
                                    requestBuilder.header("access-token", honorAccountInfo.getAccessToken());
                                    Server.accountService.get().unregisterListener(this);
                                    LogUtil.logWarn(requestTag, "notifyLoginStatusV2 finish refreshToken.");
                                    ThreadTool.getHttpExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            executeCall(path, client, requestBuilder, false, callBack);
                                        }
                                    });
                                } else {
                                    // The reported token is the one just rejected, so an account
                                    // sync is started on the IO scheduler and the listener stays
                                    // registered to catch the next change.
                                    Server.accountService.get().syncAccount(false, true).subscribeOn(Schedulers.io())
                                            .subscribe(this::notifyLoginEnd,
                                                    this::logLoginRefreshError);
                                    LogUtil.logWarn(requestTag, "notifyLoginStatusV2 originToken equal newToken.");
                                }
                            } else {
                                // With no usable token the listener also stays registered and
                                // waits for a later change.
                                LogUtil.logWarn(requestTag, "notifyLoginStatusV2 isTokenEmpty.");
                            }
                        }

                        private void notifyLoginEnd() throws Throwable {
                            LogUtil.logInfo(requestTag, "notifyLoginStatusV2: end");
                        }

                        private void logLoginRefreshError(Throwable throwable) throws Throwable {
                            LogUtil.logErrorWithThrowable(requestTag, "notifyLoginStatusV2: throwable ", throwable);
                        }
                    });
                } else {
                    dealResult(object, callBack);
                }
            }

            private void reportUnknownError(CallBackFunction callBack) {
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), callBack);
            }
        });
    }
}
