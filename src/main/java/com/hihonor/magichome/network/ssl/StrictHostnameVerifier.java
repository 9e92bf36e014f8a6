/*
 * Checks a host name against the first peer certificate of an SSL session by delegating to
 * HostnameVerifierUtil with its strict flag set, and logs the outcome. The constructor runs one
 * verification immediately against a given socket's session, and verify also serves as the regular
 * HostnameVerifier callback.
 */
package com.hihonor.magichome.network.ssl;

import com.hihonor.magichome.utils.LogUtil;

import com.hihonor.initiativereportlog.network.ssl.HostnameVerifierUtil;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * 严格的主机名校验实现类
 */
public class StrictHostnameVerifier implements HostnameVerifier {
    private static final String TAG = "StrictHostnameVerifier";

    /**
     * 构造函数
     *
     * @param cname     cname
     * @param socketRef socket连接
     */
    public StrictHostnameVerifier(String cname, SSLSocket socketRef){
        // A null socket only logs a warning; the object is still built, just without the initial
        // check.
        if (socketRef == null) {
            LogUtil.logWarn(TAG, "StrictHostnameVerifier sslSocket is null");
            return;
        }
        verify(cname, socketRef.getSession());
    }

    /**
     * 校验主机名与对端证书是否匹配
     *
     * @param cname cname
     * @param peer  peer
     * @return 是否校验通过
     */
    @Override
    public final boolean verify(final String cname, final SSLSession peer) {
        LogUtil.logInfo(TAG, "StrictHostnameVerifier verify");
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, a subclass of SSLException,
            // when the peer is unverified, so that case also returns false below.
            HostnameVerifierUtil.verify(cname, (X509Certificate) peer.getPeerCertificates()[0], true);
            LogUtil.logInfo(TAG, "StrictHostnameVerifier verify success");
        } catch (SSLException executed) {
            LogUtil.logError(TAG, "StrictHostnameVerifier verify ERROR: " + ", Message: "
                    + executed.getMessage() + ", E: " + executed.toString());
            LogUtil.logInfo(TAG, "StrictHostnameVerifier verify end");
            return false;
        }
        return true;
    }
}
