/*
 * Registers the token interceptor as a pluggable UrlInterceptor with priority 10000, limited to
 * requests whose URLs match the base URLs that AccountService reports as supported. Each
 * UrlInterceptor it supplies wraps its own TokenInterceptor and forwards matched chains to it.
 */
package com.hihonor.magichome.account.net.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.network.interceptor.UrlInterceptor;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

@ServiceImpl
public class TokenInterceptorSupplier implements IInterceptorSupplier {

    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            private final TokenInterceptor interceptor = new TokenInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // The patterns are fetched from AccountService on every call rather than cached in
                // this object.
                return AccountService.inst().getSupportBaseUrls();
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                return interceptor.intercept(chain);
            }
        };
    }

    @Override
    public int getPriority() {
        return 10000;
    }
}
