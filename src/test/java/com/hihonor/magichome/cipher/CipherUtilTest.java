package com.hihonor.magichome.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The cipher behind the app's secure prefs: values sealed under the pref key alias read back. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {
    @Test
    public void sealedValueReadsBackAndIsCachedForItsCipherText() {
        CipherUtil cipher = new CipherUtil();
        cipher.setKeyAlias("magichome_pref_key");

        String sealed = cipher.encrypt("access-token-123");

        assertNotEquals("access-token-123", sealed);
        assertEquals("access-token-123", cipher.decrypt(sealed));

        // Under another key the text does not open, so only the cache kept at sealing gives it back.
        CipherUtil otherKey = new CipherUtil();
        otherKey.setKeyAlias("another_key");
        assertNotEquals("access-token-123", otherKey.decrypt(sealed));
        assertEquals("access-token-123", otherKey.decryptWithCache(sealed));
    }

    @Test
    public void emptyInputAndMissingAccountAliasPassThroughUnchanged() {
        CipherUtil cipher = new CipherUtil();
        cipher.setKeyAlias("magichome_pref_key");
        byte[] raw = "watch-data".getBytes(StandardCharsets.UTF_8);

        assertEquals("", cipher.encrypt(""));
        assertEquals("", cipher.decrypt(""));
        // Without an account key alias the byte forms leave the data as it is.
        assertSame(raw, cipher.encryptBytes(raw));
        assertSame(raw, cipher.decryptBytes(raw));

        cipher.setAccountKeyAlias("magichome_account_key");
        byte[] sealed = cipher.encryptBytes(raw);
        assertArrayEquals(raw, cipher.decryptBytes(sealed));
    }
}
