package com.hihonor.magichome.scene.cipher.core;

import com.hihonor.cloudclient.xhttp.core.CryptData;

/**
 * key provider, provides the data key
 */
public interface KeyProviderByScene {

    /**
     * get app public key
     * @return app public key
     */
    String getAppPublicKey();

    /**
     * Decrypt data
     *
     * @param key key
     * @param cryptData cryptData
     * @return decrypted data
     */
    byte[] decrypt(byte[] key, CryptData cryptData);

    /**
     * Encrypt data
     *
     * @param key key
     * @param jsonBytes json byte[]
     * @return encrypted data
     */
    CryptData encrypt(byte[] key, byte[] jsonBytes);

    /**
     * get key
     *
     * @return key
     */
    byte[] getKey();

    /**
     * Drops per-negotiation state. SceneCipherManager clears its cached key in the same call.
     */
    void reset();
}
