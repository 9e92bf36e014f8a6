/*
 * Builds HMAC-SHA256 signatures as lowercase hex and wraps them in "timestamp=<millis>;sign=<hex>"
 * header values. configSign keys the MAC with appCode followed by appSecret and signs the
 * millisecond timestamp. authHeader and authHeaderCreateFile each take a fresh timestamp, so the
 * header and its signature always use the same value.
 */
package com.hihonor.android.support.utils;

import android.util.Log;

import com.hihonor.android.support.logservice.bean.CreateFileRequest;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    private static final String TAG = "SignUtils";

    /**
     * Returns an empty string if the platform lacks HmacSHA256. Otherwise it returns the hex MAC,
     * which is 32 bytes and therefore 64 characters.
     */
    public static String hmacSha256(byte[] key, byte[] data) {
        Mac mac = null;
        try {
            mac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
            return "";
        }
        SecretKeySpec keySpec = new SecretKeySpec(key, "HmacSHA256");
        try {
            mac.init(keySpec);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Algorithm init fail." + e.getMessage());
        }
        return byteToHex(mac.doFinal(data));
    }

    /**
     * Encodes both key and message as UTF-8 before delegating to the byte-array overload.
     */
    public static String hmacSha256(String key, String data) {
        return hmacSha256(key.getBytes(StandardCharsets.UTF_8), data.getBytes(StandardCharsets.UTF_8));
    }

    public static String authHeader(String appCode, String appSecret) {
        String ts = String.valueOf(System.currentTimeMillis());
        String sign = configSign(appCode, appSecret, ts);
        return "timestamp=" + ts + ";sign=" + sign;
    }

    /**
     * The signed message is each file's MD5 followed by its SHA-256, in list order, then the
     * timestamp, keyed by appSecret alone. Example: patches (m1,s1) and (m2,s2) with ts 1000 sign
     * "m1s1m2s21000"; an empty list signs only the timestamp.
     */
    public static String authHeaderCreateFile(String appSecret, List<CreateFileRequest.PatchUploadInfo> patchMd5List) {
        String ts = String.valueOf(System.currentTimeMillis());
        StringBuilder displaysign = new StringBuilder();
        for (CreateFileRequest.PatchUploadInfo patchUploadInfo : patchMd5List) {
            displaysign.append(patchUploadInfo.getFileMd5() + patchUploadInfo.getFileSha256());
        }
        displaysign.append(ts);
        Log.d(TAG, displaysign.toString());
        String sign = hmacSha256(appSecret,displaysign.toString());
        return "timestamp=" + ts + ";sign=" + sign;
    }

    /**
     * Masking with 0xFF stops negative bytes from sign-extending, and single digits get a leading
     * zero. Example: byte -1 gives "ff" and byte 10 gives "0a", so output is always two characters
     * per byte.
     */
    public static String byteToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex);
        }
        return ret.toString().trim();
    }

    /**
     * Example: appCode "A" and appSecret "S" give the key "AS", and the message is the timestamp
     * string.
     */
    public static String configSign(String appCode, String appSecret, String ts) {
        String salt = appCode + appSecret;
        return hmacSha256(salt, String.valueOf(ts));
    }


}
