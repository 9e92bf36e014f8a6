package com.xc.august.ipc.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import common.iot.PpiotCmd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device push carries its command as Base64 text; pbsByte gives back the encoded message. */
@RunWith(RobolectricTestRunner.class)
public class XCPushTest {
    @Test
    public void pushPayloadDecodesToTheCommand() throws Exception {
        PpiotCmd cmd = PpiotCmd.newBuilder().setAns(true).setClassCode("lamp").build();
        XCPush push = new XCPush(3, "dev-1", null, Encrypt.INSTANCE.base64Encode(cmd.toByteArray()),
                1700000000000L, null, null, null, null);

        PpiotCmd decoded = PpiotCmd.parseFrom(push.pbsByte());
        assertTrue(decoded.getAns());
        assertEquals("lamp", decoded.getClassCode());
        assertArrayEquals(cmd.toByteArray(), push.pbsByte());

        assertNull(new XCPush(3, null, null, null, 0L, null, null, null, null).pbsByte());
    }

    @Test
    public void md5IsLowerCaseHexOfThirtyTwoDigits() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Encrypt.INSTANCE.getStringMD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Encrypt.INSTANCE.getStringMD5(""));
    }
}
