package com.hihonor.android.support;

import static org.junit.Assert.assertEquals;

import com.hihonor.android.support.utils.device.DevicesUtilKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The OS version that picks the support screens' top bar: the major number of the system
 * property with its brand prefix stripped, 0 when the property is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicVersionTest {

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void majorNumberOfPrefixedVersionAndZeroWhenMissing() {
        assertEquals(0, DevicesUtilKt.getMagicVersionNum());
        ShadowSystemProperties.override("ro.build.version.magic", "MagicOS_7.1");
        assertEquals(7, DevicesUtilKt.getMagicVersionNum());
    }
}
