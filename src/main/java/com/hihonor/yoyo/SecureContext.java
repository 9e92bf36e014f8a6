/*
 * Process-wide holder for a hostname verifier, an SSL socket factory and an X.509 trust manager,
 * which callers install through setters and read back through getters. A getter returns the stored
 * object only when all three are set. If any one is null, each getter builds a fresh default from
 * SslUtils instead, so a partly filled set never mixes stored and default objects. getInstance
 * creates the single instance on first use.
 */
package com.hihonor.yoyo;

import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;
import com.hihonor.yoyo.utils.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 封装SSLSocket
 **/
public final class SecureContext {

    /**
     * Created by getInstance; it is public, so it can also be read or replaced directly.
     */
    public static SecureContext INSTANCE;

    /**
     * hostnameVerifier
     */
    public HostnameVerifier hostnameVerifier;
    /**
     * sslSocketFactory
     */
    public SSLSocketFactory sslSocketFactory;
    /**
     * trustManager
     */
    public X509TrustManager trustManager;

    /**
     * 设置hostnameVerifier
     *
     * @param hostnameVerifier hostnameVerifier
     */
    public final void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        Logger.info("SecureContext", "setHostnameVerifier");
        this.hostnameVerifier = hostnameVerifier;
    }

    /**
     * 设置sslSocketFactory
     *
     * @param sslSocketFactory sslSocketFactory
     */
    public final void setSslSocketFactory(SecureSSLSocketFactory sslSocketFactory) {
        Logger.info("SecureContext", "setSslSocketFactory");
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * 设置trustManager
     *
     * @param trustManager trustManager
     */
    public final void setTrustManager(SecureX509TrustManager trustManager) {
        Logger.info("SecureContext", "setTrustManager");
        this.trustManager = trustManager;
    }

    /**
     * 获取hostnameVerifier
     *
     * @return 返回hostnameVerifier
     */
    public final HostnameVerifier getHostnameVerifier() {
        // Example: with only the factory and trust manager set, this returns the SslUtils
        // verifier, which answers false for every host, not the stored one.
        if (hostnameVerifier == null || sslSocketFactory == null || trustManager == null) {
            return SslUtils.allowAllHostnameVerifier();
        }
        return hostnameVerifier;
    }

    /**
     * 获取单例对象，double checked locking<br/>
     *
     * @return SecureContext
     */
    public static SecureContext getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (INSTANCE == null) {
            synchronized (SecureContext.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SecureContext();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取sslSocketFactory
     *
     * @return 返回sslSocketFactory
     */
    public final SSLSocketFactory getSslSocketFactory() {
        // Builds a new factory on every call while the set is incomplete; this may be null if
        // SslUtils could not create one.
        if (hostnameVerifier == null || sslSocketFactory == null || trustManager == null) {
            return SslUtils.createSslSocketFactory();
        }
        return sslSocketFactory;
    }

    /**
     * 获取trustManager
     *
     * @return 返回trustManager
     */
    public final X509TrustManager getTrustManager() {
        // Builds a new trust manager on every call while the set is incomplete; this is null if
        // the factory lookup or its initialization failed.
        if (hostnameVerifier == null || sslSocketFactory == null || trustManager == null) {
            return SslUtils.createTrustManager();
        }
        return trustManager;
    }
}
