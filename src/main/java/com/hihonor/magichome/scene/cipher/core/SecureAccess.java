package com.hihonor.magichome.scene.cipher.core;

/**
 * marker interface for classes that encrypt and decrypt sensitive data
 */

public interface SecureAccess {
}
