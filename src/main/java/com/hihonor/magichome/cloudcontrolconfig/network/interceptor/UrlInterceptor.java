/*
 * Base for interceptors that act only on chosen URLs. intercept hands the chain to handle when
 * matchesAllUrls is true or the full request URL contains any pattern; otherwise it proceeds with
 * the untouched request.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class UrlInterceptor implements Interceptor {

    @NonNull
    public abstract Set<String> getUrlPatterns();

    @NonNull
    public abstract Response handle(@NonNull Interceptor.Chain chain) throws IOException;

    public boolean matchesAllUrls() {
        return false;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (matchesAllUrls()) {
            return handle(chain);
        }

        String requestUrl = chain.request().url().toString();
        for (String pattern : getUrlPatterns()) {
            // The first containing pattern wins and handle runs once; an empty pattern set means
            // only matchesAllUrls can route a request to handle.
            if (requestUrl.contains(pattern)) {
                return handle(chain);
            }
        }

        return chain.proceed(chain.request());
    }
}
