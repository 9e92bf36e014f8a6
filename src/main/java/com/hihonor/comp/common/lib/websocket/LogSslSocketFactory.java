package com.hihonor.comp.common.lib.websocket;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.SecureRandomUtil;
import com.hihonor.comp.common.lib.utils.TlsUtils;
import com.hihonor.secure.android.common.ssl.SSLUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LogSslSocketFactory extends SSLSocketFactory {
    private static final String TAG = LogSslSocketFactory.class.getSimpleName();

    private static final String KEY_BKS = "bks";

    private static final String KEY_CERTIFICATE = "X.509";

    private static final String ALIAS_TRUST_STORE = "trust";

    private static final String TLS_SUPPORT_VERSION = "TLSv1.2";

    private static final String SSL_SOCKET_EXCEPTION_MESSAGE = "SSLSocket checkServerTrusted error";

    private static final String KEY_ALGORITHM = "X509";

    private static final String TRUST_CHAR = "";

    private static final String[] TLS_SUPPORT_VERSIONS = new String[] {TLS_SUPPORT_VERSION};

    private SSLContext mSslContext;

    private final ArrayList<X509TrustManager> mX509TrustManagers;

    public LogSslSocketFactory(KeyStore trusted, String certFile, String version)
            throws NoSuchAlgorithmException, KeyManagementException {
        mX509TrustManagers = new ArrayList<>(10);
        mSslContext = SSLContext.getInstance(TLS_SUPPORT_VERSION);
        if (TextUtils.equals(version, TLS_SUPPORT_VERSION)) {
            mSslContext = SSLContext.getInstance(TLS_SUPPORT_VERSION);
        }
        if (trusted != null && !TextUtils.isEmpty(certFile)) {
            InputStream istream = null;
            try {
                istream = App.getAppContext().getResources().getAssets().open(certFile);
                String trustManagerAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                final CertificateFactory cf;
                final Certificate ca;
                if (TextUtils.equals(trusted.getType(), KEY_BKS)) {
                    istream.reset();
                    trusted.load(istream, TRUST_CHAR.toCharArray());
                    trustManagerAlgorithm = KEY_ALGORITHM;
                } else {
                    cf = CertificateFactory.getInstance(KEY_CERTIFICATE);
                    ca = cf.generateCertificate(istream);
                    trusted.load(null, TRUST_CHAR.toCharArray());
                    trusted.setCertificateEntry(ALIAS_TRUST_STORE, ca);
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory
                        .getInstance(trustManagerAlgorithm);
                trustManagerFactory.init(trusted);
                addTrustManagers(trustManagerFactory);
                LogUtil.debug(TAG, "new AccountX509TrustManager end");
            } catch (IOException e) {
                LogUtil.error(TAG, "reset or load or close io exception");
            } catch (NoSuchAlgorithmException e) {
                LogUtil.error(TAG, "no such algorithm ");
            } catch (CertificateException e) {
                LogUtil.error(TAG, "certificate operate failed");
            } catch (KeyStoreException e) {
                LogUtil.error(TAG, "key store failed");
            } finally {
                if (istream != null) {
                    try {
                        istream.close();
                    } catch (IOException e) {
                        LogUtil.error(TAG, "io close fail");
                    }
                }
            }
            initSslContext();
        }
    }

    public LogSslSocketFactory(KeyStore trusted, List<String> fileList, String version)
            throws NoSuchAlgorithmException, KeyManagementException {
        mX509TrustManagers = new ArrayList<>(10);
        mSslContext = SSLContext.getInstance(TLS_SUPPORT_VERSION);
        if (TextUtils.equals(version, TLS_SUPPORT_VERSION)) {
            mSslContext = SSLContext.getInstance(TLS_SUPPORT_VERSION);
        }
        if (fileList == null || fileList.size() == 0 || trusted == null) {
            return;
        }
        InputStream istream = null;
        try {
            final CertificateFactory cf = CertificateFactory.getInstance(KEY_CERTIFICATE);
            trusted.load(null, TRUST_CHAR.toCharArray());
            for (int i = 0; i < fileList.size(); i = i + 2) {
                istream = App.getAppContext().getResources().getAssets().open(fileList.get(i));
                trusted.setCertificateEntry(Integer.toString(i), cf.generateCertificate(istream));
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trusted);
            addTrustManagers(trustManagerFactory);
            LogUtil.debug(TAG, "create account X509 trust manager end");
        } catch (IOException e) {
            LogUtil.error(TAG, "reset or load or close io exception");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "no such algorithm ");
        } catch (CertificateException e) {
            LogUtil.error(TAG, "certificate operate fail");
        } catch (KeyStoreException e) {
            LogUtil.error(TAG, "key store error");
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (IOException e) {
                    LogUtil.error(TAG, "io close fail");
                }
            }
        }
        initSslContext();
    }

    private void addTrustManagers(TrustManagerFactory mTrustManagerFactory) {
        TrustManager[] trustManagers = mTrustManagerFactory.getTrustManagers();
        if (trustManagers != null) {
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    mX509TrustManagers.add((X509TrustManager) trustManager);
                }
            }
        }
        if (mX509TrustManagers.isEmpty()) {
            LogUtil.info(TAG, "couldn't find a X509TrustManager!");
        }
    }

    private void initSslContext() throws KeyManagementException {
        X509TrustManager[] x509TrustManagers = new X509TrustManager[1];
        x509TrustManagers[0] = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                if (mX509TrustManagers.size() <= 0) {
                    throw new CertificateException(SSL_SOCKET_EXCEPTION_MESSAGE);
                }
                X509TrustManager x509TrustManager = mX509TrustManagers.get(0);
                if (x509TrustManager != null) {
                    x509TrustManager.checkServerTrusted(chain, authType);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[] {};
            }
        };
        mSslContext.init(null, x509TrustManagers, SecureRandomUtil.getDrbg());
    }

    /**
     * 用于设置安全加密套件
     *
     * @param sslSocket : socket
     */
    public static void setEnableSafeCipherSuites(SSLSocket sslSocket) {
        if (sslSocket == null) {
            return;
        }
        String[] enableCiphers = sslSocket.getEnabledCipherSuites();
        if (enableCiphers == null || enableCiphers.length == 0) {
            return;
        }

        // 筛选安全加密套件
        List<String> suitableCipherSuites = TlsUtils.tlsFilter(enableCiphers);

        sslSocket.setEnabledCipherSuites(suitableCipherSuites.toArray(new String[0]));
    }

    /**
     * createSocket
     *
     * @param socket : Socket
     * @return Socket
     */
    private Socket createSocket(Socket socket) {
        if (!(socket instanceof SSLSocket)) {
            return socket;
        }
        SSLSocket sslSocket = (SSLSocket) socket;
        SSLUtil.setEnableSafeCipherSuites(sslSocket);
        sslSocket.setEnabledProtocols(TLS_SUPPORT_VERSIONS);
        return sslSocket;
    }

    /**
     * Returns the names of the cipher suites that are supported by default and are enabled.
     *
     * @return the default cipher suites
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    public SSLContext getSslContext() {
        return mSslContext;
    }

    /**
     * Returns the names of the cipher suites that could be enabled on SSL sockets created #
     * createSocket() using this factory.
     *
     * @return an array of cipher suites.
     */
    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    /**
     * Create a new socket for accessing a remote destination, along with the specified endpoint
     * details. The socket is configured to used a connection which already exists.
     *
     * @param s the socket which owns the connection.
     * @param host the name of the host on the other end of the connection.
     * @param port the port on the host at the other end.
     * @param autoClose determines if the connection should be closed when this one is closed.
     * @return the new SSL socket.
     * @exception IOException if the new socket could not be created.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(s, host, port, autoClose));
    }

    /**
     * Returns an unconnected socket. It is the caller's responsibility to connect the socket.
     *
     * @return the un-connected socket.
     * @exception IOException if the socket cannot be created.
     */
    @Override
    public Socket createSocket() throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket());
    }

    /**
     * Create a new socket for accessing a remote destination
     *
     * @param host the name of the host to access.
     * @param port the port on the host to access.
     * @return the new SSL socket.
     * @exception IOException if the new socket could not be created.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(host, port));
    }

    /**
     * Create a new socket for accessing a remote destination
     *
     * @param host the name of the host to access.
     * @param port the port on the host to access.
     * @return the new SSL socket.
     * @exception IOException if the new socket could not be created.
     */
    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(host, port));
    }

    /**
     * Create a new socket for accessing a remote destination, along with the specified endpoint
     * details.
     *
     * @param host the name of the host to access.
     * @param port the port on the host to access.
     * @param localHost the local entry to the connection.
     * @param localPort the local port to the connection.
     * @return the new SSL socket.
     * @exception IOException if the new socket could not be created.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    /**
     * Create a new socket for accessing a remote destination
     *
     * @param address the host address to access.
     * @param port the port on the host to access.
     * @param localAddress the local entry to the connection.
     * @param localPort the local port to the connection.
     * @return the new SSL socket.
     * @exception IOException if the new socket could not be created.
     */
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }
}
