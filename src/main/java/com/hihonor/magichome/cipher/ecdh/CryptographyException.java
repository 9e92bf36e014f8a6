/*
 * Unchecked exception that these classes throw in place of checked JCA exceptions. Each shown
 * throw passes the original exception as the cause.
 */
package com.hihonor.magichome.cipher.ecdh;

public class CryptographyException extends RuntimeException {
    private static final long serialVersionUID = 1067809060581174305L;

    public CryptographyException() {
    }

    public CryptographyException(String message, Throwable cause) {
        super(message, cause);
    }

    public CryptographyException(String message) {
        super(message);
    }

    public CryptographyException(Throwable cause) {
        super(cause);
    }
}
