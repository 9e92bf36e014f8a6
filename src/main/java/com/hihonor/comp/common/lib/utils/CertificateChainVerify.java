package com.hihonor.comp.common.lib.utils;

import android.net.http.SslCertificate;
import android.os.Bundle;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Locale;

/**
 * SHA-256 fingerprints of certificates, to match a web page's certificate against the router's
 * certificates kept in the app.
 */
public final class CertificateChainVerify {
    private static final String TAG = "CertificateChainVerify";
    private static final String CERT_KEY = "x509-certificate";

    private CertificateChainVerify() {
    }

    /**
     * Lower-case hex of bytes.
     *
     * @param bytes bytes
     * @return hex text, "" for null
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * SHA-256 fingerprint of the certificate of an SSL error.
     *
     * @param sslCertificate certificate
     * @return hex fingerprint, "" when it cannot be read
     */
    public static String getSha256(SslCertificate sslCertificate) {
        if (sslCertificate == null) {
            return "";
        }
        Bundle bundle = SslCertificate.saveState(sslCertificate);
        byte[] encoded = bundle == null ? null : bundle.getByteArray(CERT_KEY);
        if (encoded == null) {
            return "";
        }
        try {
            Certificate certificate = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
            return bytesToHex(MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded()));
        } catch (CertificateException | NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "getSha256 failed");
            return "";
        }
    }

    /**
     * Whether two fingerprints name the same certificate.
     *
     * @param expected fingerprint kept in the app
     * @param actual fingerprint of the page's certificate
     * @return true when both are set and equal (case ignored)
     */
    public static boolean verifySign(String expected, String actual) {
        return expected != null && !expected.isEmpty() && expected.equalsIgnoreCase(actual);
    }
}
