package com.hihonor.deviceauthengine.utils;

import com.hihonor.deviceauthengine.interfaces.KeyManager;
import com.hihonor.deviceauthengine.structs.AsymKeyPair;
import com.hihonor.deviceauthengine.structs.StsResponseData;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;

/**
 * STS verification class
 *
 */
public class StsUtils {
    private StsUtils() {
    }

    /**
     * 1st step of sts (initiator)
     *
     * @param token1 byte[] token1
     * @param token2 byte[] token2
     * @param ecMod key manager
     * @return byte[]
     * @throws InvalidKeyException InvalidKeyException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws InvalidParameterException InvalidParameterException
     */
    public static byte[] stsAckRequest(final byte[] token1, final byte[] token2,
            final byte[] salt, final byte[] info, KeyManager ecMod)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidParameterException {
        // The initiator always derives a 16-byte key, while stsResponse uses its mod argument as
        // the length. Both sides get the same key only when mod is 16 and the salts match.
        byte[] sessionKey;

        // A missing key manager is reported as InvalidKeyException, the same as a missing or
        // malformed key pair.
        if (ecMod == null) {
            throw new InvalidKeyException();
        }

        // token2 is passed in the private-key position and token1 as the peer public key.
        byte[] sharedPk = ecMod.computeSharedSecret(token2, token1);

        // The shared secret must be at least 32 bytes before it is fed to HKDF.
        if (sharedPk == null || sharedPk.length < 32) {
            throw new InvalidParameterException();
        }

        // derive session key from shared secret
        sessionKey = KeyDerivationUtils.hkdf(sharedPk, salt, info, 16);

        return sessionKey;
    }

    /**
     * sts_response
     *
     * @param publicKey byte[] publicKey
     * @param ecMod key manager
     * @return response data
     * @throws InvalidKeyException InvalidKeyException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws InvalidParameterException InvalidParameterException
     */
    public static StsResponseData stsResponse(final byte[] publicKey,
            final byte[] info, final int mod, KeyManager ecMod)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidParameterException {
        if (ecMod == null) {
            throw new InvalidKeyException();
        }
        StsResponseData responseData = new StsResponseData();
        // key pair
        AsymKeyPair asyncKeyPair = ecMod.keypair();

        if (asyncKeyPair == null) {
            throw new InvalidKeyException();
        }

        responseData.setPrivateKey(asyncKeyPair.getPrivateKey());
        responseData.setPublicKey(asyncKeyPair.getPublicKey());

        // Both generated keys must be exactly 32 bytes, or the pair is rejected.
        if (responseData.getPrivateKey().length != 32 || responseData.getPublicKey().length != 32) {
            throw new InvalidKeyException();
        }

        // calculate shared secret
        byte[] sharedPk = ecMod.computeSharedSecret(responseData.getPrivateKey(), publicKey);

        if (sharedPk == null || sharedPk.length < 32) {
            throw new InvalidParameterException();
        }

        // The responder picks a fresh 16-byte salt and returns it in the response. The initiator
        // must pass this same salt to stsAckRequest to derive the same key.
        byte[] rndBuff = CommonUtils.getRandomBytes(16);
        responseData.setSalt(rndBuff);
        // derive session key from shared secret
        responseData.setSessionKey(KeyDerivationUtils.hkdf(sharedPk, rndBuff, info, mod));
        return responseData;
    }

    /**
     * stsStart
     *
     * @param ecMod key manager
     * @return AsymKeyPair
     * @throws InvalidKeyException InvalidKeyException
     */
    public static AsymKeyPair stsStart(KeyManager ecMod) throws InvalidKeyException {
        if (ecMod == null) {
            throw new InvalidKeyException();
        }

        // key pair
        AsymKeyPair asyncKeyPair = ecMod.keypair();

        if (asyncKeyPair == null) {
            throw new InvalidKeyException();
        }

        byte[] privateKey = asyncKeyPair.getPrivateKey();
        byte[] publicKey = asyncKeyPair.getPublicKey();

        // This is the same 32-byte size rule that stsResponse applies to its own generated pair.
        if (privateKey.length != 32 || publicKey.length != 32) {
            throw new InvalidKeyException();
        }

        return asyncKeyPair;
    }

}
