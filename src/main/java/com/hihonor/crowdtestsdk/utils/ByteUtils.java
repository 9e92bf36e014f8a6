/*
 * Formats a byte count as a readable size in GB, MB, KB or B, using the default locale.
 */
package com.hihonor.crowdtestsdk.utils;

import java.util.Locale;

public class ByteUtils {
    /**
     * kb与b的换算
     */
    public static final int KB = 1024;

    /**
     * MB与b的换算
     */
    public static final int MB = KB * KB;

    /**
     * GB与b的换算
     */
    public static final int GB = KB * KB * KB;

    /**
     * byte转kb，mb，gb
     */
    public static String bytesFormat(long byteCount) {
        String byteDesc;

        // GB and MB use >=, but KB uses >, so 1024 bytes prints "1024 B" while 1536 prints "1.5
        // KB".
        if (byteCount >= GB) {
            float sizeDesc = (float) byteCount / (float) GB;
            byteDesc = String.format(Locale.getDefault(), "%.1f GB", sizeDesc);
        } else if (byteCount >= MB) {
            float sizeDesc = (float) byteCount / (float) MB;
            // Above 100 the decimal is dropped, so 150 MB shows "150 MB" rather than "150.0 MB".
            // String.format without a locale still uses the default one, so the decimal separator
            // may be a comma.
            if (sizeDesc > 100) {
                byteDesc = String.format("%.0f MB", sizeDesc);
            } else {
                byteDesc = String.format("%.1f MB", sizeDesc);
            }
        } else if (byteCount > KB) {
            float sizeDesc = (float) byteCount / (float) KB;
            if (sizeDesc > 100) {
                byteDesc = String.format("%.0f KB", sizeDesc);
            } else {
                byteDesc = String.format("%.1f KB", sizeDesc);
            }
        } else {
            byteDesc = String.format(Locale.getDefault(), "%d B", byteCount);
        }
        return byteDesc;
    }
}
