/*
 * Configures and holds one HTTP client. The constructor copies a Builder's settings and fills gaps
 * with defaults: an event listener factory, a process-wide trust manager with an SSL socket
 * factory, the strict hostname verifier and the shared default resolver. It then negotiates Cronet
 * when QUIC is asked for, and last creates the default task factory, an OkRequestTaskFactory or,
 * when that cannot be loaded, a URLConnectionRequestTaskFactory. For each request, newSubmit
 * repairs missing SSL state, and prepareRequest gives the request this client's configuration
 * unless it carries its own. selectTaskFactory picks the Cronet factory for hosts negotiated for
 * QUIC and the default one otherwise; the Cronet factory is created lazily on first use and kept
 * in a field.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import android.content.Context;

import com.hihonor.cloudservice.framework.network.cache.Cache;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.DefaultRCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RCEventListener;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet.CronetNegotiateManager;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.cronet.CronetRequestTaskFactory;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.RCDns;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.dns.dnresolver.dnkeeper.DNKeeper;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.okhttp.OkRequestTaskFactory;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.url.HttpUrl;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.urlconnection.URLConnectionRequestTaskFactory;
import com.hihonor.cloudservice.framework.network.util.ContextUtil;
import com.hihonor.framework.common.Logger;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient implements Submit.Factory {
    private static final String TAG = "HttpClient";

    /**
     * Shared by every client in the process and created once by initSslConfig under the class
     * lock; it is volatile so the double-checked read sees a fully built instance.
     */
    public static volatile X509TrustManager defaultTrustManager;

    public final ClientConfiguration clientConfiguration;

    /**
     * Copied from the builder at construction; the getters hand out read-only views of these
     * lists.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();

    public final DNKeeper dnKeeper;

    public X509TrustManager trustManager;

    public SSLSocketFactory sslSocketFactory;

    public HostnameVerifier hostnameVerifier;

    public RCEventListener.Factory eventListenerFactory;

    public RCDns dns;

    public Cache cache;

    public Proxy proxy;

    public boolean followRedirects = true;

    /**
     * Not null after construction, because createDefaultFactory falls back to the URLConnection
     * factory; newSubmit rebuilds it when SSL state had to be initialised again.
     */
    public RequestTask.Factory defaultTaskFactory;

    /**
     * Stays null until selectTaskFactory first sees a QUIC-eligible host. A failed or unavailable
     * creation leaves it null, so creation is tried again on the next such request.
     */
    public RequestTask.Factory cronetFactory;

    public boolean preferCronet;

    /**
     * Cleared by the constructor when the platform lacks Cronet support, so selectTaskFactory then
     * never routes to Cronet.
     */
    public boolean quicEnabled;

    private HttpClient(Builder builder) {
        trustManager = builder.trustManager;
        sslSocketFactory = builder.sslSocketFactory;
        eventListenerFactory = builder.eventListenerFactory;
        // Read before the listener default below, because the default factory is built with this
        // flag.
        preferCronet = builder.preferCronet;
        if (eventListenerFactory == null) {
            eventListenerFactory = new DefaultRCEventListener.DefaultFactory(preferCronet);
        }
        quicEnabled = builder.quicEnabled;
        // Only a missing trust manager triggers the default SSL setup; a builder-supplied trust
        // manager is kept, and its socket factory is taken from the builder as is.
        if (trustManager == null) {
            initSslConfig();
        }
        hostnameVerifier = builder.hostnameVerifier;
        if (hostnameVerifier == null) {
            hostnameVerifier = SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
        }
        dnKeeper = builder.dnKeeper;
        interceptors.addAll(builder.interceptors);
        networkInterceptors.addAll(builder.networkInterceptors);
        clientConfiguration = builder.clientConfigurationBuilder.build();
        // The dns field is not assigned earlier in the constructor, so this branch runs for each
        // new client. Each construction therefore sets the timeout on the one shared RCDns.DEFAULT
        // from this client's read timeout.
        if (dns == null) {
            dns = RCDns.DEFAULT;
            dns.setTimeout(clientConfiguration.getReadTimeout());
        }
        // When QUIC is requested and Cronet is supported, Cronet is initialised and negotiation is
        // started here; otherwise the flag is turned off.
        if (quicEnabled) {
            if (CronetNegotiateManager.getInstance().isSupportCronet()) {
                CronetNegotiateManager.getInstance().init();
                CronetNegotiateManager.getInstance().negotiate();
            } else {
                Logger.i(TAG, "system don't support cronet, so diable quic!!!");
                quicEnabled = false;
            }
        }
        cache = builder.cache;
        proxy = builder.proxy;
        followRedirects = builder.followRedirects;
        // Created last, so the factory, which receives this client, is built after every other
        // field has been assigned.
        defaultTaskFactory = createDefaultFactory();
    }

    /**
     * Returns the Cronet factory only when a context exists, Cronet reports itself available, and
     * the factory instance exists and is available. Any other case yields null, which
     * selectTaskFactory treats as a fallback to the default factory.
     */
    public final RequestTask.Factory createCronetFactory(Context context) {
        if (context != null && CronetNegotiateManager.getInstance().isCronetAvailable()) {
            CronetRequestTaskFactory cronetRequestTaskFactory = CronetRequestTaskFactory.getInstance(context);
            if (cronetRequestTaskFactory != null && cronetRequestTaskFactory.isAvailable()) {
                return cronetRequestTaskFactory;
            }
        }
        return null;
    }

    /**
     * 保证返回值不为空，OkRequestTaskFactory不可用时用URLConnectionRequestTaskFactory做兼容
     *
     * @return RequestTask.Factory
     */
    public final RequestTask.Factory createDefaultFactory() {
        RequestTask.Factory factory = createOkFactory();
        if (factory == null) {
            factory = new URLConnectionRequestTaskFactory(this);
        }
        return factory;
    }

    /**
     * The JVM raises NoSuchMethodError and NoClassDefFoundError when a class or method that
     * OkRequestTaskFactory needs is absent at runtime; they are caught here so the result becomes
     * null and the caller falls back.
     */
    public final RequestTask.Factory createOkFactory() {
        try {
            return new OkRequestTaskFactory(this);
        } catch (NoSuchMethodError | NoClassDefFoundError e) {
            Logger.w(TAG,"is this type you want?", e);
        }
        return null;
    }

    /**
     * A request that has not customised its configuration (useProxy false) is rebuilt with this
     * client's ClientConfiguration. The builder's clientConfiguration() sets useProxy to true, so
     * useProxy(false) is applied after it to restore the flag. Requests with useProxy true pass
     * through unchanged.
     */
    public final Request prepareRequest(Request request) {
        Request localRequest = request;
        if (!request.isUseProxy()) {
            localRequest = request.newBuilder()
                .clientConfiguration(clientConfiguration)
                .useProxy(false)
                .build();
        }
        return localRequest;
    }

    /**
     * @return Cache
     */
    public Cache getCache() {
        return cache;
    }

    /**
     * @return int
     */
    public int getConnectTimeout() {
        return clientConfiguration.getReadTimeout();
    }

    /**
     * @return RCDns
     */
    public RCDns getDns() {
        return dns;
    }

    /**
     * @return RCEventListener.Factory
     */
    public RCEventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    /**
     * 内部使用，根据配置选择下一个工作的Factory
     *
     * @param request 请求
     * @return RequestTask.Factory
     */
    public RequestTask.Factory selectTaskFactory(Request request) {
        // A request without a URL cannot be checked for QUIC support, so it goes straight to the
        // default factory.
        HttpUrl httpUrl = request.getUrl();
        if (httpUrl == null) {
            return defaultTaskFactory;
        }
        final String host = httpUrl.getHost();
        final int port = httpUrl.getPort();
        RequestTask.Factory factory;
        // Cronet is chosen only when QUIC is still enabled for this client and negotiation marked
        // this host and port as QUIC-capable; for example, with quicEnabled false every request
        // gets defaultTaskFactory.
        if (quicEnabled && CronetNegotiateManager.getInstance().isQuicSupported(host, port)) {
            if (cronetFactory == null) {
                // Any Throwable is caught, so a Cronet load failure degrades to the default
                // factory instead of failing the request.
                try {
                    cronetFactory = createCronetFactory(ContextUtil.getContext());
                } catch (Throwable exception) {
                    Logger.e(TAG, "fail to get cronet factory, exception name:" +
                            exception.getClass().getSimpleName());
                    cronetFactory = null;
                }
            }
            if (cronetFactory != null) {
                factory = cronetFactory;
            } else {
                factory = defaultTaskFactory;
            }
        } else {
            factory = defaultTaskFactory;
        }
        return factory;
    }

    /**
     * @return HostnameVerifier
     */
    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * @return List<Interceptor>
     */
    public List<Interceptor> getInterceptors() {
        // Returns a read-only view over the live list, not a copy; callers cannot add or remove
        // interceptors through it.
        return Collections.unmodifiableList(interceptors);
    }

    /**
     * @return List<Interceptor>
     */
    public List<Interceptor> getNetworkInterceptors() {
        return Collections.unmodifiableList(networkInterceptors);
    }

    /**
     * @return int
     */
    public int getReadTimeout() {
        return clientConfiguration.getRetryTimes();
    }

    /**
     * @return Proxy
     */
    public Proxy getProxy() {
        return proxy;
    }

    /**
     * @return int
     */
    public int getWriteTimeout() {
        return clientConfiguration.getRetryInterval();
    }

    /**
     * @return SSLSocketFactory
     */
    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * @return X509TrustManager
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * @return int
     */
    public int getRetryTimes() {
        return clientConfiguration.getBackoff();
    }

    /**
     * @return boolean
     */
    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public Submit newSubmit(Request request) {
        // Handles SSL setup that failed at construction or a socket factory that was never
        // supplied. The setup is retried and the default factory is rebuilt after it.
        if (trustManager == null || sslSocketFactory == null) {
            initSslConfig();
            defaultTaskFactory = createDefaultFactory();
        }
        return new BuildInSubmit(this, prepareRequest(request), null);
    }

    /**
     * @return boolean
     */
    public boolean isQuicEnabled() {
        return quicEnabled;
    }

    /**
     * Double-checked locking creates the process-wide trust manager once, while the socket factory
     * is fetched on every call. Any listed checked exception is logged and swallowed, which leaves
     * fields not yet assigned as they were, possibly null; newSubmit checks for that before each
     * submit.
     */
    public final void initSslConfig() {
        try {
            if (defaultTrustManager == null) {
                synchronized (HttpClient.class) {
                    if (defaultTrustManager == null) {
                        defaultTrustManager = new SecureX509TrustManager(ContextUtil.getContext());
                    }
                }
            }
            trustManager = defaultTrustManager;
            sslSocketFactory = SecureSSLSocketFactory.getInstance(ContextUtil.getContext());
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException |
                 KeyManagementException | IllegalAccessException | IOException exception) {
            Logger.w(TAG, "catch exception when create sslSocketFactory",
                    exception.getClass().getSimpleName());
        }

    }

    /**
     * 建造者
     */
    public static final class Builder {

        /**
         * Callers fill these public lists directly. The client copies them when it is built, so
         * later changes to the builder do not reach a client that is already built.
         */
        public final List<Interceptor> interceptors = new ArrayList<>();

        public final List<Interceptor> networkInterceptors = new ArrayList<>();

        public DNKeeper dnKeeper;

        public X509TrustManager trustManager;

        public SSLSocketFactory sslSocketFactory;

        public HostnameVerifier hostnameVerifier;

        public RCEventListener.Factory eventListenerFactory;

        public Cache cache;

        public Proxy proxy;

        public boolean preferCronet = false;

        public boolean followRedirects = true;

        /**
         * Built into a ClientConfiguration on each build call.
         */
        public ClientConfiguration.Builder clientConfigurationBuilder;

        public boolean quicEnabled;

        /** 构造方法
         */
        public Builder() {
            clientConfigurationBuilder = new ClientConfiguration.Builder();
        }

        /**
         * @return HttpClient
         */
        public HttpClient build() {
            // Each call creates a new client. The builder can be reused, and its lists and
            // configuration builder are read again each time.
            return new HttpClient(this);
        }

        public Builder setQuicEnabled(boolean quicEnabled) {
            this.quicEnabled = quicEnabled;
            return this;
        }

        /**
         * @param preferCronet preferCronet
         * @return Builder
         */
        public Builder setPreferCronet(boolean preferCronet) {
            this.preferCronet = preferCronet;
            return this;
        }
    }
}
