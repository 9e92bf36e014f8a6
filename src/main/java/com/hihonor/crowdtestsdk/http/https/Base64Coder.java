package com.hihonor.crowdtestsdk.http.https;

/**
 * Decoder of the trust-store password that the code carries in hidden form. The hidden value is
 * not decoded in this build: decode always fails, so the secure socket factory takes its
 * documented empty-password path.
 */
final class Base64Coder {
    private Base64Coder() {
    }

    static byte[] decode(byte[] input) {
        throw new UnsupportedOperationException("hidden key decoding is not part of this build");
    }
}
