/*
 * Wraps ConfigHeaderInterceptor in a UrlInterceptor scoped to the configuration base URL, and
 * reports priority 1000 to the interceptor registry.
 */
package com.hihonor.initiativereportlog.net.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.initiativereportlog.net.restful.RestAPIConfiguration;
import com.hihonor.initiativereportlog.network.interceptor.IInterceptorSupplier;
import com.hihonor.initiativereportlog.network.interceptor.UrlInterceptor;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ConfigHeaderInterceptorSupplier implements IInterceptorSupplier {
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // Each getInterceptor call creates one header interceptor, reused for every request
            // this handler receives.
            public final ConfigHeaderInterceptor interceptor = new ConfigHeaderInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // Built on each call from the current RestAPIConfiguration.configBaseUrl. A null
                // base URL yields a set holding null.
                return Collections.singleton(RestAPIConfiguration.configBaseUrl);
            }

            @NonNull
            @Override
            public Response handle(@NonNull Interceptor.Chain chain) throws IOException {
                return interceptor.intercept(chain);
            }
        };
    }

    @Override
    public int getPriority() {
        return 1000;
    }
}
