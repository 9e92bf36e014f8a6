/*
 * Supplies an interceptor that logs each HTTP request and response in full at debug level under
 * the tag "http_log". It is wrapped as a UrlInterceptor that applies to every URL. The supplier
 * reports itself disabled and uses the highest priority value defined in IInterceptorSupplier.
 */
package com.hihonor.magichome.network.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 打印http接口日志的拦截器提供者
 */
@ServiceImpl
public class HttpLoggingInterceptorSupplier implements IInterceptorSupplier {
    private static final String HTTP_LOG_TAG = "http_log";

    @Override
    public boolean enable() {
        // 默认不启用http日志打印
        return false;
    }

    @Override
    public UrlInterceptor getInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(msg -> LogUtil.logDebug(HTTP_LOG_TAG, msg));
        // BODY level logs the lines, headers and bodies of both the request and the response.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return new UrlInterceptor() {
            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // An empty set is enough because shouldAlwaysIntercept returns true, so the
                // patterns are never read.
                return new HashSet<>();
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Chain chain) throws IOException {
                return logging.intercept(chain);
            }

            @Override
            public boolean shouldAlwaysIntercept() {
                return true;
            }
        };
    }

    @Override
    public int getPriority() {
        return HTTP_LOGGING_INTERCEPTOR_PRIORITY;
    }
}
