/*
 * Supplies fresh work keys. WorkKeyManager.generateKey raises a null result as
 * KeyUnavailableException.
 */
package com.hihonor.immanager.security;

public interface WorkKeyGenerator {
    WorkKey generate();
}
