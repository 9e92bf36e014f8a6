/*
 * Adds a fixed set of identification headers to each request passing through this OkHttp
 * interceptor: a fresh nonce and timestamp, the access token, the encoded user id, app version,
 * device model and brand, country and language. intercept reads ReportLogConfig and the SDK
 * context on every call, so a changed token or user id takes effect on the next request.
 */
package com.hihonor.initiativereportlog.net.interceptor;

import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.initiativereportlog.ReportLogConfig;
import com.hihonor.initiativereportlog.ReportLogSDK;
import com.hihonor.initiativereportlog.reportUtil.ApkUtil;
import com.hihonor.initiativereportlog.reportUtil.SecurityUtil;
import com.hihonor.initiativereportlog.reportUtil.StringUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigHeaderInterceptor implements Interceptor {

    private static final String TAG = "ConfigHeaderInterceptor";

    /**
     * 获取用户id进行编码处理
     *
     * @return 获取用户id进行编码
     */
    public final String getEncodedUserId() {
        // Stays a single space when the config has no user id, and that space is what x-user-id
        // then carries.
        String encodedUserId = " ";
        String userId = ReportLogConfig.getInstance().getUserId();
        if (userId != null) {
            //用户id需要使用utf-8进行base64编码
            Log.i(TAG, "userId = " + SecurityUtil.maskTail(userId));
            // Base64 of the UTF-8 bytes, e.g. "user" becomes "dXNlcg==".
            encodedUserId = Base64.getEncoder().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
        }
        return encodedUserId;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 生成requestId
        String requestId = SecurityUtil.generateRequestId();
        // 生成时间戳
        String timestamp = System.currentTimeMillis() + "";
        // 获取accessToken
        String accessToken = ReportLogConfig.getInstance().getToken();
        // 创建请求头
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // addHeader appends rather than replaces, so a header already present on the original
        // request is sent twice with both values. The builder starts from the original request, so
        // its URL, method and body are kept.
        requestBuilder.addHeader("x-request-nonce", requestId)
            .addHeader("x-timestamp", timestamp)
            .addHeader("access-token", accessToken)
            .addHeader("x-app-version-name", ApkUtil.getVersionName(ReportLogSDK.getInstance().getContext()))
            .addHeader("x-user-id", getEncodedUserId())
            .addHeader("x-app-id", "YOUR_APP_ID")
            .addHeader("keyId", ReportLogConfig.getInstance().getUuid())
            .addHeader("Connection", "close")
            .addHeader("x-app-version-code", ApkUtil.getVersionCode(ReportLogSDK.getInstance().getContext()))
            .addHeader("x-device-type", "phone")
            .addHeader("x-country", ApkUtil.getCountry2(ReportLogSDK.getInstance().getContext()))
            .addHeader("x-language", ApkUtil.getLocale().getLanguage())
            .addHeader("x-model", StringUtil.stripInvalidChars(android.os.Build.MODEL))
            .addHeader("x-brand", StringUtil.stripInvalidChars(android.os.Build.BRAND))
            .addHeader("Content-Type", "application/json;charset=UTF-8");
        // 发起请求
        return chain.proceed(requestBuilder.build());
    }
}
