/*
 * Checks that a TLS peer's leaf certificate matches an expected host name, either as a standard
 * HostnameVerifier or from its constructor against an already open socket. The matching itself is
 * done by HostnameVerifierUtil, and this class turns its SSLException into a false result and logs
 * each outcome.
 */
package com.hihonor.initiativereportlog.network.ssl;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class StrictHostnameVerifier implements HostnameVerifier {

    private static final String TAG = "StrictHostnameVerifier";

    /**
     * 构造函数
     *
     * @param host         域名
     * @param httpsSocket  会话，通过httpsSocket获取
     */
    public StrictHostnameVerifier(String host, SSLSocket httpsSocket) {
        // Without a socket there is no session to inspect, so construction ends after a warning
        // and no check runs.
        if (httpsSocket == null) {
            LogUtil.warn(TAG, "StrictHostnameVerifier sslSocket is null");
            return;
        }
        verify(host, httpsSocket.getSession());
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        LogUtil.info(TAG, "StrictHostnameVerifier verify");
        // Index 0 of the peer chain is the server's own certificate. An unverified peer makes
        // getPeerCertificates throw SSLPeerUnverifiedException, which is an SSLException subclass,
        // so that case also returns false.
        try {
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            // throws SSLException when the host does not match the certificate
            HostnameVerifierUtil.verify(hostname, cert, true);
            LogUtil.info(TAG, "StrictHostnameVerifier verify success");
            return true;
        } catch (SSLException e) {
            LogUtil.error(TAG, "StrictHostnameVerifier verify ERROR: " +
                    ", Message: " + e.getMessage() + ", E: " + e.toString());
        }
        LogUtil.info(TAG, "StrictHostnameVerifier verify end");
        return false;
    }
}
