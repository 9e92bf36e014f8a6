/*
 * Builds and caches Retrofit service proxies for registered creators. init stores the application
 * context, clears both caches, registers the creators ServiceImplManager returns, then releases
 * the latch getService waits on. getService turns a creator into a ClientConfig, takes a shared
 * OkHttpClient from clientCache or builds one with TLS setup and interceptors, then creates the
 * proxy through Retrofit and caches it by interface class. Services whose configs give the same
 * cache key share one client.
 */
package com.hihonor.magichome.cloudcontrolconfig.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.hihonor.magichome.cloudcontrolconfig.network.client.ClientConfig;
import com.hihonor.magichome.cloudcontrolconfig.network.client.OkHttpClientCache;
import com.hihonor.magichome.cloudcontrolconfig.network.converter.GsonConverterFactoryV2;
import com.hihonor.magichome.cloudcontrolconfig.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.cloudcontrolconfig.network.listener.CloudConfigNetworkListener;
import com.hihonor.magichome.cloudcontrolconfig.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.cloudcontrolconfig.network.ssl.StrictHostnameVerifier;
import com.hihonor.magichome.cloudcontrolconfig.service.ServiceImplManager;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Retrofit服务获取的管理类
 */
@NBSInstrumented
public class RetrofitServiceManager {
    private static final String TAG = "RetrofitServiceManager";
    /**
     * Proxies keyed by creator.getServiceClz; cleared by init.
     */
    public final Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    public final Map<Class<?>, IRetrofitServiceCreator> creatorMap = new ConcurrentHashMap<>();
    public volatile Context context;
    /**
     * Count of one: getService blocks until the first init; a CountDownLatch cannot be re-armed,
     * so later init calls run while getService no longer waits.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);
    public final OkHttpClientCache clientCache = new OkHttpClientCache();

    private RetrofitServiceManager() {
    }

    /**
     * Holder class: INSTANCE is created when this nested class is initialized, which the first
     * getInstance call triggers.
     */
    public static class RetrofitServiceManagerCreator {
        @SuppressLint("StaticFieldLeak")
        public static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();

        public static RetrofitServiceManager getInstance() {
            return INSTANCE;
        }
    }

    public static RetrofitServiceManager getInstance() {
        return RetrofitServiceManagerCreator.getInstance();
    }


    /**
     * Sets 10-second connect, read and write timeouts and the network event listener, then the TLS
     * setup for socketFactoryType. If the secure factory throws, the error is logged and the
     * builder keeps OkHttp's default TLS and hostname checks.
     */
    public static OkHttpClient.Builder createClientBuilder(Context context,
                                                           SslSocketFactoryType socketFactoryType, String host) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .eventListenerFactory(CloudConfigNetworkListener.createFactory());
        switch (socketFactoryType) {
            case SSL_V1:
                try {
                    SecureSSLSocketFactory secureSSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
                    builder.sslSocketFactory(secureSSLSocketFactory, secureSSLSocketFactory.getX509TrustManager())
                        .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                         | IllegalAccessException | KeyManagementException e) {
                    LogUtil.logErrorMessage(TAG, e.getMessage());
                }
                break;
            case SSL_V2:
                try {
                    SecureSSLSocketFactory secureSSLSocketFactory = SecureSSLSocketFactory.getInstance(context);
                    // The created socket goes with host into StrictHostnameVerifier; since the
                    // verifier is tied to one host, ClientConfig adds the host to the cache key
                    // only for SSL_V2.
                    secureSSLSocketFactory.createSocket();
                    SSLSocket sslSocket = secureSSLSocketFactory.getSslSocket();
                    builder.sslSocketFactory(secureSSLSocketFactory, secureSSLSocketFactory.getX509TrustManager())
                        .hostnameVerifier(new StrictHostnameVerifier(host, sslSocket));
                } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                         | IllegalAccessException | KeyManagementException e) {
                    LogUtil.logErrorMessage(TAG, "getClientPlugin error = " + e.getMessage());
                }
                break;
            default:
                break;
        }
        return builder;
    }

    /**
     * True only when the supplier is enabled and the config has logging on; with logEnabled false
     * no supplier is applied.
     */
    public static boolean shouldApplyInterceptor(ClientConfig clientConfig,
                                                 IInterceptorSupplier interceptorSupplier) {
        if (interceptorSupplier.enable()) {
            return clientConfig.logEnabled;
        }
        return false;
    }

    public static void applyInterceptor(OkHttpClient.Builder builder, IInterceptorSupplier interceptorSupplier) {
        builder.addInterceptor(interceptorSupplier.getInterceptor());
    }

    /**
     * Uses the Gson converter for bodies and the RxJava3 adapter so methods can return Rx types;
     * Retrofit rejects a baseUrl whose path does not end in a slash.
     */
    public Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient, String baseUrl) {
        return new Retrofit.Builder().client(okHttpClient).addConverterFactory(GsonConverterFactoryV2.createDefault())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).baseUrl(baseUrl);
    }

    /**
     * synchronized so two callers with the same key cannot both build a client. Example: two
     * SSL_V1 creators with logging on at different hosts both get key "sslType:SSL_V1
     * log_enable:true" and share one client.
     */
    public final synchronized OkHttpClient getOkHttpClient(Context context, ClientConfig clientConfig) {
        OkHttpClient okHttpClient = clientCache.getClient(clientConfig);
        if (okHttpClient == null) {
            LogUtil.logDebug(TAG, "getOkHttpClient: create new "
                + clientConfig.getCacheKey() + " " + clientConfig.host);
            OkHttpClient.Builder builder = this.createClientBuilder(context, clientConfig.sslSocketFactoryType,
                clientConfig.host);

            Collection<IInterceptorSupplier> interceptorSuppliers = ServiceImplManager.getInstance()
                .getServices("IInterceptorSupplier");

            if (interceptorSuppliers != null) {
                // Passing suppliers are added in ascending getPriority order, so a lower value
                // runs earlier; a null collection adds none.
                interceptorSuppliers.stream().filter(it -> shouldApplyInterceptor(clientConfig, it)).sorted(
                        Comparator.comparingInt(IInterceptorSupplier::getPriority))
                    .forEach(it -> applyInterceptor(builder, it));
            }
            okHttpClient = builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(
                builder);
            // Raises the per-host concurrent request limit from OkHttp's default of 5 to 8.
            okHttpClient.dispatcher().setMaxRequestsPerHost(8);
            clientCache.putClient(clientConfig, okHttpClient);
        }
        return okHttpClient;
    }

    /**
     * Returns the cached proxy, or builds one from the registered creator; null when no creator
     * exists for serviceClz.
     */
    public <T> T getService(Class<T> serviceClz) {

        // If interrupted, the wait ends after logging and the lookup proceeds even though init may
        // not have filled creatorMap.
        if (initLatch.getCount() >= 1) {
            try {
                LogUtil.logInfo(TAG, "getService: await");
                initLatch.await();
                LogUtil.logInfo(TAG, "getService: await end");
            } catch (InterruptedException interruptedException) {
                LogUtil.logError(TAG, "getService: InterruptedException ", interruptedException);
            }
        }

        if (serviceCache.containsKey(serviceClz)) {
            return (T) serviceCache.get(serviceClz);
        }
        IRetrofitServiceCreator creator = creatorMap.get(serviceClz);
        if (creator == null) {
            return null;
        }
        String baseUrl = creator.getBaseUrl();
        ClientConfig clientConfig = new ClientConfig();
        // Uri.getHost gives null for a URL without a host; getCacheKey then leaves the host out.
        clientConfig.host = Uri.parse(baseUrl).getHost();
        clientConfig.sslSocketFactoryType = creator.getSslSocketFactoryType();
        clientConfig.logEnabled = creator.enableLoggingInterceptor();
        OkHttpClient okHttpClient = getOkHttpClient(context, clientConfig);
        Retrofit.Builder retrofitBuilder = this.createRetrofitBuilder(okHttpClient, baseUrl);
        Retrofit retrofit = retrofitBuilder.build();
        // Cached under creator.getServiceClz, which equals serviceClz because creatorMap is keyed
        // by it.
        T retrofitService = retrofit.create(((Class<T>) creator.getServiceClz()));
        serviceCache.put(creator.getServiceClz(), retrofitService);
        return retrofitService;
    }

    /**
     * Clearing both caches makes later getService calls rebuild proxies with the current creators
     * and context.
     */
    public void init(Context context) {
        LogUtil.logInfo(TAG, "init: start");
        this.context = context.getApplicationContext();
        serviceCache.clear();
        creatorMap.clear();
        ServiceImplManager.getInstance().<IRetrofitServiceCreator>getServices(
                "IREMOTE_SERVICE_CREATOR_NAME_CLOUD_CONFIG")
            .forEach(this::registerCreator);
        initLatch.countDown();
        LogUtil.logInfo(TAG, "init: end");
    }

    /**
     * A second creator for the same class replaces the first but does not evict a proxy already in
     * serviceCache.
     */
    public final void registerCreator(IRetrofitServiceCreator iRetrofitServiceCreator) {
        creatorMap.put(iRetrofitServiceCreator.getServiceClz(), iRetrofitServiceCreator);
    }
}
