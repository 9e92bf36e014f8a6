/*
 * Builds request signatures. A fixed-order string of method, host, path, nonce, timestamp and body
 * is signed with HMAC-SHA256 using a Base64-encoded key, and the result is returned as Base64.
 * generateNonce supplies the random nonce that goes into that string.
 */
package com.hihonor.hm.remoteconfigcore.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecretKeyUtil {
    private static final String TAG = "RemoteConfigManager";

    public static String hmacSha256(String data, String secretKey) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        // The secret key must be Base64 text, because the MAC uses its decoded bytes rather than
        // the string's characters.
        byte[] decodedKey = Base64.decode(secretKey,Base64.DEFAULT);
        SecretKeySpec secretKeySpec = new SecretKeySpec(decodedKey,"HmacSHA256");
        mac.init(secretKeySpec);
        byte[] rawBytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the 32-byte MAC as a single 44-character line with no trailing newline.
        return Base64.encodeToString(rawBytes, Base64.NO_WRAP);
    }

    public static String buildSignature(String host, String path, String nonce, String timestamp, String secretKey, String bodyStr) {
        // Signature string: POST method, host, path, nonce, timestamp and body, signed with the secret key
        String signatureStr = "POST" + "&" + host + "&" + path + "&" + nonce + "&" + timestamp + "&" + bodyStr;
        // Any signing failure is only logged, and this initial value is returned instead of an
        // exception. Callers therefore get an empty signature rather than an error.
        String hmacSha256Str = "";
        try {
            hmacSha256Str = hmacSha256(signatureStr, secretKey);
        } catch (Exception e) {
            Log.e(TAG,"SecretKeyUtil: " + e);
        }
        return hmacSha256Str;
    }

    public static String generateNonce() {
        String characters = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // 32 picks from a 36-symbol alphabet give 36^32 possible nonces, and SecureRandom makes
        // each pick unpredictable.
        for (int i = 0; i < 32; i++) {
            int index = random.nextInt(characters.length());
            sb.append(characters.charAt(index));
        }
        return sb.toString();
    }
}
