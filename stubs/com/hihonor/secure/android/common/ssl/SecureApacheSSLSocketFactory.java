/*
 * Stand-in for the secure-components SDK's socket factory for the legacy Apache HTTP client, which no
 * registry serves: the Apache factory over the platform's default trust store, strict host check.
 */
package com.hihonor.secure.android.common.ssl;

import android.content.Context;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class SecureApacheSSLSocketFactory extends SSLSocketFactory {
    public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

    private static volatile SecureApacheSSLSocketFactory instance;

    private SecureApacheSSLSocketFactory(KeyStore trustStore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(trustStore);
        setHostnameVerifier(STRICT_HOSTNAME_VERIFIER);
    }

    public static SecureApacheSSLSocketFactory getInstance(KeyStore trustStore, Context context)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException,
            CertificateException, IOException {
        if (instance == null) {
            synchronized (SecureApacheSSLSocketFactory.class) {
                if (instance == null) {
                    KeyStore store = trustStore;
                    if (store == null) {
                        store = KeyStore.getInstance(KeyStore.getDefaultType());
                        store.load(null, null);
                    }
                    instance = new SecureApacheSSLSocketFactory(store);
                }
            }
        }
        return instance;
    }
}
