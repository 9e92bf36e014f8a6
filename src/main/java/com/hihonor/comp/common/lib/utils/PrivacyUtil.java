/*
 * Turns an identifier into an anonymised 64-character token in four steps. It normalises the input
 * to 16 characters, hashes it with SHA-256 and hex-encodes the digest. It then masks three
 * characters in the middle. An empty input or any failure collapses to "".
 */
package com.hihonor.comp.common.lib.utils;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PrivacyUtil {
    private static final int DEFAULT_CAPACITY = 16;
    private static final int FINAL_LENTH = 64;
    private static final String HIGH_SUPPLEMENT = "0";
    private static final int INDEX_ZERO = 0;
    private static final String MASK_CHARACTER = "***";
    private static final int SIZE_ONE = 1;
    private static final int SUB_INDEX_END = 34;
    private static final int SUB_INDEX_START = 31;
    private static final int SUB_LENTH = 16;
    private static final String TAG = PrivacyUtil.class.getSimpleName();
    private static final int VALUES_OX_256 = 255;

    private PrivacyUtil() {
    }

    /**
     * b & 255 maps signed bytes to 0..255, and single digits get a leading zero, so -1 becomes
     * "ff" and 10 becomes "0a"; the output is always twice the byte count long.
     */
    private static String bytes2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(16);
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb.append("0");
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    private static String hidePrivacyInfo(String str) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.debug(TAG, "hidePrivacyInfo, the privateInfo is null,so return");
            return "";
        } else if (str.length() == 64) {
            // Replaces positions 31 to 33 with "***", which keeps the length at 64.
            return new StringBuilder(str).replace(31, 34, MASK_CHARACTER).toString();
        } else {
            return "";
        }
    }

    public static String privacyInfoAnonymityProcess(String str) {
        if (TextUtils.isEmpty(str)) {
            LogUtil.warn(TAG, "the privateInfo is null,so return");
            return "";
        }
        int length = str.length();
        int i = 0;
        // Normalize to 16 characters: keep the tail or left-pad with zeros
        String normalized = str;
        // Lengths are counted in chars: "12345678901234567890" keeps "5678901234567890", and "abc"
        // becomes thirteen zeros followed by "abc".
        if (length > 16) {
            normalized = str.substring(length - 16, length);
        } else if (length < 16) {
            StringBuilder sb = new StringBuilder(16);
            while (i < 16 - length) {
                sb.append("0");
                i++;
            }
            normalized = sb.append(normalized).toString();
        } else {
            LogUtil.debug(TAG, "the privateInfo length is sub_lenth, no need deal");
        }
        String sha = sha(normalized);
        return !TextUtils.isEmpty(sha) ? hidePrivacyInfo(sha) : "";
    }

    private static String sha(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Equal inputs after normalising give equal tokens, so values that share their last 16
            // characters map to the same result.
            byte[] bytes = str.getBytes("UTF-8");
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(bytes);
            return bytes2Hex(instance.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }
}
