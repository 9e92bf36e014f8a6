package com.hihonor.crowdtestsdk.bases.bean_new;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Storage form of the user id in the SDK's preferences (getString1 to store, getString2 to read
 * back). decrypt stands for the decryption of secrets the code carries in hidden form, which this
 * build does not decode: it gives null.
 */
public final class SecUtils {
    private SecUtils() {
    }

    public static String getString1(String plain) {
        if (plain == null) {
            return null;
        }
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getString2(String stored) {
        if (stored == null || stored.isEmpty()) {
            return stored;
        }
        try {
            return new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String decrypt(String key, String cipherText, String algorithm) {
        return null;
    }
}
