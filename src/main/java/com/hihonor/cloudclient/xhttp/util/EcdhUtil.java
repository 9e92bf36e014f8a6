/*
 * Creates the values for an ECDH exchange on secp256r1. A caller first makes a local key pair,
 * then parses the peer's key with parsePublicKey, then passes the peer key and its own private key
 * to deriveSharedSecret. Any failure in the JCA providers reaches the caller as a
 * GeneralSecurityException.
 */
package com.hihonor.cloudclient.xhttp.util;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;
import javax.crypto.spec.SecretKeySpec;

/**
 * Elliptic-curve Diffie-Hellman key agreement on P-256: the local key pair, the peer's key from its
 * Base64 X.509 form, and the shared AES key.
 */
public final class EcdhUtil {
    private static final String CURVE = "secp256r1";

    private EcdhUtil() {
    }

    public static KeyPair generateKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(CURVE));
        return generator.generateKeyPair();
    }

    public static PublicKey parsePublicKey(String base64Key) throws GeneralSecurityException {
        // Base64 that is empty or malformed becomes an empty array here instead of an exception,
        // so that input only fails when the key factory rejects the empty X.509 spec.
        byte[] encoded = Base64Util.decodeBase64(base64Key);
        return KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static Key deriveSharedSecret(PublicKey peerKey, PrivateKey ownKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(ownKey);
        agreement.doPhase(peerKey, true);
        // The 32-byte P-256 agreement output becomes the AES key bytes directly.
        return new SecretKeySpec(agreement.generateSecret(), "AES");
    }
}
