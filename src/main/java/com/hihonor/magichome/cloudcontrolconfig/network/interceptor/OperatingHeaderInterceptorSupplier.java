/*
 * Supplies a UrlInterceptor that sends requests whose URL contains
 * RestAPIConfiguration.operatingBaseUrl through OperatingHeaderInterceptor and lets all others
 * pass unchanged. It is limited to API 26, like the interceptor it creates.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.interceptor;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.magichome.cloudcontrolconfig.net.restful.RestAPIConfiguration;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

@RequiresApi(api = Build.VERSION_CODES.O)
public class OperatingHeaderInterceptorSupplier implements IInterceptorSupplier {

    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // Created once per returned UrlInterceptor and reused for every matching request it
            // handles.
            public final OperatingHeaderInterceptor interceptor = new OperatingHeaderInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                return Collections.singleton(RestAPIConfiguration.operatingBaseUrl);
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
        // Same priority value as DevCloudHeaderIInterceptorSupplier.
        return 1000;
    }
}
