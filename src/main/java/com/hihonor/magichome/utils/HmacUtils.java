/*
 * Computes an HMAC-SHA256 over UTF-8 text with a UTF-8 key through javax.crypto.Mac, and can
 * Base64-encode the result. hmacSha256Bytes catches algorithm, key and runtime errors, logs them
 * and returns an empty array instead of throwing. hmacSha256Base64 then yields empty text rather
 * than an exception.
 */
package com.hihonor.magichome.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Optional;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 摘要工具
 */
public class HmacUtils {
    private static final String TAG = "HmacUtils";

    /**
     * hmac
     *
     * @param data      待摘要的明文数据
     * @param accessKey accessKey
     * @return String
     */
    public static String hmacSha256Base64(String data, String accessKey) {
        // A 32-byte digest encodes to 44 Base64 characters: ten full three-byte groups plus one
        // padded group.
        byte[] tmp = hmacSha256Bytes(data, accessKey);
        // base64编码
        Base64.Encoder encoder = Base64.getEncoder();
        byte[] base64Tmp = encoder.encode(tmp);

        return Optional.ofNullable(base64Tmp).map((s) -> new String(s, Charset.forName("UTF-8")))
                .orElse(null);
    }

    /**
     * hmacSha256In Byte
     *
     * @param data      待摘要的明文数据
     * @param accessKey accessKey
     * @return byte[]
     */
    public static byte[] hmacSha256Bytes(String data, String accessKey) {
        // A null data or accessKey throws a NullPointerException, which is a RuntimeException, so
        // it too ends in the empty array.
        try {
            LogUtil.logInfo(TAG, "digest2Byte");
            byte[] byteData = data.getBytes(Charset.forName("UTF-8"));
            byte[] byteKey = accessKey.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec sk = new SecretKeySpec(byteKey, "HmacSHA256");
            // A new Mac per call, so concurrent calls share no state.
            Mac mac = Mac.getInstance(sk.getAlgorithm());
            mac.init(sk);
            // 摘要结果，二进制序列
            byte[] tmp = mac.doFinal(byteData);
            return tmp;
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logError(TAG, "NoSuchAlgorithmException " + e.getMessage());
        } catch (InvalidKeyException e) {
            LogUtil.logError(TAG, "InvalidKeyException " + e.getMessage());
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, "RuntimeException " + e.getMessage());
        }
        // The failure result is an empty array, never null.
        return new byte[0];
    }
}
