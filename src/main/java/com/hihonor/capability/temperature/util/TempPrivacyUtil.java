/*
 * Turns an identifier into a masked SHA-256 tag. The input is first brought to 16 characters,
 * keeping the last 16 or left-padding with '0'. It is then hashed as UTF-8 and hex-encoded to 64
 * characters, and the three characters at indexes 31 to 33 are replaced by "***". Empty input, a
 * failed hash or a hex string of any other length gives an empty string.
 */
package com.hihonor.capability.temperature.util;

import android.text.TextUtils;

import com.hihonor.capability.kit.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Temperature kit privacy processing tool
 *
 */
public class TempPrivacyUtil {
    private static final String TAG = TempPrivacyUtil.class.getSimpleName();

    private static final int INDEX_ZERO = 0;

    private static final int SIZE_ONE = 1;

    private static final int VALUES_OX_256 = 0xFF;

    private static final int SUB_LENTH = 16;

    private static final int FINAL_LENTH = 64;

    private static final int SUB_INDEX_START = 31;

    private static final int SUB_INDEX_END = 34;

    private static final String MASK_CHARACTER = "***";
    private static final String HIGH_SUPPLEMENT = "0";

    private TempPrivacyUtil() {
    }

    /**
     * Masking with 0xFF treats each byte as unsigned and a lone digit gets a leading zero. For
     * example, byte 0x0A becomes "a" then "0a", and byte -1 becomes "ff". A 32-byte digest
     * therefore gives 64 lowercase hex characters.
     */
    private static String bytes2Hex(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = INDEX_ZERO; i < src.length; i++) {
            String hv = Integer.toHexString(src[i] & VALUES_OX_256);
            if (hv.length() == SIZE_ONE) {
                stringBuilder.append(HIGH_SUPPLEMENT);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private static String hidePrivacyInfo(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            LogUtil.debug(TAG, "hidePrivacyInfo, the privateInfo is null,so return");
            return "";
        }
        // Only a full 64-character SHA-256 hex string is masked; any other length returns an empty
        // string.
        if (privateInfo.length() == FINAL_LENTH) {
            StringBuilder sb = new StringBuilder(privateInfo);
            // replace(31, 34, "***") swaps exactly three characters, so the result stays 64
            // characters long.
            String value = sb.replace(SUB_INDEX_START, SUB_INDEX_END, MASK_CHARACTER).toString();
            return value;
        }
        return "";
    }

    /**
     * Privacy data anonymity processing method
     *
     * @param privateInfo Privacy data
     * @return The data after privacy processing
     */
    public static String privacyInfoAnonymityProcess(String privateInfo) {
        if (TextUtils.isEmpty(privateInfo)) {
            LogUtil.warn(TAG, "the privateInfo is null,so return");
            return "";
        }
        String afterProcessed = privateInfo;
        int length = privateInfo.length();
        // A 20-character input keeps characters 4 to 19. A 10-character input gets six '0'
        // characters prepended, and input of exactly 16 characters is used unchanged.
        if (length > SUB_LENTH) {
            afterProcessed = privateInfo.substring(length - SUB_LENTH, length);
        }
        if (length < SUB_LENTH) {
            StringBuilder sb = new StringBuilder();
            for (int i = INDEX_ZERO; i < (SUB_LENTH - length); i++) {
                sb.append(HIGH_SUPPLEMENT);
            }
            sb.append(afterProcessed);
            afterProcessed = sb.toString();
        }
        String result = sha(afterProcessed);
        // sha returns an empty string when hashing fails, which is passed on as the result.
        if (!TextUtils.isEmpty(result)) {
            return hidePrivacyInfo(result);
        }
        return "";
    }

    private static String sha(String strText) {
        if (strText == null) {
            return "";
        }
        String strType = "SHA-256";
        String strResult = "";
        try {
            // Naming the charset as a string is what makes UnsupportedEncodingException possible,
            // hence the combined catch.
            byte[] byteText = strText.getBytes("UTF-8");
            MessageDigest mdTemp = MessageDigest.getInstance(strType);
            mdTemp.update(byteText);
            byte[] md = mdTemp.digest();
            strResult = bytes2Hex(md);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            strResult = "";
        }
        return strResult;
    }
}
