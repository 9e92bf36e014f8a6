/*
 * Stand-in for the secure-components SDK's random helper, which no registry serves: a strong
 * platform SecureRandom, or BouncyCastle's SP 800-90A hash DRBG seeded from it when the flag is set.
 */
package com.hihonor.secure.android.common.encrypt.utils;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

import java.security.SecureRandom;

public final class EncryptUtil {
    private static volatile boolean sBouncycastle;

    private EncryptUtil() {
    }

    public static void setBouncycastleFlag(boolean isBouncycastle) {
        sBouncycastle = isBouncycastle;
    }

    public static SecureRandom genSecureRandom() {
        SecureRandom platform = new SecureRandom();
        if (!sBouncycastle) {
            return platform;
        }
        return new SP800SecureRandomBuilder(platform, true).buildHash(new SHA256Digest(), null, false);
    }
}
