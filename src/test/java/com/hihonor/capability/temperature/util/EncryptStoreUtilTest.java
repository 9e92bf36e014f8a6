/*
 * Gives KitApplication the Robolectric context, stores a value through EncryptStoreUtil and reads
 * it back, and reads a key that was never stored. It then dumps the "audio_temperature_encrypt"
 * preferences to check that neither the key nor the value appears there as plain text.
 */
package com.hihonor.capability.temperature.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.hihonor.capability.kit.KitApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptStoreUtilTest {
    @Test
    public void storedValueReadsBackAndNeitherKeyNorValueIsInClear() {
        Context context = RuntimeEnvironment.getApplication();
        KitApplication.setContext(context);

        EncryptStoreUtil.putString("calibration", "36.8");

        assertEquals("36.8", EncryptStoreUtil.getString("calibration"));
        // A key that was never stored reads as "", not null.
        assertEquals("", EncryptStoreUtil.getString("absent"));
        String file = context.getSharedPreferences("audio_temperature_encrypt", Context.MODE_PRIVATE).getAll().toString();
        // The dump is the assertion message, so a failure shows exactly what was stored.
        assertFalse(file, file.contains("calibration") || file.contains("36.8"));
    }
}
