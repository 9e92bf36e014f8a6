/*
 * Supplies a UrlInterceptor that runs DevCloudHeaderInterceptor only for requests whose URL
 * contains RestAPIConfiguration.deviceBaseUrl. All other requests pass through unchanged.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.RestAPIConfiguration;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DevCloudHeaderIInterceptorSupplier implements IInterceptorSupplier {
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // One header interceptor per supplied UrlInterceptor; it has no fields of its own, so
            // calls share no request state through it.
            public final DevCloudHeaderInterceptor interceptor = new DevCloudHeaderInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // Matched by substring containment in UrlInterceptor.intercept, not by prefix.
                return Collections.singleton(RestAPIConfiguration.deviceBaseUrl);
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
