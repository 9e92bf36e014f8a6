package com.hihonor.kvdatabase;

import java.util.Arrays;

public class KvEncryptKeyConfiguration {
    private byte[] mEncryptKey;

    /**
     * Stores the caller's array as given, without copying.
     */
    public KvEncryptKeyConfiguration(byte[] encryptKey) {
        mEncryptKey = encryptKey;
    }

    /**
     * get current encrypt key of configuration
     *
     * @return encrypt key
     */
    public byte[] getEncryptKey() {
        return mEncryptKey == null ? null : mEncryptKey;
    }

    /**
     * update key of configuration.
     */
    public void updateEncryptKey(byte[] newEncryptKey) {
        // Copies the array, so later edits to the caller's array don't affect it. A null argument
        // throws NullPointerException.
        mEncryptKey = Arrays.copyOf(newEncryptKey,newEncryptKey.length);
    }
}
