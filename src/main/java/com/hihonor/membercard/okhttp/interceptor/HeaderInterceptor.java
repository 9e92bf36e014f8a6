/*
 * Adds headers to every outgoing request before it is sent. Requests whose URL starts with the
 * member-card base URL from McLoader get a fixed set of service headers built from McSingle's
 * config and the cached language. Every other request instead gets each common parameter built by
 * AppUtil as a percent-encoded header.
 */
package com.hihonor.membercard.okhttp.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.internal.CacheSingle;
import com.hihonor.membercard.loader.McLoader;
import com.hihonor.membercard.utils.AppUtil;
import com.hihonor.membercard.utils.McLogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    @NonNull
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        try {
            String requestUrl = original.url().url().toString();
            // The choice is made by plain string prefix, so a URL only counts as a member-card
            // call if it begins with exactly that base string.
            if (requestUrl.startsWith(McLoader.instance.getMcUrl())) {
                builder.addHeader("Content-Type", "application/json");
                builder.addHeader("beCode", McSingle.getConfig().getBeCode());
                // The language header is left out when the cached language is "zh-cn".
                if (!TextUtils.equals(CacheSingle.getCache().getLanguage(), "zh-cn")) {
                    builder.addHeader("language", CacheSingle.getCache().getLanguage());
                }
                builder.addHeader("portal", "7");
                builder.addHeader("gradeVersion", "V2");
                builder.addHeader("serviceUnit", McSingle.getConfig().getServiceUnit());
            } else {
                Map<String, String> mapParams = AppUtil.buildCommonParams(McSingle.getConfig().getContext());
                for (Map.Entry<String, String> param : mapParams.entrySet()) {
                    try {
                        // Characters outside the allowed set, such as non-ASCII text, are
                        // percent-encoded; OkHttp rejects such characters in header names and
                        // values. Values may also keep spaces and tabs.
                        String key = Uri.encode(param.getKey(), "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
                        String value = Uri.encode(param.getValue(), "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~ \t");
                        builder.addHeader(key, value);
                    } catch (Exception e) {
                        McLogUtils.logDetail(e);
                    }
                }
            }
        } catch (Exception et) {
            McLogUtils.logDetail(et);
        }
        return chain.proceed(builder.build());
    }
}
