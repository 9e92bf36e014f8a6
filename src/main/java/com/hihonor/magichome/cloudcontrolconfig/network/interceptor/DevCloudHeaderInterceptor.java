/*
 * Adds device-cloud identity headers, then the common headers, to a copy of the request and passes
 * that copy down the chain. Each request gets a new traceId, which is also logged so a server-side
 * trace can be matched to the client log.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.SecurityUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DevCloudHeaderInterceptor extends BaseHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String traceId = SecurityUtil.generateRequestId();
        builder.addHeader("traceId", traceId);
        LogUtil.logWarning("DevCloudHeaderInterceptor", "traceId" + "：" + traceId);
        // uid is sent only when a non-empty user id is stored.
        if (!TextUtils.isEmpty(CloudConfigParam.getInstance().getUserId())) {
            builder.addHeader("uid", CloudConfigParam.getInstance().getUserId());
        }
        String accessToken = CloudConfigParam.getInstance().getToken();
        if (!TextUtils.isEmpty(accessToken)) {
            // The stored token may have the scheme or not; adding it only when missing avoids
            // sending 'Bearer Bearer ...'. For example, 'abc' is sent as 'Bearer abc'.
            if (!accessToken.startsWith("Bearer ")) {
                accessToken = "Bearer " + accessToken;
            }
            builder.addHeader("authorization", accessToken);
        }
        addCommonHeaders(builder);
        return chain.proceed(builder.build());
    }
}
