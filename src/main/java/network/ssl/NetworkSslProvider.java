/*
 * Builds the TLS pieces a network client needs: a socket factory whose TLS context trusts through
 * SecureX509TrustManager and whose sockets are wrapped by TlsSocketFactory, a standalone
 * X509TrustManager, and a hostname verifier bound to a fixed host. The provider keeps no per-call
 * state, so the lazily created shared instance can serve any caller, and each method builds fresh
 * objects from the Context or host it is given.
 */
package network.ssl;

import android.content.Context;

import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import cloudservice.ipc.sdk.core.log.HnLogger2;

public final class NetworkSslProvider {
    public static NetworkSslProvider instance;
    private static final String TAG = "NetworkClient";

    /**
     * Both the creation and the read happen under the class lock, so concurrent first calls still
     * end up sharing one instance.
     */
    public static final NetworkSslProvider getInstance() {
        NetworkSslProvider networkSslProvider;
        synchronized (NetworkSslProvider.class) {
            if (instance == null) {
                instance = new NetworkSslProvider();
            }
            networkSslProvider = instance;
        }
        return networkSslProvider;
    }

    public SSLSocketFactory getSslSocketFactory(Context context) throws IOException {
        HnLogger2.info(TAG, "getSSLSocketFactory", true);
        TrustManager[] trustManagerArr = null;
        // If the trust manager constructor throws, the array stays null and SSLContext.init then
        // falls back to the platform's default trust managers instead of failing; the error is
        // only logged.
        try {
            trustManagerArr = new TrustManager[]{new SecureX509TrustManager(context)};
        } catch (Exception e) {
            HnLogger2.error(TAG, "SSLSocketFactory getSSLSocketFactory Exception", true);
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerArr, null);
            // The true flag makes every SSL socket from the wrapper TLSv1.2-only, on top of its
            // cipher suite filtering.
            return new TlsSocketFactory(sslContext.getSocketFactory(), true);
        } catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException | KeyManagementException e) {
            HnLogger2.error(TAG, "exception in getSSLSocketFactory", true);
            throw new IOException("getSSLSocketFactory");
        }
    }

    public X509TrustManager getTrustManager(Context context) throws IOException {
        HnLogger2.info(TAG, "honorsdk getX509TrustManager SecureX509TrustManager", true);
        try {
            return new SecureX509TrustManager(context);
        } catch (Exception e) {
            HnLogger2.error(TAG, "Failed to new SecureX509TrustManager instance :" + e.getMessage(), true);
            throw new IOException("Failed to get SecureX509TrustManager instance", e);
        }
    }

    public HostnameVerifier getSafeHostnameVerifier(String host) {
        HnLogger2.info(TAG, "honorsdk getSafeIPHostnameVerifier SafeIPHostnameVerifier", true);
        return new SafeHostnameVerifier(host);
    }
}
