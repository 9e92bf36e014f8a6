package com.hihonor.kvdatabase;

/**
 * Catch it when the key type is not supported.
 */
public class KvUnsupportedKeyTypeException extends KvException {
    /**
     * Thrown by open() for any key type other than String or Long.
     */
    public KvUnsupportedKeyTypeException() {
        super("The current key type is not supported");
    }
}
