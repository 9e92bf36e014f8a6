/*
 * Stand-in for the secure-components SDK's TLS socket factory, which no registry serves: the
 * platform's TLS context with the platform's trusted certificates, and its strict host check.
 */
package com.hihonor.secure.android.common.ssl;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SecureSSLSocketFactory extends SSLSocketFactory {
    /** Checks the host name against the server's certificate, as the platform does. */
    public static final HostnameVerifier STRICT_HOSTNAME_VERIFIER =
            (hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

    private static volatile SecureSSLSocketFactory instance;

    private final SSLSocketFactory delegate;

    private final X509TrustManager trustManager;

    private volatile SSLSocket sslSocket;

    private SecureSSLSocketFactory(Context context) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, CertificateException, IOException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        trustManager = new SecureX509TrustManager(context);
        sslContext.init(null, new TrustManager[] {trustManager}, null);
        delegate = sslContext.getSocketFactory();
    }

    /** A factory whose TLS context trusts what the given trust manager trusts. */
    public SecureSSLSocketFactory(X509TrustManager manager) throws NoSuchAlgorithmException, KeyManagementException,
            IllegalArgumentException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        trustManager = manager;
        sslContext.init(null, new TrustManager[] {trustManager}, null);
        delegate = sslContext.getSocketFactory();
    }

    public static SecureSSLSocketFactory getInstance(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        if (instance == null) {
            synchronized (SecureSSLSocketFactory.class) {
                if (instance == null) {
                    instance = new SecureSSLSocketFactory(context);
                }
            }
        }
        return instance;
    }

    public X509TrustManager getX509TrustManager() {
        return trustManager;
    }

    /** The socket made by the last createSocket call, or null before the first one. */
    public SSLSocket getSslSocket() {
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return remember(delegate.createSocket());
    }

    private Socket remember(Socket socket) {
        if (socket instanceof SSLSocket) {
            sslSocket = (SSLSocket) socket;
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return remember(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return remember(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return remember(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return remember(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return remember(delegate.createSocket(address, port, localAddress, localPort));
    }
}
