/*
 * Derives key material from an installed package's signing certificate: the SHA-256 digest of the
 * first APK content signer, and the first 12 bytes of that digest for use as an IV.
 * getSha256Signature returns null when the package is not installed or the digest algorithm is
 * unavailable. Other runtime errors are passed on to the caller.
 */
package com.hihonor.honorid.loginstate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * sign utils
 *
 */
public class SignatureUtils {

    /**
     * 获取 SHA256 签名
     *
     * @param context 当前上下文
     * @param packageName 要获取签名的包名
     * @return SHA256签名
     *
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static byte[] getSha256Signature(Context context, String packageName) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("SHA256");
            final PackageInfo packageInfo =
                context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            // Only the first signer is hashed. Reading signingInfo relies on the
            // GET_SIGNING_CERTIFICATES flag requested just above.
            messageDigest.update(packageInfo.signingInfo.getApkContentsSigners()[0].toByteArray());
            return messageDigest.digest();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ex) {
            HnLogger2.error("SignatureUtils", "getSHA256Signature Exception : " + ex.getClass().getSimpleName(), true);
            return null;
        }
    }

    /**
     * 截取IV
     *
     * @param sha256Signature SHA256 签名
     * @return 处理后的sha256Signature
     *
     */
    public static byte[] truncateSignature(byte[] sha256Signature) {
        // 签名前12字节作为IV
        return Arrays.copyOfRange(sha256Signature, 0, 12);
    }
}
