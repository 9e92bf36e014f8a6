/*
 * Wraps RestAPIManager's dev cloud header interceptor as a URL-scoped interceptor for
 * RestAPIConfiguration.devCloudBaseUrl, with priority 1000. Each getInterceptor call yields a
 * fresh wrapper whose delegate is tied to the RestAPIManager singleton. Matched chains pass
 * unchanged to that delegate.
 */
package com.hihonor.magichome.restful.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.network.interceptor.UrlInterceptor;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.restful.RestAPIManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

@ServiceImpl
public class DevCloundHeaderIInterceptorSupplier implements IInterceptorSupplier {
    @NonNull
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // One delegate per wrapper, built when the wrapper is created and shared by all its
            // matched requests.
            private final RestAPIManager.DevCloundHeaderInterceptor interceptor =
                    new RestAPIManager.DevCloundHeaderInterceptor(RestAPIManager.getInstance());

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // The base URL field is read each time the patterns are requested.
                return Collections.singleton(RestAPIConfiguration.devCloudBaseUrl);
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                // No request inspection happens here; the delegate produces the response or
                // throws.
                return interceptor.intercept(chain);
            }
        };
    }

    @Override
    public int getPriority() {
        // Shares priority 1000 with the other header suppliers in this package.
        return 1000;
    }
}
