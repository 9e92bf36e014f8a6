/*
 * Computes an HMAC over a string's UTF-8 bytes and returns it either raw or as single-line Base64
 * text. The two-argument form uses DEFAULT_ALG, which is HmacSHA256.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtil {
    public static String digest2Base64(String inStr, byte[] key) throws GeneralSecurityException {
        return digest2Base64(inStr, key, HmacAlg.DEFAULT_ALG);
    }

    public static String digest2Base64(String inStr, byte[] key, HmacAlg hmacAlg) throws GeneralSecurityException {
        byte[] digestBuf = digest2Byte(inStr, key, hmacAlg);
        // NO_WRAP keeps the text on one line. A 32-byte SHA-256 digest gives ceil(32/3) × 4 = 44
        // Base64 characters.
        byte[] base64Buf = Base64.encode(digestBuf, Base64.NO_WRAP);
        if (null == base64Buf) {
            return null;
        }
        Charset UTF_8 = Charset.forName("UTF-8");
        return new String(base64Buf, UTF_8);
    }

    public static byte[] digest2Byte(String inStr, byte[] key, HmacAlg hmacAlg) throws GeneralSecurityException {
        Charset UTF_8 = Charset.forName("UTF-8");
        byte[] bytes = inStr.getBytes(UTF_8);
        // A new Mac is made on every call, so calls share no state. An unknown algorithm or an
        // unusable key makes getInstance or init throw a GeneralSecurityException, which reaches
        // the caller.
        SecretKeySpec keySpec = new SecretKeySpec(key, hmacAlg.getName());
        Mac localMac = Mac.getInstance(keySpec.getAlgorithm());
        localMac.init(keySpec);
        return localMac.doFinal(bytes);
    }
}
