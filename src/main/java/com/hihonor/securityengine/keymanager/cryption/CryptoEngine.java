/*
 * Signs, verifies and agrees keys with Ed25519 key material through BouncyCastle's low-level
 * Ed25519 and X25519 classes. Before X25519 runs, computeSharedSecret converts both sides. The
 * private seed becomes an X25519 scalar through SHA-512, and the peer's Edwards y coordinate
 * becomes the Montgomery u coordinate. keyDerive turns any non-empty input, such as that secret,
 * into 32 bytes with HKDF-SHA256.
 */
package com.hihonor.securityengine.keymanager.cryption;

import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.securityengine.keymanager.utils.HnLog;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.math.ec.rfc8032.Ed25519;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Curve25519 primitives of the key manager. Key type 1 is an Ed25519 key pair; key agreement on
 * such keys runs X25519 on their Montgomery forms. Failures give an empty array or null.
 */
public final class CryptoEngine {
    public static final int KEY_TYPE_ED25519 = 1;

    private static final String TAG = "CryptoEngine";

    private static final int KEY_LENGTH = 32;

    private static final int DERIVED_KEY_LENGTH = 32;

    /**
     * The Curve25519 field prime, 2^255 - 19, used for the y-to-u conversion.
     */
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoEngine() {
    }

    public static AsymKeyPair generateKeyPair(int keyType) {
        if (keyType != KEY_TYPE_ED25519) {
            HnLog.error(TAG, "unsupported key type " + keyType);
            return null;
        }
        // The private key is the 32 random seed bytes themselves; Ed25519 derives the public key
        // from them.
        byte[] privateKey = new byte[Ed25519.SECRET_KEY_SIZE];
        RANDOM.nextBytes(privateKey);
        byte[] publicKey = new byte[Ed25519.PUBLIC_KEY_SIZE];
        Ed25519.generatePublicKey(privateKey, 0, publicKey, 0);
        AsymKeyPair keyPair = new AsymKeyPair();
        keyPair.setPrivateKey(privateKey);
        keyPair.setPublicKey(publicKey);
        return keyPair;
    }

    public static byte[] sign(byte[] data, byte[] privateKey) {
        // Null input or a key that is not exactly 32 bytes gives an empty array instead of an
        // exception; a signature is always 64 bytes.
        if (data == null || privateKey == null || privateKey.length != Ed25519.SECRET_KEY_SIZE) {
            return new byte[0];
        }
        byte[] signature = new byte[Ed25519.SIGNATURE_SIZE];
        Ed25519.sign(privateKey, 0, data, 0, data.length, signature, 0);
        return signature;
    }

    public static boolean verify(byte[] data, byte[] signature, byte[] publicKey) {
        if (data == null || signature == null || signature.length != Ed25519.SIGNATURE_SIZE
                || publicKey == null || publicKey.length != Ed25519.PUBLIC_KEY_SIZE) {
            return false;
        }
        // A RuntimeException raised while verifying counts as a failed check, the same as a bad
        // signature.
        try {
            return Ed25519.verify(signature, 0, publicKey, 0, data, 0, data.length);
        } catch (RuntimeException e) {
            HnLog.error(TAG, "verify failed");
            return false;
        }
    }

    /**
     * X25519 agreement between an Ed25519 private key and a peer's Ed25519 public key.
     */
    public static byte[] computeSharedSecret(int keyType, byte[] privateKey, byte[] peerPublicKey) {
        if (keyType != KEY_TYPE_ED25519 || privateKey == null || privateKey.length != KEY_LENGTH
                || peerPublicKey == null || peerPublicKey.length != KEY_LENGTH) {
            return new byte[0];
        }
        byte[] scalar = edPrivateToX(privateKey);
        byte[] peerU = edPublicToX(peerPublicKey);
        // An empty conversion result, from a missing digest or a peer whose y is 1 mod p, aborts
        // the agreement.
        if (scalar.length == 0 || peerU.length == 0) {
            return new byte[0];
        }
        byte[] shared = new byte[KEY_LENGTH];
        // calculateAgreement returns false for an all-zero result, as with a low-order peer point,
        // and the caller then gets an empty array.
        if (!X25519.calculateAgreement(scalar, 0, peerU, 0, shared, 0)) {
            return new byte[0];
        }
        Arrays.fill(scalar, (byte) 0);
        return shared;
    }

    /**
     * HKDF-SHA256 of msg with the label as info; a null salt means no salt.
     */
    public static byte[] keyDerive(byte[] msg, byte[] label, byte[] salt) {
        // Null or empty input gives an empty array; any other input yields exactly 32 bytes.
        if (msg == null || msg.length == 0) {
            return new byte[0];
        }
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        hkdf.init(new HKDFParameters(msg, salt, label));
        byte[] out = new byte[DERIVED_KEY_LENGTH];
        hkdf.generateBytes(out, 0, out.length);
        return out;
    }

    private static byte[] edPrivateToX(byte[] seed) {
        try {
            // As in Ed25519 key expansion, the first 32 bytes of the seed's SHA-512 digest form
            // the secret scalar.
            byte[] h = MessageDigest.getInstance("SHA-512").digest(seed);
            return Arrays.copyOf(h, KEY_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }

    /**
     * Montgomery u = (1 + y) / (1 - y) of an Edwards point given in its little-endian encoding.
     */
    private static byte[] edPublicToX(byte[] publicKey) {
        byte[] be = new byte[KEY_LENGTH];
        for (int i = 0; i < KEY_LENGTH; i++) {
            be[i] = publicKey[KEY_LENGTH - 1 - i];
        }
        // After the reversal byte 0 holds the top bits; clearing bit 255, the sign of x, leaves y,
        // since u depends on y alone.
        be[0] &= 0x7f;
        BigInteger y = new BigInteger(1, be);
        // 1 - y is zero mod p only when y is 1 mod p, which has no u, so an empty array is
        // returned.
        BigInteger denominator = BigInteger.ONE.subtract(y).mod(P);
        if (denominator.signum() == 0) {
            return new byte[0];
        }
        // For example y = 0 gives 1 - y = 1 with inverse 1, so u = 1; a y at or above p is reduced
        // by the mod steps.
        BigInteger u = BigInteger.ONE.add(y).multiply(denominator.modInverse(P)).mod(P);
        return toLittleEndian(u);
    }

    static byte[] toLittleEndian(BigInteger value) {
        byte[] be = value.toByteArray();
        byte[] le = new byte[KEY_LENGTH];
        // toByteArray can prepend a zero sign byte, giving 33 bytes; the loop keeps the lowest 32
        // in reverse order and zero-pads shorter values, so 1 becomes 01 followed by 31 zeros.
        for (int i = 0; i < KEY_LENGTH && i < be.length; i++) {
            le[i] = be[be.length - 1 - i];
        }
        return le;
    }
}
