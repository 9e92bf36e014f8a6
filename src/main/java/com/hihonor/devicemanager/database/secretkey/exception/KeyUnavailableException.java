/*
 * Checked exception thrown when no work key can be produced, such as when the root key is missing.
 */
package com.hihonor.devicemanager.database.secretkey.exception;

public class KeyUnavailableException extends Exception {
    public KeyUnavailableException() {
    }

    public KeyUnavailableException(String message) {
        super(message);
    }

    public KeyUnavailableException(Throwable cause) {
        super(cause);
    }
}
