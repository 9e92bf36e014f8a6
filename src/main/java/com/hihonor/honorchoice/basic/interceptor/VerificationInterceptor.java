/*
 * An OkHttp interceptor that copies each outgoing request and adds fixed content-type, device-type
 * and client-id headers to it. For POST requests it also adds a beCode header read from the shared
 * config, and then it sends the copy on.
 */
package com.hihonor.honorchoice.basic.interceptor;

import com.hihonor.hshop.basic.config.HShopBasicConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头参数拦截器
 *
 */
public class VerificationInterceptor implements Interceptor {

    public VerificationInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Requests are immutable, so the headers go onto a builder made from the original request.
        Request oldRequest = chain.request();
        // 添加新的参数
        Request.Builder builder = oldRequest.newBuilder();
        //公参
        addCommonHeaders(builder);
        // 仅POST请求携带beCode
        if ("POST".equalsIgnoreCase(oldRequest.method())) {
            builder.addHeader("beCode", HShopBasicConfig.Companion.getDc());
        }
        Request newRequest = builder.build();

        return chain.proceed(newRequest);
    }

    private void addCommonHeaders(Request.Builder requestBuilder) {
        // addHeader appends, so a header that is already on the request stays next to the value
        // added here.
        requestBuilder.addHeader("Content-Type", "application/json");

        requestBuilder.addHeader("VmallDeviceType", "HONORQINXUANNEW");

        requestBuilder.addHeader("clientId", "1066003");
    }
}
