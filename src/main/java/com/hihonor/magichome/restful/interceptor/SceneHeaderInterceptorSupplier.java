/*
 * Chooses one of three RestAPIManager scene header interceptors for each request that matches
 * RestAPIConfiguration.sceneCloudBaseUrl. The choice depends on substrings of the full URL.
 * Key-agreement and scene-delete paths use the no-cipher v2 variant, any other URL containing
 * "/v2/" uses the cipher header variant, and all remaining URLs use the plain scene header
 * interceptor. All three delegates are bound to the RestAPIManager singleton and built once per
 * wrapper.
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
public class SceneHeaderInterceptorSupplier implements IInterceptorSupplier {

    @NonNull
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // Used only for the two paths matched first in interceptMatched.
            private final RestAPIManager.SceneHeaderInterceptorNoCipherV2 noCipherV2Interceptor =
                    new RestAPIManager.SceneHeaderInterceptorNoCipherV2(RestAPIManager.getInstance());

            private final RestAPIManager.SceneHeaderInterceptor sceneInterceptor =
                    new RestAPIManager.SceneHeaderInterceptor(RestAPIManager.getInstance());

            private final RestAPIManager.SceneCipherHeaderInterceptor sceneCipherInterceptor =
                    new RestAPIManager.SceneCipherHeaderInterceptor(RestAPIManager.getInstance());

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                return Collections.singleton(RestAPIConfiguration.sceneCloudBaseUrl);
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                String url = chain.request().url().toString();
                // Checked first because ".../scene/mgmt/v2/key/agreement" also contains "/v2/".
                // Without this order, that path would reach the cipher header interceptor instead.
                if (url.contains("scene/mgmt/v2/key/agreement") || url.contains("scene/mgmt/v1/scene/del")) {
                    return noCipherV2Interceptor.intercept(chain);
                }

                // Matches "/v2/" anywhere in the URL string. For example,
                // ".../scene/mgmt/v2/scene/list" selects the cipher header interceptor.
                if (url.contains("/v2/")) {
                    return sceneCipherInterceptor.intercept(chain);
                }

                // The fallback for v1 and other paths, apart from the scene-delete path already
                // handled above.
                return sceneInterceptor.intercept(chain);
            }
        };
    }

    @Override
    public int getPriority() {
        return 1000;
    }
}
