package com.hihonor.deviceauthengine.constants;

/**
 * KeyType used to define the keytype which is used for generate keypair
 */
public class KeyType {
    /**
     * KeyPair，Generate one asymmetric key pair
     */
    public static final int KEY_PAIR_PARAM = 0;
    /**
     * PublicKey，Generate one asymmetric key pair，and just need return public key
     */
    public static final int PUBLIC_KEY_PARAM = 1;
    /**
     * Psk，Generate symmetric key
     */
    public static final int PSK_PARAM = 2;

    /**
     * KeyType, Generate asymmetric key pair
     */
    private static final byte[] KEY_PAIR = new byte[]{0x0, 0x0};

    /**
     * KeyType, Generate symmetric key
     */
    private static final byte[] PSK = new byte[]{0x0, 0x2};

    /**
     * KeyType, Generate asymmetric public key
     */
    private static final byte[] PUBLIC_KEY = new byte[]{0x0, 0x1};

    /**
     * This class holds constants only and is not instantiated.
     */
    private KeyType() {
    }

    /**
     * Returns a copy so callers cannot change the shared array. Each array is the matching *_PARAM
     * value as two bytes; for example, PSK_PARAM 2 becomes {0x0, 0x2}.
     */
    public static byte[] getKeyPair() {
        return KEY_PAIR.clone();
    }

    public static byte[] getPsk() {
        return PSK.clone();
    }

    public static byte[] getPublicKey() {
        return PUBLIC_KEY.clone();
    }
}
