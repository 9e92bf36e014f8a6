/*
 * Builds service proxies over an OkHttp client set up with custom DNS, fixed timeouts, connection
 * retry and an event listener, and keeps one lazily created AdService proxy in a process-wide
 * singleton. Each createService call builds a new client builder and config, so services made by
 * separate calls share no client instance created here. getAdService creates its proxy once on
 * first use and returns the same one afterwards.
 */
package com.hihonor.adsdk.base.net;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.EnvInit;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.AdService;
import com.hihonor.adsdk.base.init.AdsInitManager;
import com.hihonor.adsdk.base.net.client.RetrofitConfig;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;
import com.hihonor.adsdk.base.net.dns.HttpDnsHolder;
import com.hihonor.adsdk.base.net.interceptor.ConverterFactory;
import com.hihonor.adsdk.base.net.interceptor.OaidHeaderInterceptor;
import com.hihonor.adsdk.base.net.timing.NetEventListener;
import com.hihonor.adsdk.base.util.OaidUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@NBSInstrumented
public class ApiClient2 {

    private static final int READ_TIMEOUT_SECONDS = 30;

    private static final int CONNECT_TIMEOUT_SECONDS = 10;

    private volatile AdService apiService;

    /**
     * createService
     *
     * @param service service
     * @param <T>     T
     * @return createService
     */
    public <T> T createService(Class<T> service) {
        // The base URL is read again on every call, so a later change from the provider affects
        // services created after it but not an AdService proxy that is already cached.
        return createService(BaseUrlProvider.getBaseUrl(), service);
    }

    public <T> T createService(@NonNull String baseUrl, Class<T> service) {
        // The client builder is passed unbuilt, so the config decides when to build it;
        // withDefaults runs after the explicit settings.
        return new RetrofitConfig.Builder(HnAds.get().getContext())
                .baseUrl(baseUrl)
                .addConverterFactory(new ConverterFactory())
                .okHttpClient(createHttpClientBuilder())
                .callAdapterFactory(CallAdapterFactoryProvider.getFactory())
                .withDefaults()
                .build()
                .create(service);
    }

    @NonNull
    private OkHttpClient.Builder createHttpClientBuilder() {
        // Read and write share the 30-second limit while connecting gets 10 seconds.
        OkHttpClient.Builder clientBuilder = NBSOkHttp3Instrumentation.init().newBuilder()
                .dns(HttpDnsHolder.getInstance().getDns())
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .eventListener(new NetEventListener());

        // This hook runs after the defaults above, so any setting it makes on the builder replaces
        // them; it runs before the OAID interceptor is added.
        EnvInit.configureHttpClient(clientBuilder);
        AdsInitManager.IdInfo idInfo = AdsInitManager.getInstance().getIdInfo();
        // The header interceptor is added only when ID info exists and its OAID contains a
        // character OaidUtil rejects; a null idInfo skips it.
        if (idInfo != null && OaidUtil.containsInvalidChar(idInfo.getOaid())) {
            clientBuilder.addInterceptor(new OaidHeaderInterceptor());
        }

        return clientBuilder;
    }

    private ApiClient2() {
        // do nothing
    }

    public static ApiClient2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(new HttpLogger2());
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return httpLoggingInterceptor;
    }

    /**
     * get AdService
     */
    public AdService getAdService() {
        // Double-checked locking on the class object: the volatile field lets other threads see a
        // fully built proxy, and the second check stops two first callers from each assigning one.
        if (apiService == null) {
            synchronized (ApiClient2.class) {
                if (apiService == null) {
                    apiService = createService(AdService.class);
                }
            }
        }
        return apiService;
    }

    public static final class SingletonHolder {
        private SingletonHolder() {
            // do nothing
        }

        /**
         * The JVM initialises the holder class only when getInstance first touches it, which
         * creates the single instance lazily and thread-safely without locking.
         */
        static final ApiClient2 INSTANCE = new ApiClient2();
    }
}
