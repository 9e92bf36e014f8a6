/*
 * Wraps BouncyCastle X25519 so a caller can create a key pair and later derive a shared secret.
 * generateX25519KeyPair returns the raw encoded public and private keys in a KeyPairInfo.
 * getX25519SharedKey combines the local private key bytes with the peer's public key bytes. Two
 * sides that each run the agreement with their own private key and the other's public key arrive
 * at the same 32 bytes.
 */
package com.hihonor.hwddmp.connection.util;

import java.io.IOException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.agreement.X25519Agreement;
import org.bouncycastle.crypto.generators.X25519KeyPairGenerator;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519KeyGenerationParameters;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.X25519PublicKeyParameters;

/**
 * 秘钥工具类
 *
 */
public class SecretKeyUtils {
    /**
     * Length in bytes of X25519 keys and of the agreement output; it sizes the result buffer.
     */
    private static final int X25519_KEY_SIZE = 32;

    private SecretKeyUtils() {
    }

    /**
     * 生成x25519秘钥对
     *
     * @return 秘钥对信息
     */
    public static KeyPairInfo generateX25519KeyPair() throws IOException {
        X25519KeyPairGenerator generator = new X25519KeyPairGenerator();
        // A fresh SecureRandom seeds each call, so every call yields a new pair.
        generator.init(new X25519KeyGenerationParameters(new SecureRandom()));
        AsymmetricCipherKeyPair keyPair = generator.generateKeyPair();
        AsymmetricKeyParameter publicKey = keyPair.getPublic();
        // The instanceof checks turn an unexpected key type into an IOException instead of a
        // ClassCastException.
        if (publicKey instanceof X25519PublicKeyParameters) {
            X25519PublicKeyParameters publicKeyParameters = (X25519PublicKeyParameters) publicKey;
            AsymmetricKeyParameter privateKey = keyPair.getPrivate();
            if (privateKey instanceof X25519PrivateKeyParameters) {
                X25519PrivateKeyParameters privateKeyParameters = (X25519PrivateKeyParameters) privateKey;
                return new KeyPairInfo(
                        publicKeyParameters.getEncoded(),
                        privateKeyParameters.getEncoded()
                );
            } else {
                throw new IOException("generate x25519 private key failed");
            }
        } else {
            throw new IOException("generate x25519 public key failed");
        }
    }

    /**
     * 生成x25519交换秘钥
     *
     * @param peerPublicBytes 远端的公钥（非设备本身自己生成）
     * @param privateKeyBytes 设备本身生成的私钥
     * @return 交换密钥字节数组
     */
    public static byte[] getX25519SharedKey(byte[] peerPublicBytes, byte[] privateKeyBytes) {
        // Both arrays are read from offset 0 and must hold at least 32 bytes there.
        X25519PublicKeyParameters publicKeyParameters = new X25519PublicKeyParameters(peerPublicBytes, 0);
        X25519PrivateKeyParameters privateKeyParameters = new X25519PrivateKeyParameters(privateKeyBytes, 0);
        X25519Agreement x25519Agreement = new X25519Agreement();
        x25519Agreement.init(privateKeyParameters);
        byte[] agreed = new byte[X25519_KEY_SIZE];
        x25519Agreement.calculateAgreement(publicKeyParameters, agreed, 0);
        return agreed;
    }

    /**
     * 秘钥对信息
     *
     */
    public static class KeyPairInfo {
        /**
         * The constructor is private, so instances come only from generateX25519KeyPair. The
         * getters return these arrays themselves, so a change made by one holder is seen by every
         * other.
         */
        private final byte[] mPublicKey;
        private final byte[] mPrivateKey;

        private KeyPairInfo(byte[] publicKey, byte[] privateKey) {
            mPublicKey = publicKey;
            mPrivateKey = privateKey;
        }

        /**
         * @return 私钥字节数组
         */
        public byte[] getPrivateKeyBytes() {
            return mPrivateKey;
        }

        /**
         * @return 公钥字节数组
         */
        public byte[] getPublicKeyBytes() {
            return mPublicKey;
        }
    }
}
