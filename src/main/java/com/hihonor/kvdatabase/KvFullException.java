package com.hihonor.kvdatabase;

/**
 * Catch it when Database File is full
 */
public class KvFullException extends KvException {
    /**
     * On a write, only the connection is discarded; the pool stays.
     */
    public KvFullException() {
        super("No space is left.");
    }
}
