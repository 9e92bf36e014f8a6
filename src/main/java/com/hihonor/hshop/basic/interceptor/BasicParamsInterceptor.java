/*
 * Adds the app-wide common parameters from HShopBasicConfig to outgoing OkHttp requests and logs
 * each round-trip time. POST bodies whose content type contains "json" get the parameters merged
 * into the JSON object; other POST bodies are re-sent unchanged; GET requests get them as query
 * parameters; other methods pass through untouched. For paths that UrlUtils marks as excluded, the
 * "version" parameter is replaced with the app version name.
 */
package com.hihonor.hshop.basic.interceptor;

import com.hihonor.hshop.basic.config.HShopBasicConfig;
import com.hihonor.hshop.basic.utils.DataUtils;
import com.hihonor.hshop.basic.utils.LogUtil;
import com.hihonor.hshop.basic.utils.UrlUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicParamsInterceptor implements Interceptor {
    /**
     * Common parameters overwrite body keys of the same name; for example, {"a":1} with params
     * {version:"x"} becomes {"a":1,"version":"x"}. A body that is not a JSON object is returned
     * unchanged.
     */
    public final String buildJsonBody(String oldBodyString, String requestPath) {
        Map<String, String> requestParams = HShopBasicConfig.Companion.getCommonParams();
        JSONObject bodyJson;
        try {
            bodyJson = new JSONObject(oldBodyString);
        } catch (JSONException e) {
            LogUtil.logError("buildJsonBody get JSONException");
            return oldBodyString;
        }
        for (String key : requestParams.keySet()) {
            try {
                Object value = requestParams.get(key);
                // 判断是否在排除名单
                if ("version".equals(key) && UrlUtils.isExcludedApiPath(requestPath)) {
                    value = HShopBasicConfig.Companion.getAppVersionName();
                }
                if (value instanceof JSONArray) {
                    bodyJson.put(key, value);
                } else {
                    // A null map value becomes the string "null".
                    bodyJson.put(key, String.valueOf(value));
                }
            } catch (JSONException e) {
                // A failing key is logged and skipped, and the rest are still added.
                LogUtil.logError(e.getStackTrace());
            }
        }
        return bodyJson.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        long start = System.currentTimeMillis();
        Request.Builder builder = originRequest.newBuilder();

        // The TreeMap copy gives sorted keys, so GET query parameters are appended in a stable
        // alphabetical order.
        Map<String, String> requestParamsCopy = new TreeMap<>(HShopBasicConfig.Companion.getCommonParams());
        // 获取请求体并检查 Content-Type
        if ("POST".equalsIgnoreCase(originRequest.method())) {
            RequestBody body = originRequest.body();
            // POST requests reaching here need a body with a content type, or this line throws
            // NullPointerException.
            String contentType = body.contentType().toString();
            Buffer buffer = new Buffer();
            originRequest.body().writeTo(buffer);
            // The body is decoded with the platform default charset, not the charset named in its
            // content type.
            String oldBodyString = buffer.readString(Charset.defaultCharset());
            // 根据 Content-Type 解析现有参数
            String newContentType;
            // A substring test, so "application/json; charset=utf-8" also matches.
            if (contentType.contains("json")) {
                newContentType = buildJsonBody(
                        oldBodyString, DataUtils.Companion.getRequestPath(originRequest.url().toString()));
            } else {
                newContentType = oldBodyString;
            }
            // The rebuilt text keeps the original content type.
            RequestBody newRequestBody = RequestBody.create(body.contentType(), newContentType);
            originRequest = builder.post(newRequestBody).build();
        } else if ("GET".equalsIgnoreCase(originRequest.method())) {
            // 获取原始的 URL
            HttpUrl originalUrl = originRequest.url();

            // 创建一个新的 HttpUrl.Builder
            HttpUrl.Builder urlBuilder = originalUrl.newBuilder();

            // 添加自定义参数到 URL
            String requestPath = DataUtils.Companion.getRequestPath(originRequest.url().toString());
            for (Map.Entry<String, String> entry : requestParamsCopy.entrySet()) {
                if ("version".equals(entry.getKey()) && UrlUtils.isExcludedApiPath(requestPath)) {
                    urlBuilder.addQueryParameter(entry.getKey(), HShopBasicConfig.Companion.getAppVersionName());
                } else {
                    // addQueryParameter appends rather than replaces, so a same-named parameter
                    // already in the URL stays alongside the new one.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            // 构建新的 URL
            HttpUrl newUrl = urlBuilder.build();
            // 创建新的 Request
            Request newRequest = originRequest.newBuilder()
                    .url(newUrl)
                    .build();
            LogUtil.logInfo("GET 请求 URL: " + newUrl.toString());
            // 更新原始请求为包含自定义参数的请求
            originRequest = newRequest.newBuilder().build();
        }
        Response response = chain.proceed(originRequest);
        // Elapsed milliseconds cover the whole chain from the start of interception to receipt of
        // the response.
        LogUtil.logInfoTagged("OkHttpTime", "respose time:" + (System.currentTimeMillis() - start)
                + ",url " + response.request().url() + ",code "
                + response.code() + "," + response.receivedResponseAtMillis());
        return response;
    }
}
