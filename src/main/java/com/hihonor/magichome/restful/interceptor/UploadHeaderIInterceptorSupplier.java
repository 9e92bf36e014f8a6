/*
 * Applies RestAPIManager's upload interceptor to requests matching the upload-log-file URL from
 * GrsConfigManager, at priority 1000. UploadCreator uses that same lookup for the upload service's
 * base URL, so its requests fall under this pattern. Each getInterceptor call builds a new wrapper
 * and delegate.
 */
package com.hihonor.magichome.restful.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.magichome.datastore.bean.GrsConfig;
import com.hihonor.magichome.grs.GrsConfigManager;
import com.hihonor.magichome.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.network.interceptor.UrlInterceptor;
import com.hihonor.magichome.restful.RestAPIManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

@ServiceImpl
public class UploadHeaderIInterceptorSupplier implements IInterceptorSupplier {
    @NonNull
    @Override
    public UrlInterceptor getInterceptor() {
        return new UrlInterceptor() {
            // Bound to the RestAPIManager singleton and made once per wrapper.
            private final RestAPIManager.UploadInterceptor interceptor =
                    new RestAPIManager.UploadInterceptor(RestAPIManager.getInstance());

            @NonNull
            @Override
            public Set<String> getUrlPatterns() {
                // The same GRS lookup as UploadCreator.getBaseUrl, done again on each call.
                // Changes to that address therefore affect both the service base URL and this
                // pattern.
                return Collections.singleton(GrsConfigManager.getInstance().getBaseUrl(GrsConfig.Address::getUploadLogFileUrl));
            }

            @NonNull
            @Override
            public Response interceptMatched(@NonNull Interceptor.Chain chain) throws IOException {
                // The delegate's response or IOException is returned directly.
                return interceptor.intercept(chain);
            }

        };
    }

    @Override
    public int getPriority() {
        // Shares priority 1000 with the other header suppliers.
        return 1000;
    }

}
