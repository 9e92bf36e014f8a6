package com.hihonor.cloudclient.xhttp.core;

public interface ISecureAccess {
    /**
     * The information for Encrypting
     */
    CryptData encrypt(byte[] content);

    /**
     * The information for Decrypted
     */
    byte[] decrypt(CryptData content);

    /**
     * RegenerateKey
     */
    void reset();
}
