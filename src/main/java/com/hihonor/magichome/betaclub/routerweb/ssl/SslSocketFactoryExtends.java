/*
 * Socket factory whose sockets all come from an SSLContext that checks servers against
 * certificates loaded from an app asset. The constructor calls loadTrustStore, which loads the
 * asset into the given KeyStore, collects the X509TrustManagers derived from it into
 * trustManagers, then calls initSslContext to install a wrapping trust manager. Each createSocket
 * overload takes a socket from sslContext's factory and passes it through configureSocket, which
 * restricts it to TLSv1.2 and adds a handshake listener. trustManagers is shared state read by
 * that wrapper and by getTrustManager.
 */
package com.hihonor.magichome.betaclub.routerweb.ssl;

import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SslSocketFactoryExtends
 */
public class SslSocketFactoryExtends extends SSLSocketFactory {
    /**
     * Created for every instance; the constructor replaces it only when protocol equals "TLSv1.2",
     * so any other string keeps this one. It yields sockets only after initSslContext has run.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLSv1.2");

    /**
     * Filled in the order the TrustManagerFactory returns managers; in this class only the first
     * entry is ever read.
     */
    public final ArrayList<X509TrustManager> trustManagers = new ArrayList<>();

    private static final String TAG = "SslSocketFactoryExtends";

    /**
     * Passed by configureSocket to setEnabledProtocols, so sockets from the base overloads
     * negotiate only TLSv1.2.
     */
    public static final String[] enabledProtocols = {"TLSv1.2"};

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean isAutoClose) throws IOException {
        // Layers TLS over an already connected socket; this and the overloads below need an
        // initialised sslContext, otherwise getSocketFactory throws IllegalStateException.
        return configureSocket(sslContext.getSocketFactory().createSocket(socket, host, port, isAutoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        return configureSocket(sslContext.getSocketFactory().createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configureSocket(sslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(sslContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    /**
     * Loading runs inside the constructor; an IllegalArgumentException from loadTrustStore escapes
     * it.
     */
    public SslSocketFactoryExtends(KeyStore trustStore, String fileName, String protocol) throws NoSuchAlgorithmException {
        if (TextUtils.equals("TLSv1.2", protocol)) {
            sslContext = SSLContext.getInstance("TLSv1.2");
        }
        loadTrustStore(trustStore, fileName);
    }

    /**
     * The listener only logs when the event is null, so it does not change the handshake outcome;
     * a null socket is ignored.
     */
    public void addHandshakeListener(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return;
        }
        sslSocket.addHandshakeCompletedListener(new HandshakeCompletedListener() {
            @Override
            public void handshakeCompleted(HandshakeCompletedEvent event) {
                if (event == null) {
                    LogUtil.logDebug(TAG, "handshakeCompleted:HandshakeCompletedEvent is null");
                }
            }
        });
    }

    /**
     * A non-SSL socket, or null, is returned untouched; an SSLSocket gets enabledProtocols and the
     * listener, and the same object is returned.
     */
    public final Socket configureSocket(Socket socket) {
        Socket tempSocket = socket;
        if (tempSocket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) tempSocket;
            sslSocket.setEnabledProtocols(enabledProtocols);
            addHandshakeListener((SSLSocket) tempSocket);
        }
        return tempSocket;
    }

    /**
     * Throws IndexOutOfBoundsException when loading returned early or added no manager.
     */
    public X509TrustManager getTrustManager() {
        return trustManagers.get(0);
    }

    public final void initSslContext() {
        TrustManager[] trustManagerArray = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

            }

            // Defers to the first loaded manager, which throws CertificateException for chains not
            // anchored in the loaded store; an empty list is rejected outright.
            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                LogUtil.logDebug(TAG, "checkServerTrusted");
                if (trustManagers.isEmpty()) {
                    LogUtil.logWarn(TAG, "throw Exception");
                    throw new CertificateException("SSLSocket checkServerTrusted error");
                }
                X509TrustManager x509TrustManager = trustManagers.get(0);
                if (x509TrustManager == null) {
                    return;
                }
                x509TrustManager.checkServerTrusted(x509Certificates, s);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        SecureRandom secureRandom = null;
        try {
            secureRandom = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException exception) {
            LogUtil.logError(TAG, "NoSuchAlgorithmException,", exception.getMessage());
            // 回退到默认的 SecureRandom
            secureRandom = new SecureRandom();
        }
        try {
            // Null key managers means no client certificate is offered; a KeyManagementException
            // is only logged, leaving the context uninitialised.
            sslContext.init(null, trustManagerArray, secureRandom);
        } catch (KeyManagementException keyManagementException) {
            LogUtil.logError(TAG, "mSslContext.init fail");
        }
    }

    public final void loadTrustStore(KeyStore keyStore, String fileName) {
        // Returns before initSslContext, so sslContext stays uninitialised for a null store or
        // empty name.
        if (keyStore == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        InputStream ins = null;
        try {
            // A missing asset raises an IOException, which is caught below.
            ins = Server.appInfo.get().getContext().getResources().getAssets().open(fileName);
            if (ins == null) {
                return;
            }
            String trustAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            // For the "bks" store from createSslSocketFactory, the whole asset is loaded as a
            // keystore with the "X509" algorithm; any other type reads one X.509 certificate into
            // an emptied store under alias "trust".
            if (TextUtils.equals(keyStore.getType(), "bks")) {
                trustAlgorithm = "X509";
                ins.reset();
                keyStore.load(ins, "".toCharArray());
            } else {
                CertificateFactory cr = CertificateFactory.getInstance("X.509");
                Certificate caInput = cr.generateCertificate(ins);
                keyStore.load(null, null);
                keyStore.setCertificateEntry("trust", caInput);
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(trustAlgorithm);
            trustManagerFactory.init(keyStore);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    trustManagers.add((X509TrustManager) trustManager);
                }
            }
            if (trustManagers.isEmpty()) {
                // Not among the caught types, so it propagates after finally closes the stream and
                // initSslContext is skipped.
                throw new IllegalArgumentException("Couldn't find an X509TrustManager!");
            } else {
                LogUtil.logDebug(TAG, "new AccountX509TrustManager end");
            }
        } catch (IOException ioException) {
            LogUtil.logWarn(TAG, "IOException");
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException exception) {
            LogUtil.logWarn(TAG, exception.getMessage());
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException ioException) {
                    LogUtil.logWarn(TAG, "IOException ins.close() fail");
                }
            }
        }
        initSslContext();
    }
}
