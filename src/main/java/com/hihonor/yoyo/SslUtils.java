/*
 * Builds the default TLS objects that SecureContext falls back on when its own set is incomplete.
 */
package com.hihonor.yoyo;

import androidx.annotation.Nullable;

import com.hihonor.yoyo.utils.Logger;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SslUtils
 **/
public final class SslUtils {
    /**
     * The returned lambda answers false for every host and session, so any connection checked with
     * it fails hostname verification.
     */
    public static HostnameVerifier allowAllHostnameVerifier() {
        return (s, sslSession) -> false;
    }

    @Nullable
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // Null key and trust managers make the context use the installed defaults. If the
            // protocol is unavailable or initialization fails, the method returns null, so callers
            // must handle null.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            Logger.info("SslSocketClient", String.format(Locale.ROOT, "getSslSocketFactory: %s", e.getClass().getSimpleName()));
        }
        return null;
    }

    @Nullable
    public static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initializes the factory from the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // A mismatch is only logged, and execution still goes on to cast the first entry.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                Logger.info("SslSocketClient", "getX509TrustManager: Unexpected default trust managers");
            }
            return (X509TrustManager) trustManagers[0];
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            Logger.info("SslSocketClient", String.format(Locale.ROOT, "getX509TrustManager: %s", e.getClass().getSimpleName()));
        }
        return null;
    }
}
