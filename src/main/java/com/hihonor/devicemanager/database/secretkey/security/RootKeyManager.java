package com.hihonor.devicemanager.database.secretkey.security;

import javax.crypto.SecretKey;

/**
 * Supplies the root key that protects work keys. A failure yields null, not an exception.
 */
public interface RootKeyManager {
    /**
     * Gets the root key.
     *
     * @return SecretKey,return null if failed to get key.
     */
    SecretKey getKey();
}
