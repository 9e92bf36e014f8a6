package com.hihonor.comp.common.lib.except;

/**
 * Too big zip data exception, this exception is thrown when zip data's size exceeds 50MB
 */
public class TooBigZipDataException extends Exception {
    /*
     * Maximum data size
     */
    public static final int MAX_SIZE = 50 * 1024 * 1024;

    /**
     * TooBigZipDataException
     *
     * @param message exception message
     */
    public TooBigZipDataException(String message) {
        // Carries only a message; the limit is MAX_SIZE, 50 * 1024 * 1024 = 52,428,800 bytes.
        super(message);
    }
}
