/*
 * Builds and caches Retrofit proxies for API interfaces whose IRetrofitServiceCreator
 * implementations are registered through ServiceImplManager. init stores the application context,
 * fills creatorMap and releases initLatch; getService waits on that latch, finds the creator,
 * derives a ClientConfig and gets a shared OkHttpClient from getOkHttpClient. Clients are reused
 * whenever their ClientConfig keys match, and each proxy is kept in serviceCache so later calls
 * skip building.
 */
package com.hihonor.initiativereportlog.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.hihonor.initiativereportlog.network.client.ClientConfig;
import com.hihonor.initiativereportlog.network.client.OkHttpClientCache;
import com.hihonor.initiativereportlog.network.interceptor.HttpLoggingInterceptorSupplier;
import com.hihonor.initiativereportlog.network.interceptor.IInterceptorSupplier;
import com.hihonor.initiativereportlog.network.interceptor.UrlInterceptor;
import com.hihonor.initiativereportlog.network.ssl.SslSocketFactoryType;
import com.hihonor.initiativereportlog.network.ssl.StrictHostnameVerifier;
import com.hihonor.initiativereportlog.reportUtil.LogUtil;
import com.hihonor.initiativereportlog.service.ServiceImplManager;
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
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitServiceManager {
    private static final String TAG = "RetrofitServiceManager";

    /**
     * 上下文
     */
    public volatile Context context;
    /**
     * 业务缓存
     */
    public final Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();

    /**
     * IRetrofitServiceCreator
     */
    public final Map<Class<?>, IRetrofitServiceCreator> creatorMap = new ConcurrentHashMap<>();

    /**
     * 初始化完成前 getService 在此等待
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);

    public final OkHttpClientCache clientCache = new OkHttpClientCache();

    public RetrofitServiceManager() {
    }

    /**
     * Holder class: the JVM creates instance when this class is first initialised, and class
     * initialisation is thread-safe, so exactly one manager exists.
     */
    public static class RetrofitServiceManagerCreator {
        public static final RetrofitServiceManager instance = new RetrofitServiceManager();

        public static RetrofitServiceManager getInstance() {
            return instance;
        }
    }

    public static RetrofitServiceManager getInstance() {
        return RetrofitServiceManagerCreator.getInstance();
    }

    /**
     * Returns the cached proxy for clz, builds and caches it on first request, or returns null
     * when no creator has clz as its getServiceClz.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clz) {
        // The latch holds 1 until init finishes, so early calls block here; if the wait is
        // interrupted the method logs and continues with whatever creators exist.
        if (initLatch.getCount() >= 1) {
            try {
                LogUtil.info(TAG, "getService: await");
                initLatch.await();
                LogUtil.info(TAG, "getService: await end");
            } catch (InterruptedException e) {
                LogUtil.errorWithCause(TAG, "getService: InterruptedException ", e);
            }
        }
        if (serviceCache.containsKey(clz)) {
            return (T) serviceCache.get(clz);
        }
        // creatorMap is keyed by each creator's getServiceClz, so a creator is found only when clz
        // is exactly that class.
        IRetrofitServiceCreator creator = creatorMap.get(clz);
        if (creator == null) {
            return null;
        }
        String baseUrl = creator.getBaseUrl();
        ClientConfig clientConfig = new ClientConfig();
        clientConfig.hostName = Uri.parse(baseUrl).getHost();
        clientConfig.sslType = creator.getSslSocketFactoryType();
        clientConfig.logEnabled = creator.enableLoggingInterceptor();
        // Creators giving the same SSL type and log flag, plus the same host for SSL_V2, receive
        // the same OkHttpClient.
        OkHttpClient client = getOkHttpClient(context, clientConfig);
        Retrofit.Builder retrofitBuilder = createRetrofitBuilder(client, baseUrl);
        T t = retrofitBuilder.build().create((Class<T>) creator.getServiceClz());
        serviceCache.put(creator.getServiceClz(), t);
        return t;
    }

    /**
     * A supplier is skipped when enable() is false; the HTTP logging supplier is further gated by
     * the creator's logEnabled, while any other enabled supplier goes into every client.
     */
    public static boolean shouldAddInterceptor(ClientConfig clientConfig, IInterceptorSupplier s) {
        if (!s.enable()) {
            return false;
        }
        if (s instanceof HttpLoggingInterceptorSupplier) {
            return clientConfig.logEnabled;
        } else {
            return true;
        }
    }

    public static void addSupplierInterceptor(OkHttpClient.Builder builder, IInterceptorSupplier s) {
        UrlInterceptor urlInterceptor = s.getInterceptor();
        LogUtil.debug(TAG, "getOkHttpClient addInterceptor: " + urlInterceptor);
        builder.addInterceptor(urlInterceptor);
    }

    /**
     * Synchronized so two threads needing one config cannot both miss the cache and build separate
     * clients.
     */
    public final synchronized OkHttpClient getOkHttpClient(Context context, ClientConfig clientConfig) {
        OkHttpClient client = clientCache.get(clientConfig);
        if (client != null) {
            return client;
        }
        LogUtil.debug(TAG, "getOkHttpClient: create new " + clientConfig.describe() + " " + clientConfig.hostName);
        OkHttpClient.Builder builder = createOkHttpBuilder(context, clientConfig.sslType, clientConfig.hostName);
        Collection<IInterceptorSupplier> interceptorSuppliers =
                ServiceImplManager.getInstance().getServices(IInterceptorSupplier.class.getSimpleName());
        if (interceptorSuppliers != null) {
            // Suppliers are sorted by ascending getPriority before being added, and OkHttp runs
            // interceptors in the order added, so priority 100 runs before 20000.
            interceptorSuppliers.stream()
                    .filter(s -> shouldAddInterceptor(clientConfig, s))
                    .sorted(Comparator.comparingInt(IInterceptorSupplier::getPriority))
                    .forEach(s -> addSupplierInterceptor(builder, s));
        }
        OkHttpClient okHttpClient = builder != null ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
        okHttpClient.dispatcher().setMaxRequestsPerHost(8);
        clientCache.put(clientConfig, okHttpClient);
        return okHttpClient;
    }

    /**
     * Responses are parsed with Gson; Retrofit's builder rejects a baseUrl whose path does not end
     * with a slash.
     */
    public static Retrofit.Builder createRetrofitBuilder(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl);
    }

    public static OkHttpClient.Builder createOkHttpBuilder(Context context, SslSocketFactoryType sslSocketFactoryType, String hostName) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        // If building the secure factory throws, the error is only logged and the builder keeps
        // OkHttp's default SSL setup; a type matching neither case does the same.
        switch (sslSocketFactoryType) {
            case SSL_V1:
                try {
                    SecureSSLSocketFactory sslSocketFactory = SecureSSLSocketFactory.getInstance(context);
                    // SSL_V1 pairs the factory with its own trust manager and the library's static
                    // strict hostname verifier, which takes no host argument.
                    builder.sslSocketFactory(sslSocketFactory, sslSocketFactory.getX509TrustManager())
                            .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                } catch (IOException | NoSuchAlgorithmException | CertificateException
                         | KeyStoreException | IllegalAccessException | KeyManagementException e) {
                    Log.e(TAG, e.getMessage());
                }
                break;
            case SSL_V2:
                try {
                    SecureSSLSocketFactory sslSocketFactory = SecureSSLSocketFactory.getInstance(context);
                    // createSocket() is called before getSslSocket(), and that socket is passed
                    // with hostName to StrictHostnameVerifier; since this verifier is built per
                    // host, describe() adds the host to SSL_V2 keys.
                    sslSocketFactory.createSocket();
                    SSLSocket sslSocket = sslSocketFactory.getSslSocket();
                    builder.sslSocketFactory(sslSocketFactory, sslSocketFactory.getX509TrustManager())
                            .hostnameVerifier(new StrictHostnameVerifier(hostName, sslSocket));
                } catch (IOException | NoSuchAlgorithmException | CertificateException
                         | KeyStoreException | IllegalAccessException | KeyManagementException e) {
                    LogUtil.error(TAG, "getClientPlugin error = " + e.getMessage());
                }
                break;
        }
        return builder;
    }


    public void init(Context context) {
        LogUtil.info(TAG, "init: start");
        this.context = context.getApplicationContext();
        // 注册IRetrofitServiceCreator
        serviceCache.clear();
        // Both maps are emptied first so a repeated init rebuilds proxies from the current
        // creators instead of returning old ones.
        creatorMap.clear();
        ServiceImplManager.getInstance().<IRetrofitServiceCreator>getServices("IREMOTE_SERVICE_CREATOR_NAME")
                .forEach(this::registerCreator);
        // Counted down only after every creator is registered, so woken getService callers see a
        // filled creatorMap; on a later init the latch is already zero and nobody waits.
        initLatch.countDown();
        LogUtil.info(TAG, "init: end");
    }

    /**
     * A creator for an already registered service class replaces the earlier one.
     */
    public final void registerCreator(IRetrofitServiceCreator creator) {
        creatorMap.put(creator.getServiceClz(), creator);
    }
}
