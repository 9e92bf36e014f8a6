/*
 * Checked exception for invalid or missing input to a cipher call.
 */
package com.hihonor.magichome.scene.cipher.core;

public class CipherParamsException extends Exception {
    public CipherParamsException(String message) {
        super(message);
    }
}
