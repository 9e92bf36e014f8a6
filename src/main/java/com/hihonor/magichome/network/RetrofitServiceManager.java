/*
 * Builds and caches Retrofit service proxies for interface classes whose creators are discovered
 * through ServiceImplManager during init. Each proxy is built from a per-creator ClientConfig
 * (host, SSL type, logging flag, extra key, timeout) that selects or builds an OkHttpClient. When
 * the stored network-request switch is on, the proxy instead comes from a DefaultNetworkKitClient
 * with a DNS strategy fed by hosts read from a stored JSON map. getService blocks on a one-shot
 * latch until init has run once, so init must be called before any service can be returned. All
 * OkHttp builders share one lazily created connection pool.
 */
package com.hihonor.magichome.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.hm.networkkit.client.DefaultNetworkKitClient;
import com.hihonor.hm.networkkit.strategies.DnsStrategy;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.network.client.ClientConfig;
import com.hihonor.magichome.network.client.OkHttpClientCache;
import com.hihonor.magichome.network.converter.GsonConverterFactoryV2;
import com.hihonor.magichome.network.interceptor.HttpLoggingInterceptorSupplier;
import com.hihonor.magichome.network.interceptor.IInterceptorSupplier;
import com.hihonor.magichome.network.listener.NetworkListener;
import com.hihonor.magichome.network.ssl.SslSocketFactoryType;
import com.hihonor.magichome.network.ssl.StrictHostnameVerifier;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.net.ssl.SSLSocket;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Process-wide holder of service creators, built proxies and cached clients; reach it through
 * getInstance so every caller shares the same caches and latch.
 */
@NBSInstrumented
public class RetrofitServiceManager {
    private static final String TAG = "RetrofitServiceManager";

    /**
     * Created on first get() and reused by every builder from createClientBuilder, so all clients,
     * plain or NetworkKit, share idle connections.
     */
    public static final Lazy<ConnectionPool> sharedConnectionPool = new LazyImpl<>(() -> new ConnectionPool());
    /**
     * Keyed by service interface class; filled lazily by getService and emptied only by init.
     */
    public final Map<Class<?>, Object> serviceCache = new ConcurrentHashMap<>();
    /**
     * Keyed by the class each creator reports from getServiceClz; a later creator for the same
     * class replaces the earlier one.
     */
    public final Map<Class<?>, IRetrofitServiceCreator> creators = new ConcurrentHashMap<>();
    /**
     * Count 1 until the first init completes; later inits do not re-arm it, so only the first call
     * gates getService.
     */
    public final CountDownLatch initLatch = new CountDownLatch(1);
    public final OkHttpClientCache clientCache = new OkHttpClientCache();
    /**
     * Application context captured in init; volatile so threads released by the latch see the
     * value written before countDown.
     */
    public volatile Context appContext;

    /**
     * Delegates to the nested holder, whose static field is created when that holder class is
     * first used.
     */
    public static RetrofitServiceManager getInstance() {
        return RetrofitServiceManagerCreator.getInstance();
    }

    /**
     * Must run before getService returns anything; a repeated call drops all cached proxies and
     * re-registers creators, but clientCache is kept.
     */
    public void init(Context context) {
        LogUtil.logInfo(TAG, "init: start");
        // Storing the application context rather than the given one keeps an Activity from being
        // held by this singleton.
        this.appContext = context.getApplicationContext();
        // Cleared before re-registering so proxies built from replaced creators are not served
        // again.
        serviceCache.clear();
        creators.clear();
        ServiceImplManager.inst()
                .getServices("IREMOTE_SERVICE_CREATOR_NAME")
                .forEach(it -> this.registerCreator((IRetrofitServiceCreator) it));
        // Released only after all creators are registered, so waiting getService calls never see a
        // partial creators map.
        initLatch.countDown();
        LogUtil.logInfo(TAG, "init: end");
    }

    public static class RetrofitServiceManagerCreator {
        @SuppressLint("")
        public static final RetrofitServiceManager instance = new RetrofitServiceManager();

        public static RetrofitServiceManager getInstance() {
            return instance;
        }
    }

    public RetrofitServiceManager() {}

    /**
     * Public and final, so creators can also be added after init; they take effect for classes not
     * yet in serviceCache.
     */
    public final void registerCreator(IRetrofitServiceCreator retrofitServiceCreator) {
        creators.put(retrofitServiceCreator.getServiceClz(), retrofitServiceCreator);
    }

    /**
     * Rebuilds the host, SSL and logging parts of the class's client config, looks the client up
     * (creating it if absent), and passes the URL of each call its dispatcher is running to the
     * consumer.
     */
    public void forEachRunningUrl(Class<?> clz, Consumer<String> urlConsumer) {
        ClientConfig config = new ClientConfig();
        IRetrofitServiceCreator retrofitServiceCreator = creators.get(clz);
        if (retrofitServiceCreator == null) {
            LogUtil.logError(TAG, "print devCloud url queue: return null");
            return;
        }
        String url = retrofitServiceCreator.getBaseUrl();
        // Only the host, not the full URL, keys the client, so creators sharing a host and
        // settings share one client.
        config.hostName = Uri.parse(url).getHost();
        config.sslType = retrofitServiceCreator.getSslSocketFactoryType();
        config.logEnabled = retrofitServiceCreator.enableLoggingInterceptor();

        OkHttpClient client = getOkHttpClient(appContext, config);
        client.dispatcher().runningCalls().forEach(it -> urlConsumer.accept(it.request().url().toString()));
    }

    /**
     * Returns the cached proxy for cls, or builds one from its registered creator; returns null
     * when no creator is registered for cls.
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(final Class<T> cls) {

        // Blocks only before the first init; afterwards the count is 0 and the check skips the
        // wait.
        if (initLatch.getCount() >= 1) {
            try {
                LogUtil.logInfo(TAG, "getService: await");
                initLatch.await();
                LogUtil.logInfo(TAG, "getService: await end");
            } catch (InterruptedException e) {
                // On interruption the method still continues, so it can run with an empty creators
                // map and return null.
                LogUtil.logErrorWithThrowable(TAG, "getService: InterruptedException ", e);
            }
        }

        T result = null;
        // containsKey followed by get works because ConcurrentHashMap never holds null values, so
        // a present key always yields a proxy.
        if (serviceCache.containsKey(cls)) {
            result = (T) serviceCache.get(cls);
        } else {
            IRetrofitServiceCreator retrofitServiceCreator = creators.get(cls);
            if (retrofitServiceCreator == null) {
                return null;
            }

            String url = retrofitServiceCreator.getBaseUrl();

            ClientConfig config = new ClientConfig();
            config.hostName = Uri.parse(url).getHost();
            config.sslType = retrofitServiceCreator.getSslSocketFactoryType();
            config.logEnabled = retrofitServiceCreator.enableLoggingInterceptor();
            // A non-empty extra key raises the per-host request limit to 20 instead of 8 when the
            // client is built.
            config.extra = retrofitServiceCreator.addExtraClientKey();
            // Zero or negative means the 10-second default in createClientBuilder; for example 30
            // gives 30-second connect, read and write timeouts.
            config.httpOutTime = retrofitServiceCreator.getCustomHttpOutTime();
            // May return a plain Retrofit or a NetworkKit one depending on the stored switch at
            // the moment of this call; the result is then cached regardless of later switch
            // changes.
            Retrofit retrofit = createRetrofit(appContext, config, url);
            result = (T) retrofit.create(retrofitServiceCreator.getServiceClz());
            // Stored under the creator's class, which is the same key used to find the creator, so
            // later calls hit the cache.
            serviceCache.put(retrofitServiceCreator.getServiceClz(), result);
        }

        return result;
    }

    /**
     * Synchronized so two threads asking for the same config cannot both build and cache separate
     * clients.
     */
    public final synchronized OkHttpClient getOkHttpClient(final Context context, ClientConfig config) {
        OkHttpClient client = clientCache.getClient(config);
        if (client == null) {
            LogUtil.logDebug(TAG, "getOkHttpClient: create new " + config.describe() + " " + config.hostName);
            // The timeout and SSL setup come from the shared builder factory; interceptors are
            // added afterwards in priority order.
            OkHttpClient.Builder clientBuilder = createClientBuilder(context, config.sslType, config.hostName, config.httpOutTime);

            // Interceptor suppliers are looked up on every new client, so suppliers registered
            // later apply only to clients built after that.
            Collection<IInterceptorSupplier> suppliers = ServiceImplManager.inst().getServices(IInterceptorSupplier.class.getSimpleName());
            if (suppliers != null) {
                // Lower getPriority values are added first, so they sit earlier in the OkHttp
                // interceptor chain; disabled suppliers and, when logging is off, the logging
                // supplier are dropped.
                suppliers.stream()
                        .filter(it -> isOkHttpInterceptorEnabled(config, it))
                        .sorted(Comparator.comparingInt(IInterceptorSupplier::getPriority))
                        .forEach(it -> addOkHttpInterceptor(clientBuilder, it));
            }

            // 通过 NBS 探针初始化客户端
            client = clientBuilder == null ? clientBuilder.build() : NBSOkHttp3Instrumentation.builderInit(clientBuilder);
            // Example: config.extra null or "" gives 8 concurrent requests per host; any other
            // text gives 20.
            int maxRequestsPerHost = TextUtils.isEmpty(config.extra) ? 8 : 20;
            LogUtil.logDebug(TAG, "getOkHttpClient setMaxRequestsPerHost: " + maxRequestsPerHost + " ,key: " + config.describe());
            client.dispatcher().setMaxRequestsPerHost(maxRequestsPerHost);
            // Cached under the full config, so later lookups with equal settings reuse this client
            // and its dispatcher.
            clientCache.putClient(config, client);
        }
        return client;
    }

    /**
     * Chooses between the NetworkKit path and a plain Retrofit on the cached OkHttpClient, after
     * substituting a loopback base URL for an unusable one.
     */
    public Retrofit createRetrofit(Context context, ClientConfig config, String baseUrl) {
        LogUtil.logInfo(TAG, "isNetworkRequestSwitchOpen: " + isNetworkRequestSwitchOpen());
        if (!isValidBaseUrl(baseUrl)) {
            LogUtil.logError(TAG, "getCommonRetrofit: baseUrl is null, use default baseUrl: ");
            // Retrofit.Builder.baseUrl rejects empty or host-less URLs, so a placeholder keeps
            // build() from failing; requests then go to the local loopback address.
            baseUrl = "http://127.0.0.1";
        }
        // The switch is read from storage on each call, so it decides per proxy at creation time.
        if (isNetworkRequestSwitchOpen()) {
            return createNetworkKitRetrofit(context, config, baseUrl);
        }
        return new Retrofit.Builder()
                .client(getOkHttpClient(context, config))
                .addConverterFactory(GsonConverterFactoryV2.createDefault())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Each call builds a fresh OkHttp builder and Dispatcher instead of using clientCache, so
     * proxies from this path do not share dispatcher limits with each other.
     */
    public final Retrofit createNetworkKitRetrofit(Context context, ClientConfig config, String baseUrl) {
        // 构造网络请求对象
        DefaultNetworkKitClient.Builder builder = new DefaultNetworkKitClient.Builder(context);
        builder.setBaseUrl(baseUrl);

        OkHttpClient.Builder clientBuilder = createClientBuilder(context, config.sslType, config.hostName, config.httpOutTime);
        Dispatcher dispatcher = new Dispatcher();
        // Same per-host limit rule as getOkHttpClient: 8 without an extra key, 20 with one.
        dispatcher.setMaxRequestsPerHost(TextUtils.isEmpty(config.extra) ? 8:20);
        clientBuilder.dispatcher(dispatcher);
        // Interceptors are registered on the NetworkKit builder, not the OkHttp builder, using the
        // same enable, logging and priority rules.
        Collection<IInterceptorSupplier> suppliers = ServiceImplManager.inst().getServices(IInterceptorSupplier.class.getSimpleName());
        if (suppliers != null) {
            suppliers.stream()
                    .filter(it -> isNetworkKitInterceptorEnabled(config, it))
                    .sorted(Comparator.comparingInt(IInterceptorSupplier::getPriority))
                    .forEach(it -> addNetworkKitInterceptor(builder, it));
        }

        // Handed over after the dispatcher is set so the NetworkKit client uses this limit and the
        // shared connection pool.
        builder.setOkHttpBuilder(clientBuilder);

        //导入StrategyDns
        DnsStrategy dnsStrategy = createDnsStrategy(context, baseUrl);
        builder.addStrategy(dnsStrategy);

        // 设置 Retrofit 构建回调，添加 RxJava3 适配器
        builder.setRetrofitHandler(RetrofitServiceManager::addRxJavaCallAdapter);
        return builder.build().getRetrofit();
    }

    /**
     * Uses the same host array both as the hosts to resolve and as backups, with a 1200-second TTL
     * cap and stale entries allowed for 10 minutes.
     */
    public final DnsStrategy createDnsStrategy(Context context, String baseUrl) {
        String[] hostArray = getGrsHosts(baseUrl);
        DnsStrategy.DnsConfig dnsConfig = new DnsStrategy.DnsConfig();
        //启用 StrategyDns 功能
        dnsConfig.setEnabled(true);
        //设置 Hosts
        dnsConfig.setHosts(hostArray);
        //DNS 的 TTL 锁定时间上限
        dnsConfig.setTtlSeconds(1200L);
        //配置备机列表
        dnsConfig.setBackupHosts(hostArray);
        //启用过期 DNS 缓存
        dnsConfig.setStale(true);
        //过期 DNS 功能的锁定时长
        dnsConfig.setTtlMinutes(10, TimeUnit.MINUTES);

        return new DnsStrategy(context, dnsConfig);
    }

    /**
     * Reads a JSON object from the old MMKV file and returns the distinct hosts of its URL-like
     * values; returns only the base URL host when the text parses to null, and whatever was
     * collected so far if reading or parsing throws.
     */
    public final String[] getGrsHosts(String baseUrl) {
        List<String> hostList = new ArrayList<>();
        try {
            String grsJsonString = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).getString(PrefType.PREF_GRS_URL.getPrefKey(),
                    PrefType.PREF_GRS_URL.getDefaultStringValue());
            // Parsing into Map<String, Object> lets values be strings, numbers or nested maps;
            // collectHost keeps only string forms that start with "http".
            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(grsJsonString, new TypeToken<Map<String, Object>>() {
            }.getType());
            // Gson yields null for empty input, so this branch covers a missing or blank stored
            // value.
            if (map == null) {
                hostList.add(Uri.parse(baseUrl).getHost());
                return hostList.toArray(new String[]{Uri.parse(baseUrl).getHost()});
            }
            map.forEach((key, value) -> collectHost(hostList, key, value));
        } catch (Exception e) {
            // A malformed JSON string ends here; the returned array may then be empty.
            LogUtil.logError(TAG, "getGrsHostArray error = " + e.getMessage());
        }
        return hostList.toArray(new String[0]);

    }

    public static void collectHost(List<String> hostList, String key, Object value) {
        String valueString = value.toString();
        if (!TextUtils.isEmpty(valueString) && (valueString.startsWith("http") || valueString.startsWith("https"))) {
            String host = Uri.parse(valueString).getHost();
            // Keeps hostList free of duplicates when several map entries point at the same host.
            if (!hostList.contains(host)) {
                hostList.add(host);
            }
        }
    }

    /**
     * Reads the stored switch with its declared default; the result decides between NetworkKit and
     * plain Retrofit in createRetrofit.
     */
    public final boolean isNetworkRequestSwitchOpen() {
        Object obj = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getBoolean(PrefType.PREF_NETWORK_REQUEST_SWITCH.getPrefKey(),
                        PrefType.PREF_NETWORK_REQUEST_SWITCH.getDefaultBooleanValue());
        return Boolean.valueOf(String.valueOf(obj));
    }

    /**
     * Shortcut for createClientBuilder with a timeout of 0, which selects the 10-second defaults.
     */
    public static OkHttpClient.Builder newClientBuilder(final Context context, SslSocketFactoryType type, String hostname) {
        return createClientBuilder(context, type, hostname, 0);
    }

    /**
     * Creates a builder with timeouts, the shared pool and the network event listener, then
     * installs the SSL setup chosen by type; the default branch keeps OkHttp's own SSL settings.
     */
    public static OkHttpClient.Builder createClientBuilder(final Context context, SslSocketFactoryType type, String hostname, long customHttpOutTime) {
        // Example: customHttpOutTime 0 gives 10 seconds for connect, read and write; 25 gives 25
        // seconds for each.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(customHttpOutTime > 0 ? customHttpOutTime : 10L, TimeUnit.SECONDS)
                .readTimeout(customHttpOutTime > 0 ? customHttpOutTime : 10L, TimeUnit.SECONDS)
                .connectionPool(sharedConnectionPool.get())
                .writeTimeout(customHttpOutTime > 0 ? customHttpOutTime : 10L, TimeUnit.SECONDS)
                .eventListenerFactory(NetworkListener.createFactory());
        switch (type) {
            // Uses the secure factory with its trust manager and the factory's strict hostname
            // verifier.
            case SSL_V1:
                try {
                    //SSLv1 版本
                    SecureSSLSocketFactory secureSslSocketsFactory = SecureSSLSocketFactory.getInstance(context);
                    clientBuilder.sslSocketFactory(secureSslSocketsFactory, secureSslSocketsFactory.getX509TrustManager())
                            .hostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                } catch (IOException | NoSuchAlgorithmException
                         | CertificateException | KeyStoreException
                         | KeyManagementException | IllegalAccessException e) {
                    // On any of these errors only a log line is written and the builder is
                    // returned without the custom SSL factory.
                    LogUtil.logError(TAG, e.getMessage());
                }
                break;
            // Unlike SSL_V1, this case creates a socket first so its SSLSocket can be given to
            // StrictHostnameVerifier together with the expected hostname.
            case SSL_V2:
                try {
                    //SSLv2 版本
                    //先创建ssl connection
                    SecureSSLSocketFactory secureSSLSocketFactory2 = SecureSSLSocketFactory.getInstance(context);
                    secureSSLSocketFactory2.createSocket();
                    SSLSocket sslSocket2 = secureSSLSocketFactory2.getSslSocket();
                    clientBuilder.sslSocketFactory(secureSSLSocketFactory2, secureSSLSocketFactory2.getX509TrustManager())
                            .hostnameVerifier(new StrictHostnameVerifier(hostname, sslSocket2));
                } catch (IOException | NoSuchAlgorithmException
                         | CertificateException | KeyStoreException
                         | KeyManagementException | IllegalAccessException e) {
                    // As with SSL_V1, failure is logged and the builder keeps OkHttp's default SSL
                    // configuration.
                    LogUtil.logError(TAG, "getClientPlugin error = " + e.getMessage());
                }
                break;
            default:
                break;
        }
        return clientBuilder;
    }

    /**
     * Used as the NetworkKit Retrofit callback; returns the same builder so the chain can
     * continue.
     */
    public static Retrofit.Builder addRxJavaCallAdapter(Retrofit.Builder builder) {
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        return builder;
    }

    /**
     * 判断OkHttpclient 客户端拦截器的开启与关闭
     *
     * @param config   客户端配置信息
     * @param supplier 拦截器配置
     * @return 拦截器是否开启
     */
    public static boolean isOkHttpInterceptorEnabled(ClientConfig config, IInterceptorSupplier supplier) {
        if (!supplier.enable()) {
            return false;
        }

        // The logging supplier is gated by the config's logEnabled flag, so logging stays per
        // service rather than global.
        if (supplier instanceof HttpLoggingInterceptorSupplier) {
            return config.logEnabled;
        }

        return true;
    }

    /**
     * 判断NetworkKitClient 客户端拦截器的开启与关闭
     *
     * @param config   客户端配置信息
     * @param supplier 拦截器配置
     * @return 拦截器是否开启
     */
    public static boolean isNetworkKitInterceptorEnabled(ClientConfig config, IInterceptorSupplier supplier) {
        // Same rules as isOkHttpInterceptorEnabled, applied to the NetworkKit client path.
        if (!supplier.enable()) {
            return false;
        }

        if (supplier instanceof HttpLoggingInterceptorSupplier) {
            return config.logEnabled;
        }

        return true;
    }

    /**
     * Adds an application interceptor, which runs once per call before the network layer.
     */
    public static void addOkHttpInterceptor(OkHttpClient.Builder builder, IInterceptorSupplier supplier) {
        builder.addInterceptor(supplier.getInterceptor());
    }

    public static void addNetworkKitInterceptor(DefaultNetworkKitClient.Builder builder, IInterceptorSupplier supplier) {
        builder.addInterceptor(supplier.getInterceptor());
    }

    public final boolean isValidBaseUrl(String baseUrl) {
        return !(TextUtils.isEmpty(baseUrl) || baseUrl.equalsIgnoreCase("https://") || baseUrl.equalsIgnoreCase("http://"));
    }

    /**
     * Passes the full URL of the call's request to the consumer.
     */
    public static void forwardCallUrl(Consumer<String> urlConsumer, Call it) {
        urlConsumer.accept(it.request().url().toString());
    }
}
