/*
 * Decides a WebView SSL error by hashing the reported certificate and comparing it with each
 * SHA-256 read from the local store; the first match proceeds, otherwise the request is cancelled.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.hihonor.comp.common.lib.log.LogUtil;

/**
 * Proceeds on a WebView SSL error only if the server certificate matches a locally stored SHA-256.
 */
public class WebViewSSLCheckRouter {

    private static final String TAG = "WebViewSSLCheckRouter";


    public static void checkServerCertificateNew(SslErrorHandler handlerTemp,
            SslError errorTemp, Context context) {
        LogUtil.info(TAG, " error type is: " + errorTemp.getPrimaryError());
        String sslErrorSha256 = CertificateChainVerify.getSha256(errorTemp.getCertificate());
        X509CertificateUtil x509CertificateUtil = new X509CertificateUtil(context);
        String[] certificates =
                x509CertificateUtil.getLocalBksSha256();
        LogUtil.info(TAG, "checkServerCertificateNew: SslError certificate is " + sslErrorSha256);
        // Unless a call throws, each check ends in exactly one of proceed or cancel, and an empty
        // local list falls straight through to cancel.
        for (int i = 0; i < certificates.length; i++) {
            String certificate0 = certificates[i];
            LogUtil.info(TAG, "checkServerCertificateNew: certificate0 is : " + certificate0);
            if (CertificateChainVerify.verifySign(certificate0, sslErrorSha256)) {
                LogUtil.info(TAG, "checkServerCertificateNew: proceed");
                handlerTemp.proceed();
                // Returning here stops the scan so the cancel below is not also invoked on the
                // same handler.
                return;
            }
        }
        LogUtil.info(TAG, "checkServerCertificateNew: cancel");
        handlerTemp.cancel();
    }

}
