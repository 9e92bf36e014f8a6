/*
 * Adds operating-service headers to a copy of the request and passes it on. These are a fresh
 * nonce, the Base64-encoded user id and the raw access token when each is present, followed by the
 * common headers. It needs API 26 because it uses java.util.Base64.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.util.SecurityUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

@RequiresApi(api = Build.VERSION_CODES.O)
public class OperatingHeaderInterceptor extends BaseHeaderInterceptor implements Interceptor {

    /**
     * Base64-encodes the UTF-8 bytes of the input. The extra byte round trip leaves the text
     * unchanged, since Base64 output is ASCII. For example, 'u1' becomes 'dTE='. A null argument
     * throws, so the caller checks for emptiness first.
     */
    public final String encodeBase64(String rawString) {
        byte[] encodeBytes = Base64.getEncoder().encodeToString(rawString.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        return new String(encodeBytes);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // 请求随机数
        String nonce = SecurityUtil.generateRequestId();
        builder.addHeader("x-request-nonce", nonce);
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getUserId())) {
            builder.addHeader("x-user-id", encodeBase64(CloudConfigParam.getInstance().getUserId()));
        }
        // Unlike the device-cloud interceptor, this sends the token as stored under access-token,
        // with no Bearer prefix.
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getToken())) {
            builder.addHeader("access-token", CloudConfigParam.getInstance().getToken());
        }
        addCommonHeaders(builder);
        return chain.proceed(builder.build());
    }
}
