/*
 * Makes TLS connections that check servers against the device's CA store. The constructor loads
 * AndroidCAStore into a default TrustManagerFactory and keeps the first X509TrustManager it
 * returns. getSslContext wraps a new instance in a TLSv1.2 SSLContext. checkServerTrusted hands
 * each chain to the kept manager, logs time-related causes and then rethrows.
 */
package com.hihonor.phoneservice.feedback.logserver;

import android.util.Log;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AndroidCaTrustManager implements X509TrustManager {
    public static final String TAG = "AndroidCaTrustManager";

    /**
     * Stays null if the store fails to load or the first manager is not an X509TrustManager;
     * checkServerTrusted then rejects every chain.
     */
    public X509TrustManager trustManager = null;

    public AndroidCaTrustManager() {
        try {
            KeyStore ks = KeyStore.getInstance("AndroidCAStore");
            // AndroidCAStore is opened with no stream and no password; it reads the CAs that the
            // system provides and that the user has installed.
            ks.load(null, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            tmf.init(ks);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            if (trustManagers[0] instanceof X509TrustManager) {
                trustManager = (X509TrustManager) trustManagers[0];
            } else {
                Log.i(TAG, "not X509TrustManager instance in app.");
            }
        } catch (NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException e) {
            Log.e(TAG, "some exception occur in app.");
        }
    }

    /**
     * Returns null instead of throwing when TLSv1.2 is unavailable or init fails, and logs which
     * of the two happened. errStr starts as the NoSuchAlgorithmException text because that catch
     * block sets nothing.
     */
    public static SSLSocketFactory getSslContext() {
        String errStr = "NoSuchAlgorithmException";
        try {
            String protocol = "TLSv1.2";
            SSLContext sslContext = SSLContext.getInstance(protocol);
            // Null key managers and a null SecureRandom leave those parts to the defaults; only
            // the trust check is replaced.
            sslContext.init(null, new TrustManager[]{new AndroidCaTrustManager()}, null);
            return sslContext.getSocketFactory();
        } catch (KeyManagementException e) {
            errStr = "KeyManagementException";
        } catch (NoSuchAlgorithmException ignored) {
        }
        Log.e(TAG, errStr);
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1)
            throws CertificateException {

        try {
            // Without a system trust manager no server can be verified
            if (trustManager == null) {
                throw new CertificateException("no trust manager available");
            }
            trustManager.checkServerTrusted(arg0, arg1);
        } catch (CertificateException ce) {
            // Walks the whole cause chain, so an expiry or not-yet-valid error wrapped inside
            // another exception still gets the time-invalid log line; the original exception is
            // rethrown unchanged.
            Throwable e = ce;
            while (e != null) {
                if (e instanceof CertificateExpiredException || e instanceof CertificateNotYetValidException) {
                    Log.e(TAG, "checkServerTrusted Certificate time invalid");
                }
                e = e.getCause();
            }
            Log.e(TAG, "checkServerTrusted CertificateException throw");
            throw ce;
        }

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return trustManager.getAcceptedIssuers();
    }
}
