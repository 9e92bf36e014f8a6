package com.hihonor.immanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.immanager.security.RandomKeyGenerator;
import com.hihonor.immanager.security.WorkKey;
import com.hihonor.immanager.utils.PrivacyPrintUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM module masks ids in its logs and keeps its work keys to itself. */
@RunWith(RobolectricTestRunner.class)
public class ImPrivacyAndKeyTest {
    @Test
    public void logMaskingKeepsOnlyTheEnds() {
        assertEquals("1234*8901", PrivacyPrintUtils.getPriPrintId("12345678901"));
        assertEquals("AA:BB*FF", PrivacyPrintUtils.getPriPrintMac("AA:BB:CC:DD:EE:FF"));
        assertEquals("01234*******789AB", PrivacyPrintUtils.getPriPrintStr("0123456789AB"));
        assertEquals("def", PrivacyPrintUtils.getPriPrint("abcdef", 3));
        assertEquals("abc", PrivacyPrintUtils.getPriPrintId("abc"));
        assertEquals("", PrivacyPrintUtils.getPriPrintMac(""));
    }

    @Test
    public void workKeyIsCopiedAndClearedAndGeneratedValid() {
        byte[] raw = {1, 2, 3};
        WorkKey key = new WorkKey(raw);
        raw[0] = 9;
        byte[] out = key.getEncoded();
        out[1] = 9;
        assertArrayEquals(new byte[] {1, 2, 3}, key.getEncoded());
        assertTrue(key.valid());
        key.clear();
        assertFalse(key.valid());
        assertFalse(new WorkKey(null).valid());
        WorkKey generated = new RandomKeyGenerator().generate();
        assertEquals(32, generated.getEncoded().length);
        assertTrue(generated.valid());
    }
}
