/*
 * Contract for supplying the root SecretKey. The keystore-backed implementation returns null when
 * no key is available.
 */
package com.hihonor.immanager.security;

import javax.crypto.SecretKey;

public interface RootKeyManager {
    SecretKey getKey();
}
