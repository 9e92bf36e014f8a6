/*
 * Pins PrivacyPrintUtils' masking with fixed inputs and outputs, including inputs too short or
 * empty to mask.
 */
package com.hihonor.immanager;

import static org.junit.Assert.assertEquals;

import com.hihonor.immanager.utils.PrivacyPrintUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The IM module masks ids in its logs. */
@RunWith(RobolectricTestRunner.class)
public class ImPrivacyAndKeyTest {
    @Test
    public void logMaskingKeepsOnlyTheEnds() {
        // The 11-digit id keeps four characters at each end around one asterisk.
        assertEquals("1234*8901", PrivacyPrintUtils.getPriPrintId("12345678901"));
        // The MAC keeps its first five and last two characters around one asterisk.
        assertEquals("AA:BB*FF", PrivacyPrintUtils.getPriPrintMac("AA:BB:CC:DD:EE:FF"));
        // The 12-character string keeps five characters at each end with seven asterisks between,
        // so the result is longer than the input.
        assertEquals("01234*******789AB", PrivacyPrintUtils.getPriPrintStr("0123456789AB"));
        // With length 3 only the last three characters remain.
        assertEquals("def", PrivacyPrintUtils.getPriPrint("abcdef", 3));
        // A three-character id comes back unchanged.
        assertEquals("abc", PrivacyPrintUtils.getPriPrintId("abc"));
        assertEquals("", PrivacyPrintUtils.getPriPrintMac(""));
    }
}
