/*
 * Keeps a shared list of host names, which HttpsConfig fills. It also supplies a hostname verifier
 * that accepts a TLS peer only if its host is on that list and it also passes the platform's
 * default hostname check. One lock guards all access to the list.
 */
package com.hihonor.clouddevicemanager.https;

import android.text.TextUtils;

import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SSLConfig {
    public static final Object lock = new Object();
    public static List<String> trustedHosts = new ArrayList<>();

    public static List getTrustedHosts() {
        return trustedHosts;
    }

    public static Object getLock() {
        return lock;
    }

    public static void addTrustedHost(String host) {
        synchronized (lock) {
            if (TextUtils.isEmpty(host)) {
                LogUtil.e("SSLConfig", "addTrustedHost null");
                return;
            }

            // Duplicates are skipped, so running init again for the same host keeps a single
            // entry.
            if (!trustedHosts.contains(host)) {
                trustedHosts.add(host);
            }
        }
    }

    public static class TrustHostnameVerifier implements HostnameVerifier {
        private TrustHostnameVerifier() {
        }

        /**
         * A host that is not on the list fails here before the default certificate-name check
         * runs.
         */
        @Override
        public boolean verify(String hostname, SSLSession session) {
            boolean listed;
            synchronized (SSLConfig.getLock()) {
                listed = SSLConfig.getTrustedHosts().contains(hostname);
            }
            if (!listed) {
                return false;
            }
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

        }
    }

    public static TrustHostnameVerifier createHostnameVerifier() {
        return new TrustHostnameVerifier();
    }
}
