/*
 * Holds one immutable result for a page-side JS callback: message, result code, callback id and
 * optional data. toJson2 packs these into a JSON object, using serializeData to turn data into a
 * string. invokeJsWithCallback builds a guarded call to the named JS function with that JSON and
 * runs it through IWebView.evaluateJavascript.
 */
package com.hihonor.hm.h5.container.js;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.hm.h5.container.H5Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackParams {
    private static final String TAG = "CallbackParams";

    public final String errMsg;
    public final int ret;
    public final String callbackId;
    public final Object data;

    public CallbackParams(String errMsg, int ret, String callbackId, Object data) {
        this.errMsg = errMsg;
        this.ret = ret;
        this.callbackId = callbackId;
        this.data = data;
    }

    /**
     * Builds a success result with ret 0 and errMsg "SUCCESS".
     */
    public static CallbackParams success(String callbackId, Object data) {
        return new CallbackParams("SUCCESS", 0, callbackId, data);
    }

    public final String toJson2() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errMsg", errMsg);
            jsonObject.put("ret", ret);
            jsonObject.put("callbackId", callbackId);
            String dataStr = serializeData();
            // The data key is left out when data is null or serializes to an empty string.
            if (!TextUtils.isEmpty(dataStr)) {
                // Stored as a string, not a nested value: a JSONObject {"a":1} arrives in JS as
                // the string "{\"a\":1}", so the page must parse it.
                jsonObject.put("data", dataStr);
            }
        } catch (JSONException e) {
            // Wrapped unchecked; invokeJsWithCallback catches it and logs it.
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    public final String serializeData() {
        // 先判断数据类型，是否需要序列化
        if (data == null) {
            return null;
        } else if (data instanceof JSONObject || data instanceof JSONArray) {
            // JSON types already render themselves as JSON text.
            return data.toString();
        } else if (data instanceof Boolean || data instanceof Byte || data instanceof Character || data instanceof Double || data instanceof Float || data instanceof Integer || data instanceof Long || data instanceof Short || data instanceof String) {
            // Boxed primitives and strings pass through String.valueOf: Integer 5 gives "5" and
            // Boolean true gives "true".
            return String.valueOf(data);
        }
        // 执行序列化
        try {
            // Any other object is serialized with Gson. An exception or an empty result falls
            // through to JSONObject.wrap below.
            Gson gson = new Gson();
            String dataStr = gson.toJson(data);
            if (!TextUtils.isEmpty(dataStr)) {
                return dataStr;
            }
        } catch (Exception e) {
            H5Logger.verbose(TAG, e.getMessage());
        }
        // 如果序列化失败，wrap 执行
        return JSONObject.wrap(data).toString();
    }

    public void invokeJs(@NonNull IWebView webView, @NonNull String callbackName) {
        invokeJsWithCallback(webView, callbackName, null);
    }

    public void invokeJsWithCallback(@NonNull IWebView webView, @NonNull String callbackName, ValueCallback<String> callback) {
        try {
            String callbackData = this.toJson2();
            // The && short-circuits, so the function is only called when its name evaluates
            // truthy. With callbackName "cb" and JSON {"ret":0}, the script is "javascript:cb &&
            // cb({"ret":0});".
            String function = "javascript:" + callbackName + " && " + callbackName + "(" + callbackData + ");";
            webView.evaluateJavascript(function, callback);
        } catch (Exception e) {
            // Failures are logged, not rethrown. In that case the ValueCallback is never invoked.
            H5Logger.error(TAG, "invoke error", e);
        }
    }
}
