/*
 * An Apache SSLSocketFactory subclass that creates its sockets from its own TLS SSLContext rather
 * than from the superclass. The truststore argument reaches only the superclass constructor.
 * Layered sockets are checked against the host name through the inherited verifier when one is
 * set.
 */
package com.huawei.androidcommon.dependence;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * A factory class that creates an ssl socket
 * Server certificates are verified against the platform's default trust store
 *
 */

public class TrustAllSSLSocketFactory extends SSLSocketFactory {
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Null arguments select the platform's default key managers, trust managers and random
        // source.
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException {
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The check runs only when a verifier is set and the socket is an SSLSocket. A failing
        // check throws before the socket is returned.
        if (getHostnameVerifier() != null && sslSocket instanceof SSLSocket) {
            getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
