/*
 * Wraps AesGcm so that keys can be passed as Base64 text, and adds byte helpers. xor combines two
 * arrays of equal length. shiftBytes shifts each byte in place. encodeToBase64Mixed chains both
 * helpers over two hex inputs and 32 random bytes, then Base64-encodes the result.
 */
package com.hihonor.push.sdk.common.encrypt;

import android.util.Base64;

/**
 * Aes Gcm Util AesGcm操作类
 */
public class AesGcmUtil {
    private static final String TAG = "AesGcmUtil";

    public static String decryptWithBase64Key(String ivText, String base64Key) {
        byte[] secretKey = Base64.decode(base64Key, Base64.DEFAULT);
        return AesGcm.decrypt(ivText, secretKey);
    }

    public static String encryptWithBase64Key(String plainText, String base64Key) {
        byte[] secretKey = Base64.decode(base64Key, Base64.DEFAULT);
        return AesGcm.encrypt(plainText, secretKey);
    }

    public static byte[] xor(byte[] bytes1, byte[] bytes2) {
        if (bytes1 == null || bytes2 == null) {
            return null;
        }
        int length = bytes1.length;
        if (length != bytes2.length) {
            return null;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (bytes1[i] ^ bytes2[i]);
        }
        return bytes;
    }

    public static byte[] shiftBytes(byte[] inbytes, int length) {
        if (inbytes == null) {
            return inbytes;
        }
        for (int i = 0; i < inbytes.length; i++) {
            if (length >= 0) {
                // Each byte is sign-extended before the shift, so 0xA0 >> 6 gives 0xFE; the input
                // array itself is changed and returned.
                inbytes[i] = (byte) (inbytes[i] >> length);
            } else {
                // A negative length shifts left and the cast drops the high bits, so 0x3A shifted
                // by 4 gives 0xA0.
                inbytes[i] = (byte) (inbytes[i] << (-length));
            }
        }
        return inbytes;
    }

    public static String encodeToBase64Mixed(String text1, String text2) {
        byte[] bytes1 = HexUtils.fromHex(text1);
        byte[] bytes2 = HexUtils.fromHex(text2);
        byte[] origin = AesGcm.randomBytes(32);
        // Both hex inputs must decode to exactly 32 bytes, because xor returns null on any length
        // mismatch; the inner shift also alters bytes1 in place.
        byte[] bytes = xor(shiftBytes(xor(shiftBytes(bytes1, -4), bytes2), 6), origin);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
