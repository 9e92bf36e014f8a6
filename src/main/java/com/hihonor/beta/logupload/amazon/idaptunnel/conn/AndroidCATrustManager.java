/*
 * Delegates X509 certificate checks to the platform's default trust manager, built over the
 * device's "AndroidCAStore" key store. The constructor builds the delegate and only logs an
 * exception if that fails. A server-certificate failure is logged and rethrown, with an extra log
 * line when the cause chain holds a validity-period error.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.conn;

import com.hihonor.beta.common.log.L;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AndroidCATrustManager implements X509TrustManager {
    /**
     * Assigned once in the constructor and left null if building the trust manager throws.
     */
    public X509TrustManager tm = null;

    public static final String TAG = "AndroidCATrustManager";

    public AndroidCATrustManager() {
        super();
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidCAStore");
            // The AndroidCAStore key store takes no stream or password; load(null, null) fills it
            // from the CA certificates installed on the device.
            keyStore.load(null, null);
            TrustManagerFactory tmfactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmfactory.init(keyStore);
            // Index 0 is taken as the X509 trust manager produced by the default-algorithm factory
            // for this key store.
            tm = (X509TrustManager) tmfactory.getTrustManagers()[0];
        } catch (Exception e) {
            L.e("BETACLUB_SDK", "Exception:" + e.getMessage());
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (null != tm) {
            tm.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        try {
            if (null != tm) {
                tm.checkServerTrusted(chain, authType);
            }
        } catch (CertificateException e) {
            // Walks every cause, so an expiry or not-yet-valid error wrapped inside another
            // CertificateException is still noticed. One line is logged per matching cause, and
            // then the original exception is rethrown unchanged.
            Throwable t = e;
            while (null != t) {
                if (t instanceof CertificateExpiredException || t instanceof CertificateNotYetValidException) {
                    L.e("BETACLUB_SDK", "checkServerTrusted Certificate time invalid");
                }
                t = t.getCause();
            }
            L.e("BETACLUB_SDK", "checkServerTrusted CertificateException throw");
            throw e;
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return tm.getAcceptedIssuers();
    }

}
