/*
 * Checked exception that getWorkKey catches in order to recover a work key from its backup.
 */
package com.hihonor.devicemanager.database.secretkey.exception;

public class KeyCorruptException extends Exception {
    public KeyCorruptException() {
    }

    public KeyCorruptException(String message) {
        super(message);
    }

    public KeyCorruptException(Throwable cause) {
        super(cause);
    }
}
