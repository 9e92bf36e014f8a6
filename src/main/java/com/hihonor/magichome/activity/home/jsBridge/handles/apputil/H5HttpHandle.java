/*
 * Proxies an HTTP request described by the web page through OkHttp and hands the parsed JSON reply
 * back to the page. handle reads host, path, param, method and header from the request JSON,
 * resolves the host to a base URL through BaseUrlEnum, builds the request and enqueues it. The
 * OkHttp callback then either posts an error response to the main thread or passes the response to
 * parseResponse. Each stage is reported through ApiHAManager under "requestNative" with haId,
 * using "1" on entry, "2" on each failure path and "3" once a non-empty body arrives.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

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
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.web.BaseUrlEnum;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class H5HttpHandle extends BridgeHandler {
    
    private static final String TAG = H5HttpHandle.class.getCanonicalName();
    /**
     * Bound to the main looper so the failure callback, which OkHttp runs off the main thread,
     * delivers its error response on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Identifier passed into every ApiHAManager report made by this handler.
     */
    public String haId;

    public H5HttpHandle(String haId) {
        this.haId = haId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {

        ApiHAManager.reportJsApi(new ApiHAParam("1",
                                                "requestNative",
                                                haId));
        // An empty or null payload ends the call after a "2" report with code "-101"; nothing is
        // parsed or sent.
        if (TextUtils.isEmpty(data)) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "requestNative",
                                                    haId,
                                                    "data is null",
                                                    "-101"));
            return;
        }

        JSONObject jsonObject = JSON.parseObject(data);

        String host = jsonObject.getString("host");
        String baseUrl = BaseUrlEnum.getBaseUrl(host);

        //路径接口
        String path = jsonObject.getString("path");
        //参数
        String param = jsonObject.getString("param");
        //请求的方式 post get
        String method = jsonObject.getString("method");
        //请求头信息
        String header = jsonObject.getString("header");

        // The client is built per call by RestAPIManager for the resolved base URL.
        OkHttpClient httpClient = RestAPIManager.getInstance().createHttpClient(context, baseUrl);

        // The body is built from param before the method is known, but it is only attached on the
        // POST branch.
        RequestBody stringBody = RequestBody
                .create(MediaType.parse("application/json; charset=UTF-8"), param);

        Request.Builder builder = new Request.Builder();

        // Each key is added with addHeader, so it is appended rather than replacing a header of
        // the same name. If header is not valid JSON, the failure is only logged and the request
        // goes out with whatever headers were added before the exception.
        if (!TextUtils.isEmpty(header)) {
            try {
                JSONObject headerJsonObj = JSON.parseObject(header);
                for (String key : headerJsonObj.keySet()) {
                    builder.addHeader(key, headerJsonObj.getString(key));
                }
            } catch (Exception e) {
                LogUtil.logInfo(TAG, "parseObject ERROR");
            }

        }

        // The plain URL is set first, so POST, an empty method or an unrecognised method all use
        // baseUrl + path. OkHttp's Request.Builder defaults to GET when no method is set.
        builder.url(baseUrl + path);
        if (!TextUtils.isEmpty(method)) {
            if ("post".equalsIgnoreCase(method)) {
                builder.post(stringBody);
            } else if ("get".equalsIgnoreCase(method)) {
                // For GET, param is read as a flat JSON object and turned into a query string.
                // Example: {"a":1,"b":"x"} builds "?a=1&b=x&", and the substring drops the
                // trailing character, giving "?a=1&b=x". An empty object leaves just "?", which
                // the substring cuts to "", so no query is appended.
                JSONObject getParamJson = JSON.parseObject(param);
                StringBuffer stringBuffer = new StringBuffer();

                Set<String> keySet = getParamJson.keySet();
                stringBuffer.append("?");
                for (String key : keySet) {
                    stringBuffer.append(key + "=" + getParamJson.getString(key));
                    stringBuffer.append("&");
                }

                builder.url(baseUrl + path + stringBuffer.substring(0, stringBuffer.length() - 1));

                builder.get();
            }
        }
        Request request = builder.build();
        Call call = httpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.logDebug(TAG, "request error");
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                        "requestNative",
                                                        haId,
                                                        "HONORCONNECT_UNKNOWN_ERROR"));
                handler.post(() -> {
                    // The error response carries an empty JSON object rather than null, together
                    // with HONORCONNECT_UNKNOWN_ERROR.
                    respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(),
                                     function);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                // Unlike onFailure, the response is parsed here directly on OkHttp's callback
                // thread, not posted to handler.
                parseResponse(response, function);
            }
        });

    }

    /**
     * Reads the body as a string. It reports "2" and returns when the body is empty; otherwise it
     * reports "3" and sends the parsed JSON object with SUCCESS. Any exception while reading or
     * parsing is caught, logged and reported as "2" with its message.
     */
    public final void parseResponse(@NonNull Response response, CallBackFunction function) {
        try {
            //请求结果
            String result = response.body().string();

            if (TextUtils.isEmpty(result)) {
                ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                        "requestNative",
                                                        haId,
                                                        "result is null"));
                return;
            }
            // The "3" report comes before parsing, so a body that is not valid JSON is reported as
            // both "3" and "2".
            ApiHAManager.reportJsApi(new ApiHAParam("3",
                                                    "requestNative",
                                                    haId));
            JSONObject resultObject = JSON.parseObject(result);
            respondWithError(JsErrorCode.SUCCESS, resultObject, function);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                                                    "requestNative",
                                                    haId,
                                                    "HONORCONNECT_UNKNOWN_ERROR e: " + e
                                                            .getMessage()));
        }
    }
}
