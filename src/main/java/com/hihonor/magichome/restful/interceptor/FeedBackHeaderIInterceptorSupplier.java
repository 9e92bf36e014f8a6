/*
 * Wraps RestAPIManager's feedback header interceptor for requests matching
 * RestAPIConfiguration.feedbackBaseUrl, at priority 1000. Unlike the other header suppliers here,
 * its delegate is built with no RestAPIManager argument. Every getInterceptor call returns a new
 * wrapper holding a new delegate.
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
public class FeedBackHeaderIInterceptorSupplier implements IInterceptorSupplier {
    @NonNull
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // The no-argument constructor is used, so this delegate gets no RestAPIManager
            // instance passed in.
            private final RestAPIManager.FeedBackHeaderInterceptor interceptor =
                    new RestAPIManager.FeedBackHeaderInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // A single-entry set holding the feedback base URL, read when called.
                return Collections.singleton(RestAPIConfiguration.feedbackBaseUrl);
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                // The chain goes directly to the delegate, whose response or IOException is
                // returned.
                return interceptor.intercept(chain);
            }

        };
    }

    @Override
    public int getPriority() {
        // Same as the other header suppliers in this package.
        return 1000;
    }
}
