/*
 * Sends requests matching RestAPIConfiguration.discoverCloudBaseUrl through RestAPIManager's risk
 * header interceptor at priority 1000. DiscoverHeaderInterceptorSupplier returns the same pattern.
 * This is the only supplier in the package whose wrapper overrides shouldAlwaysIntercept, and it
 * returns true.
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
public class RiskHeaderInterceptorSupplier implements IInterceptorSupplier {

    @NonNull
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // Bound to the RestAPIManager singleton and created once per wrapper.
            private final RestAPIManager.RiskHeaderInterceptor interceptor =
                    new RestAPIManager.RiskHeaderInterceptor(RestAPIManager.getInstance());

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // The same base URL as DiscoverHeaderInterceptorSupplier, so both are offered for
                // those requests.
                return Collections.singleton(RestAPIConfiguration.discoverCloudBaseUrl);
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                // The result comes wholly from the delegate, including any IOException.
                return interceptor.intercept(chain);
            }

            @Override
            public boolean shouldAlwaysIntercept() {
                return true;
            }

        };
    }

    @Override
    public int getPriority() {
        // Equal to DiscoverHeaderInterceptorSupplier's priority on the same URL.
        return 1000;
    }
}
