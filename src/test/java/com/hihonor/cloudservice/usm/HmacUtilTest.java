/*
 * Checks HmacUtil's AES-GCM pair using keys from key(), which fills an array of the given length
 * with one repeated byte. So key(32, 7) and key(32, 8) are two different 256-bit keys, and key(16,
 * 7) is a 128-bit key. Each failure shows up as a null return rather than an exception.
 */
package com.hihonor.cloudservice.usm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard.HmacUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The AES-GCM sealing of the device id the risk report carries. */
@RunWith(RobolectricTestRunner.class)
public class HmacUtilTest {
    private static byte[] key(int length, int fill) {
        byte[] key = new byte[length];
        Arrays.fill(key, (byte) fill);
        return key;
    }

    @Test
    public void sealedIdOpensOnlyWithItsOwnKey() {
        String sealed = HmacUtil.encryptAesGcm("860000000000001", key(32, 7));

        // The same input under the same key gives different output, so every seal carries a fresh
        // random part, and sealed values cannot be compared for equality.
        assertNotEquals(sealed, HmacUtil.encryptAesGcm("860000000000001", key(32, 7)));
        assertEquals("860000000000001", HmacUtil.decryptAesGcm(sealed, key(32, 7)));
        assertNull(HmacUtil.decryptAesGcm(sealed, key(32, 8)));
    }

    @Test
    public void keysOtherThan256BitsAreRefused() {
        assertNull(HmacUtil.encryptAesGcm("860000000000001", key(16, 7)));
        // The 16-byte key must be refused on decryption as well, whatever the sealed string holds.
        assertNull(HmacUtil.decryptAesGcm("AAAA:AAAA", key(16, 7)));
    }
}
