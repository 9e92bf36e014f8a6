/*
 * Applies SceneCipherInterceptor to requests matching RestAPIConfiguration.sceneCloudBaseUrl,
 * except key-agreement and scene-delete calls, which pass through untouched. Its priority of 10001
 * sets it apart from SceneHeaderInterceptorSupplier, which uses 1000 on the same base URL. That
 * supplier treats the same two paths as its no-cipher case.
 */
package com.hihonor.magichome.restful.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.network.interceptor.UrlInterceptor;
import com.hihonor.magichome.restful.RestAPIConfiguration;
import com.hihonor.magichome.restful.SceneCipherInterceptor;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

@ServiceImpl
public class SceneCipherInterceptorSupplier implements IInterceptorSupplier {
    /**
     * The log tag used by the info message in getUrlPatterns.
     */
    private final static String TAG = "SceneCipherInterceptorSupplier";

    @NonNull
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // One cipher interceptor per wrapper, reused for all its matched requests.
            private final SceneCipherInterceptor sceneCipherInterceptor = new SceneCipherInterceptor();

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // Logs on every call, so the log shows how often patterns are requested.
                LogUtil.logInfo(TAG, "getSupportBaseUrls!");
                return Collections.singleton(RestAPIConfiguration.sceneCloudBaseUrl);
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                String url = chain.request().url().toString();
                // A substring test on the full URL string, query included:
                // ".../scene/mgmt/v2/key/agreement?x=1" still matches. These are the same two
                // paths that SceneHeaderInterceptorSupplier sends to its no-cipher interceptor.
                if (url.contains("scene/mgmt/v2/key/agreement") || url.contains("scene/mgmt/v1/scene/del")) {
                    // The excluded paths go on unchanged, with no cipher step applied.
                    return chain.proceed(chain.request());
                }
                // Every other scene URL, of any version, goes through the cipher interceptor.
                return sceneCipherInterceptor.intercept(chain);
            }
        };
    }

    @Override
    public int getPriority() {
        // The only priority here other than 1000.
        return 10001;
    }
}
