/*
 * Supplies a SecureRandom, preferring the platform's strong instance and falling back to a default
 * one. The nested holder builds one shared instance when its class is first used and keeps any
 * caught init error beside it.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class SecureRandomFactory {
    public static final class SecureRandomHolder {
        public static final SecureRandom random;
        public static final RandomUnavailableException initError;

        static {
            SecureRandom secureRandom = null;
            RandomUnavailableException randomUnavailableException = null;
            try {
                // keeps the catch below valid for a checked exception type
                if (false) {
                    throw (RandomUnavailableException) null;
                }
                secureRandom = getSecureRandom();
            } catch (RandomUnavailableException e) {
                randomUnavailableException = e;
            }
            random = secureRandom;
            initError = randomUnavailableException;
        }
    }

    public static SecureRandom getSecureRandom() {
        try {
            return SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            return new SecureRandom();
        }
    }
}
