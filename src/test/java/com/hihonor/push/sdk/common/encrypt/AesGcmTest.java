/*
 * Seals a short text with a base64 key and opens it again, then checks that a different key, a
 * changed last hex digit or a too-short raw key each give an empty string rather than an
 * exception.
 */
package com.hihonor.push.sdk.common.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push payload sealing: hex IV + sealed text, opened with the same key only. */
@RunWith(RobolectricTestRunner.class)
public class AesGcmTest {
    private static final String KEY = "MDEyMzQ1Njc4OWFiY2RlZg==";

    @Test
    public void roundTripWithBase64Key() {
        String sealed = AesGcmUtil.encryptWithBase64Key("hello", KEY);
        // The sealed string is 24 hex digits of IV, then two hex digits per byte for the five
        // plaintext bytes and the 16-byte GCM tag: 24 + 2 × 21 = 66.
        assertEquals(24 + 2 * (5 + 16), sealed.length());
        assertEquals("hello", AesGcmUtil.decryptWithBase64Key(sealed, KEY));
    }

    @Test
    public void wrongKeyTamperedOrShortKeyGiveEmpty() {
        String sealed = AesGcmUtil.encryptWithBase64Key("hello", KEY);
        assertEquals("", AesGcmUtil.decryptWithBase64Key(sealed, "ZmVkY2JhOTg3NjU0MzIxMA=="));
        // Swapping only the last hex digit changes the tag bytes, so GCM authentication fails on
        // opening.
        String tampered = sealed.substring(0, sealed.length() - 1) + (sealed.endsWith("0") ? "1" : "0");
        assertNotEquals(sealed, tampered);
        assertEquals("", AesGcmUtil.decryptWithBase64Key(tampered, KEY));
        // Eight bytes is not a valid AES key length, so encryption fails and gives the empty
        // string.
        assertEquals("", AesGcm.encrypt("hello", new byte[8]));
    }
}
