package com.hihonor.securityengine.keymanager.cryption.algorithm;

import android.os.Bundle;

import com.hihonor.securityengine.keymanager.constants.ErrorCode;
import com.hihonor.securityengine.keymanager.entity.AssetResult;
import com.hihonor.securityengine.keymanager.utils.BundleUtils;
import com.hihonor.securityengine.keymanager.utils.ErrorMessagePrinter;
import com.hihonor.securityengine.keymanager.utils.HashUtils;
import com.hihonor.securityengine.keymanager.utils.HnLog;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

/**
 * X25519 on keys the caller holds. Keys, secrets and points travel as ISO-8859-1 strings, one
 * char per byte.
 */
public final class AlgX25519 {
    private static final String TAG = "AlgX25519";

    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private static final BigInteger A = BigInteger.valueOf(486662);

    private static final SecureRandom RANDOM = new SecureRandom();

    private AlgX25519() {
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /**
     * Result info: public key, then private key.
     */
    public static AssetResult generateKeyPair() {
        byte[] privateKey = new byte[X25519.SCALAR_SIZE];
        X25519.generatePrivateKey(RANDOM, privateKey);
        byte[] publicKey = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        return new AssetResult(0, Arrays.asList(text(publicKey), text(privateKey)), 2);
    }

    public static AssetResult keyAgreement(Bundle args) {
        byte[] privateKey = BundleUtils.getByteArray(args, "privateKey");
        byte[] publicKey = BundleUtils.getByteArray(args, "publicKey");
        if (privateKey == null || privateKey.length != X25519.SCALAR_SIZE
                || publicKey == null || publicKey.length != X25519.POINT_SIZE) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        byte[] shared = new byte[X25519.POINT_SIZE];
        if (!X25519.calculateAgreement(privateKey, 0, publicKey, 0, shared, 0)) {
            HnLog.error(TAG, "Key agreement failed");
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        return new AssetResult(0, Collections.singletonList(text(shared)), 1);
    }

    public static AssetResult publicFromPrivate(Bundle args) {
        byte[] privateKey = BundleUtils.getByteArray(args, "privateKey");
        if (privateKey == null || privateKey.length != X25519.SCALAR_SIZE) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        byte[] publicKey = new byte[X25519.POINT_SIZE];
        X25519.generatePublicKey(privateKey, 0, publicKey, 0);
        return new AssetResult(0, Collections.singletonList(text(publicKey)), 1);
    }

    /**
     * Maps SHA-256(srcData) to a curve point with Elligator 2 and returns its u-coordinate.
     */
    public static AssetResult hash2Point(Bundle args) {
        byte[] data = BundleUtils.getByteArray(args, "srcData");
        if (data == null || data.length == 0) {
            ErrorMessagePrinter.emptyParameters(TAG);
            return ErrorCode.ERROR_ASSET_RESULT;
        }
        byte[] hash = HashUtils.sha256(data);
        byte[] be = new byte[hash.length];
        for (int i = 0; i < hash.length; i++) {
            be[i] = hash[hash.length - 1 - i];
        }
        be[0] &= 0x7f;
        BigInteger r = new BigInteger(1, be).mod(P);
        BigInteger denominator = BigInteger.ONE.add(BigInteger.TWO.multiply(r.pow(2))).mod(P);
        BigInteger u = denominator.signum() == 0 ? BigInteger.ZERO
                : A.negate().multiply(denominator.modInverse(P)).mod(P);
        BigInteger curve = u.pow(3).add(A.multiply(u.pow(2))).add(u).mod(P);
        if (curve.signum() != 0 && !curve.modPow(P.subtract(BigInteger.ONE).shiftRight(1), P).equals(BigInteger.ONE)) {
            u = u.negate().subtract(A).mod(P);
        }
        byte[] uBe = u.toByteArray();
        byte[] point = new byte[X25519.POINT_SIZE];
        for (int i = 0; i < point.length && i < uBe.length; i++) {
            point[i] = uBe[uBe.length - 1 - i];
        }
        return new AssetResult(0, Collections.singletonList(text(point)), 1);
    }
}
