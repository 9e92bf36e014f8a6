/*
 * Turns a byte count into a short size label in MB or KB.
 */
package com.hihonor.crowdtestsdk.upgrade.utils;

import java.math.BigDecimal;

/**
 * Process data byte for kb or mb
 *
 */
public class MathUtils {
    public static String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // Divides by 1048576 to two decimals, rounding away from zero, and uses MB only above 1:
        // 1572864 bytes gives "1.5MB", while exactly 1048576 gives 1.00 and falls through to
        // "1024.0KB".
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();

        if (returnValue > 1) {
            return (returnValue + "MB");
        }

        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();

        return returnValue + "KB";
    }
}
