/*
 * Sends HTTP requests on behalf of the page's "requestNative" call. It reads host, path, param,
 * method and header from the request JSON, resolves the host through BaseUrlEnum, builds an OkHttp
 * request on the client from RestAPIManager, and enqueues it asynchronously. A network failure is
 * reported to the page as HONORCONNECT_UNKNOWN_ERROR with an empty object. A response body is
 * parsed as JSON, checked for the sign-in side effect, and returned with a success status.
 */
package com.hihonor.magichome.web;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RiskUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.hihonor.magichome.webViewLib.handler.JsErrorCode;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 代理H5发起网络请求
 *
 */
@ServiceImpl
public class HttpHandler extends BridgeHandler {
    private static final String TAG = HttpHandler.class.getCanonicalName();

    private static final String ANSWER_UPLOAD = "/v2/activity/enroll";

    // 提交签到信息接口
    private static final String SIGN_INTER = "/honorhome/mos/v1/activity/enroll";

    private static final String CODE = "code";

    @Override
    public String getApiName() {
        return "requestNative";
    }

    @Override
    public void handler(Context context, String data, final CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(data);
        // The page sends a host name, not a URL; BaseUrlEnum maps it to the real base URL.
        final String baseUrl = BaseUrlEnum.getBaseUrl(jsonObject.getString("host"));
        String param = jsonObject.getString("param");
        final String path = jsonObject.getString("path");
        String method = jsonObject.getString("method");
        final String headerStr = jsonObject.getString("header");
        OkHttpClient httpClient = RestAPIManager.getInstance().createHttpClient(context, baseUrl);
        // The JSON body is built for every method but only attached for POST.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), param);
        Request.Builder builder = new Request.Builder();

        // Each key of the header JSON becomes a request header, with its value read as a string.
        if (!TextUtils.isEmpty(headerStr)) {
            JSONObject headerJson = JSON.parseObject(headerStr);
            Set<String> keys = headerJson.keySet();
            for (String key : keys) {
                builder.addHeader(key, headerJson.getString(key));
            }
        }
        LogUtil.logDebug(TAG, "baseUrl:" + baseUrl + ",path:" + path + ",method:" + method + ",headers:" + headerStr);
        // Only the first risk path contained in the path adds the header; the break stops a second
        // deviceInfo header from being added.
        if (null != path) {
            for (String str : RiskUtil.riskPaths) {
                if (path.contains(str)) {
                    String risk = RiskUtil.getSceneRisk(context);
                    LogUtil.logDebug(TAG, "risk:" + risk);
                    builder.addHeader("deviceInfo", risk);
                    break;
                }
            }
        }
        // The URL is a plain concatenation of baseUrl and path.
        builder.url(baseUrl + path);
        // When method is empty, or is neither post nor get, the builder keeps OkHttp's default GET
        // with no query string.
        if (!TextUtils.isEmpty(method)) {
            if ("post".equalsIgnoreCase(method)) {
                builder.post(body);
            } else if ("get".equalsIgnoreCase(method)) {
                // Params become a query string. For example, {"a":1,"b":"x"} builds "?a=1&b=x&"
                // and the last character is cut, giving "?a=1&b=x". An empty object builds "?" and
                // ends with no query at all.
                JSONObject paramJson = JSON.parseObject(param);
                StringBuffer url = new StringBuffer();
                Set<String> keys = paramJson.keySet();
                url.append("?");
                for (String key : keys) {
                    url.append(key + "=" + paramJson.getString(key));
                    url.append("&");
                }
                builder.url(baseUrl + path + url.substring(0, url.length() - 1));
                builder.get();
            }
        }
        // The request is asynchronous. Failures are posted through the inherited handler, while
        // dealResult runs directly on OkHttp's callback thread.
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.logDebug(TAG, "request error ");
                handler.post(() -> sendFailureResponse(function));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                dealResult(response, path, function, context);
            }

            private void sendFailureResponse(CallBackFunction function) {
                sendResponse(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, new JSONObject(), function);
            }
        });

    }

    /**
     * An empty body, or any exception such as unparsable JSON, is only logged and the page
     * receives no callback.
     */
    private void dealResult(@NonNull Response response, String path, CallBackFunction function, Context context) {
        try {
            String data = null;
            data = response.body().string();
            if (TextUtils.isEmpty(data)) {
                LogUtil.logInfo(TAG, "dealResult is null");
                return;
            }
            JSONObject jsonObject = JSON.parseObject(data);
            // doOther runs before the reply, so the sign-in flag is stored before the page sees
            // the result.
            doOther(jsonObject, path, context);
            sendResponse(JsErrorCode.SUCCESS, jsonObject, function);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        }
    }

    private void doOther(JSONObject jsonObject, String path, Context context) {
        Integer code = jsonObject.getInteger(CODE);

        // 签到接口返回1 时：
        if (SIGN_INTER.equals(path) && code == 1) {
            PrefManager.putBooleanPref(
                    context, PrefType.PREF_MSG_SIGN_SUCC, true);
            EventBus.getDefault().post(new SignSucc());
        }
    }
}
