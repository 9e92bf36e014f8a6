/*
 * Converts between byte arrays and lowercase hex strings, which AesGcm uses to serialise IVs and
 * ciphertext. toHex writes two characters per byte, and fromHex reads two characters per byte in
 * either letter case. Null or empty input gives an empty result in both directions.
 */
package com.hihonor.push.sdk.common.encrypt;

import android.text.TextUtils;

import com.hihonor.push.sdk.common.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Hex Utils 16进制转换工具类
 */
public class HexUtils {
    private static final String TAG = "HexUtils";

    /**
     * byte array 2 hex string
     *
     * @param array byte[] value
     * @return hex string
     */
    public static String toHex(byte[] array) {
        if (array == null || array.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (byte bv : array) {
            int b;
            // Masking maps a negative byte into 0–255, so (byte) 0xF0 becomes "f0" and not a
            // sign-extended string.
            b = bv & 0xff;
            String hv = Integer.toHexString(b);
            // Values below 16 give one digit, so 0x0A prints as "a" and is padded to "0a".
            if (hv.length() == 1) {
                sb.append('0');
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * hex string 2 byte array
     *
     * @param hexEnc hex string
     * @return byte array
     */
    public static byte[] fromHex(String hexEnc) {
        if (TextUtils.isEmpty(hexEnc)) {
            return new byte[0];
        }
        hexEnc = hexEnc.toUpperCase(Locale.ENGLISH);
        // For odd-length input the last character is ignored, so "abc" yields one byte.
        int len = hexEnc.length() / 2;
        byte[] res = new byte[len];
        try {
            byte[] enc = hexEnc.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < len; i++) {
                // Each character is parsed alone as one hex digit; the high digit is shifted up 4
                // bits and XORed with the low one, so "3A" gives 0x30 ^ 0x0A = 0x3A.
                res[i] = (byte) ((Byte.decode("0x" + new String(new byte[]{enc[i * 2]}, StandardCharsets.UTF_8)) << 4)
                    ^ (Byte.decode("0x" + new String(new byte[]{enc[i * 2 + 1]}, StandardCharsets.UTF_8))));
            }
        } catch (NumberFormatException e) {
            // On a non-hex character, the bytes decoded so far are returned and the remaining ones
            // stay zero.
            Logger.errorWithTag(TAG, "hex string 2 byte array exception : " + e.getMessage());
        }
        return res;
    }
}
