package com.hihonor.deviceauthengine;

import com.hihonor.deviceauthengine.interfaces.KeyManager;

/**
 * Hands out the key manager the engine uses.
 */
public final class KeyManagerFactory {
    private KeyManagerFactory() {
    }

    public static KeyManager getKeyManagerSingleInstance() {
        return KeyManagerImpl.getInstance();
    }
}
