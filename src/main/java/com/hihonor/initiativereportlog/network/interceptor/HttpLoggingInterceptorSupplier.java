/*
 * Supplies an interceptor that logs each request and response, bodies included, through
 * LogUtil.debug under the tag "http_log". It wraps OkHttp's HttpLoggingInterceptor in a
 * UrlInterceptor that applies to every URL.
 */
package com.hihonor.initiativereportlog.network.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLoggingInterceptorSupplier implements IInterceptorSupplier {

    @Override
    public UrlInterceptor getInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(HttpLoggingInterceptorSupplier::log);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Because interceptAll returns true, the empty pattern set is never consulted.
        UrlInterceptor urlInterceptor = new UrlInterceptor() {
            @Override
            public boolean interceptAll() {
                return true;
            }

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                return new HashSet<>();
            }

            @Override
            @NonNull
            public Response handle(@NonNull Interceptor.Chain chain) throws IOException {
                return httpLoggingInterceptor.intercept(chain);
            }
        };
        return urlInterceptor;
    }

    public static void log(String s) {
        LogUtil.debug("http_log", s);
    }

    /**
     * Suppliers are added in ascending priority, so 20000 places this one after those with lower
     * values.
     */
    @Override
    public int getPriority() {
        return 20000;
    }

    @Override
    public boolean enable() {
        // With enable() false, RetrofitServiceManager.shouldAddInterceptor rejects this supplier
        // before checking logEnabled, so no client built there receives it.
        return false;
    }
}
