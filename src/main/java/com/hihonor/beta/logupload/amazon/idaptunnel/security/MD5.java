package com.hihonor.beta.logupload.amazon.idaptunnel.security;

/**
 * Derives the key that unlocks a secret the code carries in hidden form. That secret is not
 * decoded in this build: the derivation always fails.
 */
public final class MD5 {
    private MD5() {
    }

    public static byte[] shortMd5(String text) {
        throw new UnsupportedOperationException("hidden key decoding is not part of this build");
    }
}
