package com.hihonor.kvdatabase;

/**
 * Catch it when the type is different from the original data.
 */
public class KvInconsistentKeyException extends KvException {
    /**
     * Thrown when a path's pool was opened with a different key type.
     */
    public KvInconsistentKeyException() {
        super("The input key type is inconsistent with the original type");
    }
}
