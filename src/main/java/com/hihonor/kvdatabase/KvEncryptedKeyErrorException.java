package com.hihonor.kvdatabase;

/**
 * Catch it when the database file is encrypted with a key that mismatches the input key
 */
public class KvEncryptedKeyErrorException extends KvException {
    /**
     * Thrown by open() when the pool's key differs in content from this instance's key.
     */
    public KvEncryptedKeyErrorException() {
        super("The encrypted key is wrong");
    }
}
