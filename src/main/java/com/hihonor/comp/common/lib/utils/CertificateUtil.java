/*
 * Supplies the TLS pieces for network and WebView code: socket factories, hostname verifiers and
 * X509 trust managers. The secure library's strict implementations are used unless
 * DomainUtil.isTrustAllCloud() is true, in which case shared accept-all instances are returned
 * instead. That flag is read on every call, so the choice follows its current value. The
 * accept-all socket factory is built once when the class loads. When a secure object cannot be
 * created, the failure is logged and null is returned, so callers must handle a null result.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.secure.android.common.ssl.SecureApacheSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.hihonor.secure.android.common.ssl.SecureX509TrustManager;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 证书工具类
 */
public class CertificateUtil {
    private static final String TAG = CertificateUtil.class.getSimpleName();

    // 多主机验证类（不安全模式下使用）：如果app配置了商用acs，路由器云登录等事件时，需要校验服务器的证书；如果配置的测试acs，则不校验服务器证书；
    private static final HostnameVerifier TRUST_ALL_HOSTNAME_VERIFIER = new TrustAllHostnameVerifier();

    private static final X509TrustManager TRUST_ALL_X509_MANAGER = new X509TrustAllManager();

    /**
     * This must stay below TRUST_ALL_X509_MANAGER: static fields initialise in declaration order,
     * and initTrustAllSslSocketFactory reads that manager, so moving this line above it would pass
     * null into the factory.
     */
    private static final SSLSocketFactory TRUST_ALL_SSL_SOCKET_FACTORY = initTrustAllSslSocketFactory();

    private CertificateUtil() {
        // This is unused
    }

    /**
     * Get Apache ssl socket factory
     *
     * @param context app application context
     * @return apache ssl socket factory
     */
    public static org.apache.http.conn.ssl.SSLSocketFactory getApacheSslSocketFactory(Context context) {
        SecureApacheSSLSocketFactory factory = null;
        try {
            // Each checked exception is logged by type name only and swallowed, so a failure shows
            // up to the caller as a null factory, never as a thrown exception.
            factory = SecureApacheSSLSocketFactory.getInstance(null, context);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "getApacheSslSocketFactory NoSuchAlgorithmException");
        } catch (KeyManagementException e) {
            LogUtil.warn(TAG, "getApacheSslSocketFactory KeyManagementException");
        } catch (KeyStoreException e) {
            LogUtil.warn(TAG, "getApacheSslSocketFactory KeyStoreException");
        } catch (UnrecoverableKeyException e) {
            LogUtil.warn(TAG, "getApacheSslSocketFactory UnrecoverableKeyException");
        } catch (CertificateException e) {
            LogUtil.warn(TAG, "getApacheSslSocketFactory CertificateException");
        } catch (IOException e) {
            LogUtil.warn(TAG, "getApacheSslSocketFactory IOException");
        }
        return factory;
    }

    /**
     * Get Hostname verifier HostnameVerifier
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        // The flag is read on every call rather than cached, so each call picks the verifier for
        // the current mode.
        if (DomainUtil.isTrustAllCloud()) {
            return TRUST_ALL_HOSTNAME_VERIFIER;
        }
        return getSecurityHostnameVerifier();
    }

    private static HostnameVerifier getSecurityHostnameVerifier() {
        // This is the library's shared strict verifier constant for javax connections; no new
        // object is made per call.
        return SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    }

    private static SSLSocketFactory getSecuritySslSocketFactory() {
        try {
            // The application context comes from App rather than from a parameter. Any of the
            // listed exceptions ends in the null return below.
            return SecureSSLSocketFactory.getInstance(App.getAppContext());
        } catch (IOException e) {
            LogUtil.warn(TAG, "IOException");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "NoSuchAlgorithmException");
        } catch (CertificateException e) {
            LogUtil.warn(TAG, "CertificateException");
        } catch (KeyStoreException e) {
            LogUtil.warn(TAG, "KeyStoreException");
        } catch (IllegalAccessException e) {
            LogUtil.warn(TAG, "IllegalAccessException");
        } catch (KeyManagementException e) {
            LogUtil.warn(TAG, "KeyManagementException");
        }
        return null;
    }

    /**
     * Get SSL socket factory
     *
     * @return SSL socket factory
     */
    public static SSLSocketFactory getSslSocketFactory() {
        // In trust-all mode this returns the prebuilt factory, which is null if
        // initTrustAllSslSocketFactory failed at class load.
        if (DomainUtil.isTrustAllCloud()) {
            return TRUST_ALL_SSL_SOCKET_FACTORY;
        }
        return getSecuritySslSocketFactory();
    }

    /**
     * 返回严格的主机名校验器
     *
     * @return strict X509HostnameVerifier
     */
    public static X509HostnameVerifier getStrictHostnameVerifier() {
        // This always returns the strict Apache verifier, whatever the trust-all flag says, unlike
        // getHostnameVerifier.
        return SecureApacheSSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
    }

    /**
     * Get X509TrustManager
     *
     * @return X509TrustManager
     */
    public static X509TrustManager getX509TrustManager() {
        // The trust-all branch returns one shared instance. The secure branch builds a new
        // SecureX509TrustManager on each call and returns null if construction throws.
        if (DomainUtil.isTrustAllCloud()) {
            return TRUST_ALL_X509_MANAGER;
        }
        SecureX509TrustManager securityTrustMgr = null;
        try {
            securityTrustMgr = new SecureX509TrustManager(App.getAppContext());
            LogUtil.debug(TAG, "initAegisX509TrustManager is active");
        } catch (IOException e) {
            LogUtil.error(TAG, "IOException");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "NoSuchAlgorithmException");
        } catch (CertificateException e) {
            LogUtil.error(TAG, "CertificateException");
        } catch (KeyStoreException e) {
            LogUtil.error(TAG, "KeyStoreException");
        }
        return securityTrustMgr;
    }

    private static void handleProceed(SslErrorHandler handler) {
        if (handler != null) {
            LogUtil.info(TAG, "handler.proceed()");
            handler.proceed();
        }
    }

    /**
     * Only these three exception types are caught, and each yields null, which getSslSocketFactory
     * then passes on in trust-all mode.
     */
    private static SSLSocketFactory initTrustAllSslSocketFactory() {
        SSLSocketFactory sslSocketFactory;
        try {
            sslSocketFactory = new SecureSSLSocketFactory(TRUST_ALL_X509_MANAGER);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "initTrustAllSslSocketFactory no alg exception");
            return null;
        } catch (KeyManagementException e) {
            LogUtil.error(TAG, "initTrustAllSslSocketFactory exception");
            return null;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "initTrustAllSslSocketFactory illegal exception");
            return null;
        }
        return sslSocketFactory;
    }

    /**
     * verify web view certificate
     *
     * @param handler SslErrorHandler
     * @param error web view error
     * @param activity Context
     */
    public static void verifyWebViewCertificateSelf(SslErrorHandler handler, SslError error, Context activity) {
        LogUtil.info(TAG, "verifyWebViewCertificateSelf");
        // If any argument is null, the method returns before the router is reached, and the
        // handler is neither proceeded nor cancelled here.
        if (handler == null || error == null || activity == null) {
            LogUtil.warn(TAG, "parameters contain null");
            return;
        }

        WebViewSSLCheckRouter.checkServerCertificateNew(handler, error, activity);
    }

    /**
     * all host name verifier
     *
     */
    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        /**
         * The private constructor limits instances to those this outer class creates, here the
         * single static verifier.
         */
        private TrustAllHostnameVerifier() {
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The flag is checked again at verification time, so a verifier handed out in
            // trust-all mode rejects every hostname once the flag turns false.
            if (!DomainUtil.isTrustAllCloud()) {
                LogUtil.warn(TAG, "CommercialCloud , need verify hostname");
                return false;
            }
            LogUtil.debug(TAG, "default trust all hostname");
            return true;
        }
    }

    /**
     * X509 all certificates manager
     *
     */
    public static class X509TrustAllManager implements X509TrustManager {
        /**
         * The private constructor means only the outer class can create this manager; it is held
         * in TRUST_ALL_X509_MANAGER.
         */
        private X509TrustAllManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        /**
         * The method returns without throwing for any chain and auth type, so every server chain
         * is accepted.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // A fresh empty array is returned, so no issuer is advertised.
            return new X509Certificate[0];
        }
    }

    /**
     * verify certificate callback
     *
     */
    public interface CertificateVerifyCallback {
        /**
         * The callback takes no arguments, so a failure report carries no detail about the error.
         */
        void onVerifyFailed();
    }
}
