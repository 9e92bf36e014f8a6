package com.xc.august.ipc.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The camera layer's MD5 digest is the lower-case hex of thirty-two digits. */
@RunWith(RobolectricTestRunner.class)
public class XCPushTest {
    @Test
    public void md5IsLowerCaseHexOfThirtyTwoDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encrypt.INSTANCE.getStringMD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Encrypt.INSTANCE.getStringMD5(""));
    }
}
