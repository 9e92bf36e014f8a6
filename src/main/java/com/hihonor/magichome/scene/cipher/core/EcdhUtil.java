/*
 * Static ECDH helpers that generate a secp256k1 key pair, parse a Base64 X.509 public key, and
 * combine a peer public key with a local private key into an AES secret key.
 */
package com.hihonor.magichome.scene.cipher.core;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hihonor.magichome.utils.LogUtil;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

import org.bouncycastle.jce.ECNamedCurveTable;

public class EcdhUtil {
    /**
     * generate KeyPair based on ecdh
     *
     * @return KeyPair
     * @throws Exception Exception
     */
    public static KeyPair generateEcdhKeyPair() throws Exception {
        KeyPairGenerator keyGen = KeyPairGenerator.getInstance("ECDH");
        // Curve parameters come from the Bouncy Castle named-curve table; both sides must use this
        // same curve for the agreement to work.
        keyGen.initialize(ECNamedCurveTable.getParameterSpec("secp256k1"));
        return keyGen.generateKeyPair();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static byte[] decodeBase64(String input) {
        // Invalid Base64 is logged and yields an empty array, so parsePublicKey then fails on an
        // empty key spec.
        byte[] decoded = new byte[0];
        try {
            decoded = Base64.getDecoder().decode(input);
        } catch (Exception e) {
            LogUtil.logError("EcdhUtil","base64ToByte exception: " + e.getMessage());
        }
        return decoded;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static PublicKey parsePublicKey(String base64Key) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance("ECDH");
        return keyFactory.generatePublic(new X509EncodedKeySpec(EcdhUtil.decodeBase64(base64Key)));
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static SecretKey deriveSecretKey(PublicKey peerPublicKey, PrivateKey localPrivateKey) throws Exception {
        KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
        // Single-phase agreement: init with the local private key, then doPhase with the peer key
        // marked as the last phase.
        keyAgreement.init(localPrivateKey);
        keyAgreement.doPhase(peerPublicKey, true);
        return keyAgreement.generateSecret("AES");
    }
}
