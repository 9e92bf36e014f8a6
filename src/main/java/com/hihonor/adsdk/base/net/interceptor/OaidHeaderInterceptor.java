/*
 * Rewrites outgoing requests whose x-oaid-honor header carries its own name as a marker value,
 * replacing that value with the OAID from AdsInitManager; all other requests pass through
 * unchanged.
 */
package com.hihonor.adsdk.base.net.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.init.AdsInitManager;
import com.hihonor.adsdk.base.init.AdsInitManager.IdInfo;
import com.hihonor.adsdk.common.log.Logger2;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces the placeholder OAID header value with the real OAID.
 */

public class OaidHeaderInterceptor implements Interceptor {

    private static final String tag = "AdsHeaderInterceptor";

    @NonNull

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        try {
            Request request = chain.request();
            Headers headers = request.headers();
            final String oaidKey = "x-oaid-honor";
            String realValue = headers.get(oaidKey);
            // An absent header gives null, which does not equal the marker, so such requests are
            // sent as they are.
            if (TextUtils.equals(realValue, "x-oaid-honor")) {
                IdInfo idInfo = AdsInitManager.getInstance().getIdInfo();
                Logger2.info(tag,
                        "Oaid error, IdInfo is empty:" + (idInfo == null));
                // Without IdInfo, the marker value is left in place and the original request is
                // sent.
                if (idInfo != null) {
                    Headers.Builder builder = headers.newBuilder();
                    builder.removeAll(oaidKey);
                    // addUnsafeNonAscii skips OkHttp's ASCII check on the value, so the OAID
                    // string is not rejected for non-ASCII characters.
                    builder.addUnsafeNonAscii(oaidKey, idInfo.getOaid());
                    Headers newHeaders = builder.build();
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.headers(newHeaders);
                    return chain.proceed(requestBuilder.build());
                }
            }
            return chain.proceed(request);
        } catch (Exception e) {
            // Any exception, including an IOException thrown by proceed above, leads to the
            // original request being sent through proceed again.
            Logger2.error(tag, "AdsHeaderInterceptor error: " + e.getMessage());
            return chain.proceed(chain.request());
        }
    }
}
