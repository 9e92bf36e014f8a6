/*
 * Reads the bundled router_ca.bks key store from the app's assets and returns the SHA-256
 * fingerprints, as hex strings, of the certificates stored under the aliases mykey and mynewkey.
 * The Context given to the constructor is used only to reach the assets, and getLocalBksSha256 is
 * the public entry that delegates to the private loader.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

/**
 * X509证书工具类
 *
 */
public class X509CertificateUtil {
    private static final String TAG = X509CertificateUtil.class.getSimpleName();

    private static final String BKS_FILE = "router_ca.bks";

    private static final String TYPE = "bks";

    private static final String CERTIFICATE = "mykey";

    private static final String CERTIFICATE_NEW = "mynewkey";

    private static final String SHA_TYPE = "SHA-256";

    /**
     * Size of the result array: slot 0 holds the fingerprint for CERTIFICATE and slot 1 the one
     * for CERTIFICATE_NEW.
     */
    private static final int COUNT = 2;

    private Context mContext;

    public X509CertificateUtil(Context context) {
        this.mContext = context;
    }

    private String[] getShaFromBks() {
        // This array is returned even when an exception is caught, so callers must expect null
        // entries rather than an exception.
        String[] sha256From = new String[COUNT];
        InputStream inputStream = null;
        try {
            KeyStore trustStore = KeyStore.getInstance(TYPE);
            inputStream = mContext.getResources().getAssets().open(BKS_FILE);
            inputStream.reset();
            trustStore.load(inputStream, "".toCharArray());
            Certificate currentPublicCertificate = trustStore.getCertificate(CERTIFICATE);
            Certificate newPublicCertificate = trustStore.getCertificate(CERTIFICATE_NEW);
            MessageDigest messageDigest = MessageDigest.getInstance(SHA_TYPE);
            // digest() resets the MessageDigest after each call, so the same instance can hash the
            // second certificate without carrying state over from the first.
            byte[] doFinalOriginal = messageDigest.digest(currentPublicCertificate.getEncoded());
            byte[] doFinalNew = messageDigest.digest(newPublicCertificate.getEncoded());
            // Both slots are written only after both digests succeed, so a missing alias
            // (getCertificate returning null, caught below as NullPointerException) leaves both
            // entries null.
            sha256From[0] = CertificateChainVerify.bytesToHex(doFinalOriginal);
            sha256From[1] = CertificateChainVerify.bytesToHex(doFinalNew);
        } catch (CertificateException e) {
            LogUtil.error(TAG, "load router Bks file exception : CertificateException");
        } catch (IOException e) {
            LogUtil.error(TAG, "load router Bks file exception : IOException");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "load router Bks file exception : NoSuchAlgorithmException");
        } catch (KeyStoreException e) {
            LogUtil.error(TAG, "load router Bks file exception : KeyStoreException");
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "load router Bks file exception : NullPointerException");
        } finally {
            IOUtil.closeInputStream(inputStream);
        }
        return sha256From;
    }

    /**
     * 获取证书指纹
     */
    public String[] getLocalBksSha256() {
        return getShaFromBks();
    }
}
