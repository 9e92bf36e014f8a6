/*
 * Builds a TLS socket factory that trusts only the certificates read from the bundled "server.pem"
 * asset. getSSLSocketFactory opens that asset and hands the stream to trustManagerForVertificates.
 * That method loads every certificate into a fresh in-memory key store from newEmptyKeyStore and
 * derives a single X509TrustManager from it. The trust manager then initialises a TLS SSLContext.
 * No key managers are passed to the context, so the sockets it creates present no client
 * certificate.
 */
package com.hihonor.hwddmp.cloudlink;

import android.content.Context;
import android.content.res.AssetManager;

import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书配置
 */
public class SSLConfig {
    public static final String LOG_TAG = "SSLConfig";

    /**
     * 生成使用assets中受信任证书的TrustManager对应的SSLSocketFactory
     *
     * @param context Context
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        // A null context returns null before any asset is touched, so callers must handle a null
        // factory.
        if (context == null) {
            LogUtil.e(LOG_TAG, "Invalid context");
            return null;
        }
        SSLSocketFactory sslSocketFactory = null;
        // An IOException or GeneralSecurityException (missing asset, bad certificate data, no TLS
        // provider) is printed and leaves the factory null, so the method returns null. The
        // unchecked exceptions from trustManagerForVertificates still propagate.
        try {
            AssetManager assetManager = context.getAssets();
            X509TrustManager x509TrustManager = trustManagerForVertificates(assetManager.open("server.pem"));
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null SecureRandom mean no client identity and the platform's
            // default randomness.
            sslContext.init(null, new TrustManager[]{x509TrustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    /**
     * 初始化一个空的keystore
     *
     * @param pwd 存储密码
     * @return 空的存储
     */
    public static KeyStore newEmptyKeyStore(char[] pwd) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream initialises an empty store instead of reading one.
            keyStore.load(null, pwd);
            return keyStore;
        } catch (IOException | KeyStoreException e) {
            // An IOException or KeyStoreException is not expected for an empty default-type store,
            // so it is rethrown unchecked as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /**
     * 返回使用受信任证书的与外部存储无关的TrustManager
     *
     * @param in 受信任证书输入流
     * @return 返回使用证书的TrustManager
     * @throws GeneralSecurityException
     */
    public static X509TrustManager trustManagerForVertificates(InputStream in) throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);
        // Input that holds no certificates is rejected, so the trust manager is never built over
        // an empty store.
        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] pwd = "123456".toCharArray();
        int index = 0;

        KeyStore keyStore = newEmptyKeyStore(pwd);
        for (Certificate certificate : certificates) {
            // Each certificate gets a numeric alias in parse order ("0", "1", ...), so no entry
            // overwrites an earlier one.
            keyStore.setCertificateEntry(Integer.toString(index++), certificate);
        }

        /** 初始化一个KeyManagerFactory */
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, pwd);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust factory draws its trust anchors from the certificate entries just added.
        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509TrustManager is expected from the factory, and anything else throws.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
        }
        return (X509TrustManager) trustManagers[0];
    }

}
