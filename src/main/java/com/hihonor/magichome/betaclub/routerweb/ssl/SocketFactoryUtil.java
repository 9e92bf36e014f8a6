/*
 * Builds a TLS socket factory whose trust store comes from a BKS file in the app assets.
 * createSslSocketFactory makes an empty BKS KeyStore and passes it with the asset name to
 * CustomSslSocketFactory, whose parent constructor loads the certificates and initialises the SSL
 * context. CustomSslSocketFactory overrides two socket-creation overloads so each SSLSocket it
 * returns is limited to TLSv1.2 and carries the handshake listener; the other overloads come from
 * SslSocketFactoryExtends.
 */
package com.hihonor.magichome.betaclub.routerweb.ssl;

import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocket;

/**
 * 自定义 SSLContext
 */
public class SocketFactoryUtil {
    private static final String TAG = "SocketFactoryUtil";

    public static String cachedValue = "";

    /**
     * 设置SSLSocketFactory
     *
     * @return CustomSslSocketFactory
     */
    public static CustomSslSocketFactory createSslSocketFactory() {
        // Returned as null when the BKS KeyStore type or the TLSv1.2 context is unavailable, so
        // callers must check the result.
        CustomSslSocketFactory customSslSocketFactory = null;
        try {
            KeyStore trustStore = KeyStore.getInstance("bks");
            // Opened from the app assets by loadTrustStore; because the store type is "bks", that
            // method loads the file directly as a keystore instead of parsing one certificate.
            String routerCa = "router_ca_magichome.bks";
            customSslSocketFactory = new CustomSslSocketFactory(trustStore, routerCa);
        } catch (NoSuchAlgorithmException | KeyStoreException keyStoreException) {
            LogUtil.logError(TAG, "setSSLSocketFactory exception");
        }
        return customSslSocketFactory;
    }

    public static String getCachedValue() {
        return cachedValue;
    }

    public static class CustomSslSocketFactory extends SslSocketFactoryExtends {
        public CustomSslSocketFactory(KeyStore trustStore, String bksPath) throws NoSuchAlgorithmException {
            super(trustStore, bksPath, "TLSv1.2");
        }

        /**
         * Unlike the parent's configureSocket path, returns null when the context's factory is
         * null; an SSLSocket is restricted to TLSv1.2 and given the handshake listener before
         * being returned.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            Socket socket = null;
            if (sslContext.getSocketFactory() != null) {
                socket = sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
            }
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
                addHandshakeListener((SSLSocket) socket);
            }
            return socket;
        }

        /**
         * Same steps as the layered overload, for an unconnected socket that is connected later.
         */
        @Override
        public Socket createSocket() throws IOException {
            Socket socket = null;
            if (sslContext.getSocketFactory() != null) {
                socket = sslContext.getSocketFactory().createSocket();
            }
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
                addHandshakeListener((SSLSocket) socket);
            }
            return socket;
        }
    }
}
