/*
 * Produces hex-encoded digests of strings, and single digests over lists of byte chunks, using
 * whatever MessageDigest algorithm name the caller passes, such as SHA_256.
 */
package com.hihonor.devicemanager.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class EncryptUtils {
    public static final String SHA_256 = "SHA-256";

    private static final String TAG = "EncryptUtils";

    /**
     * Lower-case hex with two digits per byte. Returns null for a null array and an empty string
     * for an empty one.
     */
    @Nullable
    private static String bytes2Hex(byte[] bytes) {
        StringBuilder md5StrBuff = new StringBuilder();
        if (bytes == null) {
            return null;
        }
        for (byte aByte : bytes) {
            // Masking with 0xFF maps a negative byte into 0 to 255, and single digits get a
            // leading zero, so 0x0F becomes "0f" and 0xA5 becomes "a5".
            String str = Integer.toHexString(aByte & 0XFF);
            if (str.length() == 1) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(str);
        }
        return md5StrBuff.toString();
    }

    /**
     * Returns the lower-case hex of the digest of the UTF-8 bytes. Returns null when the input is
     * null, the algorithm name is unknown or encoding fails. With SHA_256 the 32-byte digest
     * becomes 64 characters.
     */
    @Nullable
    public static String encryptString(String type, String strUtf) {
        String encryptString = null;
        if (strUtf != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(type);
                digest.update(strUtf.getBytes("UTF8"));
                byte[] result = digest.digest();
                StringBuilder sb = new StringBuilder();
                for (byte tempByte : result) {
                    String tempStr = Integer.toHexString(tempByte & 0xFF);
                    if (tempStr.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(tempStr);
                }
                encryptString = sb.toString();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                DMLog.e(TAG, "Encrypt String has exception: " + e.getMessage());
            }
        }
        return encryptString;
    }

    @Nullable
    public static byte[] getFileEncryptBytes(String encryptType, List<byte[]> encryptChunks) {
        // A null or empty list returns an empty array without creating a digest, while an unknown
        // algorithm returns null, so callers see two different failure values.
        if (encryptChunks != null && encryptChunks.size() != 0) {
            try {
                MessageDigest encryptDigest = MessageDigest.getInstance(encryptType);
                for (byte[] buffer : encryptChunks) {
                    // Chunks are fed in list order, so the result equals the digest of their
                    // concatenation.
                    encryptDigest.update(buffer);
                }
                return encryptDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                DMLog.e(TAG, "Encrypt file has exception: " + e.getMessage());
                return null;
            }
        } else {
            Log.e(TAG, "getFileEncryptBytes is null or is empty");
            return new byte[0];
        }
    }
}
