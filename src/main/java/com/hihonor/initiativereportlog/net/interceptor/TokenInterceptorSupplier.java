/*
 * Wraps TokenInterceptor in a UrlInterceptor matched against the configuration base URL, and
 * reports priority 10000, compared with 1000 for the header supplier.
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

public class TokenInterceptorSupplier implements IInterceptorSupplier {
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // One TokenInterceptor serves every request through this handler. It keeps only static
            // fields, so no state carries between requests.
            public final TokenInterceptor interceptor = new TokenInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // Evaluated on each call, so it follows the current
                // RestAPIConfiguration.configBaseUrl. A null base URL yields a set holding null.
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
        return 10000;
    }
}
