/*
 * Builds an SSLSocketFactory whose trust decisions come from a certificate or BKS keystore read
 * from the app's assets, and whose sockets are limited to TLSv1.2. The constructor creates the
 * TLSv1.2 context, then verificationCertificate fills mX509TrustManagers from the keystore and
 * calls initSslContext, which installs one trust manager that hands each server check to the first
 * entry of that list. Every public createSocket overload asks the context's own factory for a
 * socket and passes it through the private createSocket(Socket), which narrows the protocols and
 * attaches a handshake listener that logs whether the negotiated cipher suite is judged secure.
 */
package com.hihonor.comp.common.lib.httpclient;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.okhttp.ConnectionSpecConfig;
import com.hihonor.comp.common.lib.utils.SecureRandomUtil;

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
 * socket
 */
public class SslSocketFactoryExtends extends SSLSocketFactory {
    /**
     * TAG
     */
    private static final String TAG = "SslSocketFactoryExtends";

    /**
     * X.509
     */
    private static final String KEY_CERTIFICATE = "X.509";

    /**
     * X509
     */
    private static final String KEY_ALGORITHM = "X509";

    /**
     * bks
     */
    private static final String KEY_BKS = "bks";

    /**
     * TLSv1.2
     */
    private static final String AGREEMENT_NAME_TLS = "TLSv1.2";

    /**
     * trust
     */
    private static final String ALIAS_TRUST_STORE = "trust";

    /**
     * 空字符
     */
    private static final String TRUST_CHAR = "";

    /**
     * Single-entry array handed to setEnabledProtocols, so sockets from this factory negotiate
     * only TLSv1.2.
     */
    private static final String[] TLS_SUPPORT_VERSIONS = {AGREEMENT_NAME_TLS};

    /**
     * 保存证书
     */
    private ArrayList<X509TrustManager> mX509TrustManagers;

    /**
     * 产生SSL协议
     */
    SSLContext mSslContext;

    /**
     * @param socket     Socket
     * @param host       host
     * @param port       port
     * @param autoClose autoClose
     * @return Socket
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // layer also closes the given socket.
        return createSocket(mSslContext.getSocketFactory().createSocket(socket, host, port, autoClose));
    }

    /**
     * @return Socket
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket, so the protocol limit and listener are set now, before
        // any later connect and handshake.
        return createSocket(mSslContext.getSocketFactory().createSocket());
    }

    /**
     * @param host host
     * @param port port
     * @return Socket
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(host, port));
    }

    /**
     * @param host                host
     * @param port                port
     * @param localHost          localHost
     * @param localPort           localPort
     * @return Socket
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    /**
     * @param host host
     * @param port port
     * @return Socket
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(host, port));
    }

    /**
     * @param address address
     * @param port port
     * @param localAddress address
     * @param localPort port
     * @return Socket
     * @throws IOException IOException
     */
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
        throws IOException {
        return createSocket(mSslContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    /**
     * @param socket Socket
     * @return Socket
     */
    private Socket createSocket(Socket socket) {
        // A socket that is not an SSLSocket is returned untouched, with no protocol limit or
        // listener.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(TLS_SUPPORT_VERSIONS);
            // Added to each new socket, so the cipher-suite log line appears for every completed
            // handshake on it.
            addHandshakeCompletedListener(sslSocket);
            return sslSocket;
        }
        return socket;
    }

    /**
     * 构造方法
     *
     * @param keyStore keyStore
     * @param fileName 证书
     * @param protocol protocol
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    public SslSocketFactoryExtends(KeyStore keyStore, String fileName, String protocol)
        throws NoSuchAlgorithmException {
        mX509TrustManagers = new ArrayList<>(16);
        // Created here so a context exists when verificationCertificate reaches initSslContext;
        // getSocketFactory cannot be used on it until init has run.
        mSslContext = SSLContext.getInstance(AGREEMENT_NAME_TLS);
        if (TextUtils.equals(AGREEMENT_NAME_TLS, protocol)) {
            mSslContext = SSLContext.getInstance(AGREEMENT_NAME_TLS);
        }
        // Runs last because it both loads the trust material and initialises mSslContext; an
        // IllegalArgumentException thrown inside it propagates out of this constructor.
        verificationCertificate(keyStore, fileName);
    }

    /**
     * 初始化SSL协议
     */
    private void initSslContext() {
        // 默认Manager，委托给已加载的证书校验；没有加载到证书时拒绝
        X509TrustManager defaultTrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
                // 忽略
            }

            // Runs during each handshake, so it reads mX509TrustManagers as it is at that moment,
            // not as it was at init.
            @Override
            public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
                LogUtil.debug(TAG, "checkServerTrusted");
                X509TrustManager x509TrustManager = null;
                // An empty list means nothing was loaded from the asset, so every server chain is
                // rejected and the handshake fails.
                if (mX509TrustManagers.isEmpty()) {
                    LogUtil.warn(TAG, "throw Exception");
                    throw new CertificateException("SSLSocket checkServerTrusted error");
                } else {
                    // Only the first collected manager is consulted; any further entries in the
                    // list take no part in the check.
                    x509TrustManager = mX509TrustManagers.get(0);
                }

                if (null != x509TrustManager) {
                    x509TrustManager.checkServerTrusted(x509Certificates, s);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty issuer list is returned whatever certificates were loaded.
                return new X509Certificate[0];
            }
        };
        try {
            SecureRandom ran = SecureRandomUtil.getDrbg();
            // Null key managers means no client certificate is offered, and the wrapper above is
            // the only trust manager; an init failure is only logged.
            mSslContext.init(null, new TrustManager[] {defaultTrustManager}, ran);
        } catch (KeyManagementException e) {
            LogUtil.error(TAG, "mSslContext.init fail");
        }
    }

    /**
     * @param keyStore 密钥库
     * @param fileName 证书名字
     */
    private void verificationCertificate(KeyStore keyStore, String fileName) {
        // 加载证书
        InputStream ins = null;
        // Returns before any loading and before initSslContext, so with a null store or empty name
        // the context is not initialised here.
        if (null == keyStore || TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            // The name is resolved inside the application's assets through the global application
            // context.
            ins = App.getAppContext().getResources().getAssets().open(fileName);
            if (null != ins) {
                String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                // The type is compared case-sensitively: a store reporting "bks" reads the asset
                // as a whole keystore, while one reporting "BKS" or "PKCS12" takes the
                // single-certificate branch.
                if (TextUtils.equals(keyStore.getType(), KEY_BKS)) {
                    ins.reset();
                    algorithm = KEY_ALGORITHM;
                    // The asset is the keystore itself, opened with an empty password, and the
                    // trust manager algorithm has just been switched to "X509".
                    keyStore.load(ins, TRUST_CHAR.toCharArray());
                } else {
                    // Parses one X.509 certificate; load(null, null) then creates an empty store
                    // so that certificate becomes its sole entry under alias "trust".
                    CertificateFactory certificateFactory = CertificateFactory.getInstance(KEY_CERTIFICATE);
                    Certificate certificate = certificateFactory.generateCertificate(ins);
                    keyStore.load(null, null);
                    keyStore.setCertificateEntry(ALIAS_TRUST_STORE, certificate);
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
                tmf.init(keyStore);
                // Only X509TrustManager instances are kept, in the factory's order, so entry 0 is
                // the one used by checkServerTrusted and getTrustManager.
                for (TrustManager trustManager : tmf.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        mX509TrustManagers.add((X509TrustManager) trustManager);
                    }
                }
                // Not caught below: after the finally block closes the stream it propagates to the
                // constructor, and initSslContext is skipped.
                if (mX509TrustManagers.isEmpty()) {
                    throw new IllegalArgumentException("Couldn't find an X509TrustManager!");
                }
                LogUtil.debug(TAG, "new AccountX509TrustManager end");
            } else {
                return;
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "IOException");
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            LogUtil.warn(TAG, "exception");
        } finally {
            if (null != ins) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LogUtil.warn(TAG, "IOException ins.close() fail");
                }
            }
        }
        // Also reached after a logged read or parse failure; the list is then empty, so the
        // installed manager rejects every server.
        initSslContext();
    }

    /**
     * 添加协商完成监听对象
     *
     * @param socket 新的socket
     */
    public void addHandshakeCompletedListener(SSLSocket socket) {
        // A null socket is ignored and gets no listener.
        if (socket == null) {
            return;
        }
        socket.addHandshakeCompletedListener(new HandshakeCompletedListener() {
            @Override
            public void handshakeCompleted(HandshakeCompletedEvent event) {
                if (event == null) {
                    LogUtil.debug(TAG, "handshakeCompleted:HandshakeCompletedEvent is null");
                    return;
                }
                // The listener only logs; a suite that ConnectionSpecConfig does not judge secure
                // still leaves the connection open.
                LogUtil.debug(TAG, "handshakeCompleted:the exchanged cipher suite isSecure = ",
                    ConnectionSpecConfig.isSecureCipherSuite(event.getCipherSuite()));
            }
        });
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Reports no suites here, while sockets still get the suites chosen by mSslContext's own
        // factory, which every createSocket overload uses.
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }

    /**
     * getTrustManager
     *
     * @return list第0个
     */
    public X509TrustManager getTrustManager() {
        // With an empty list, which follows a failed or skipped load, get(0) throws
        // IndexOutOfBoundsException.
        return mX509TrustManagers.get(0);
    }
}
