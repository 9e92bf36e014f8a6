/*
 * Supplies key material: getKey turns a string into an AES key for SecAction, and the km getters
 * join shifted fragments through StrUtils.shift and cache the result in static fields. getSignKey
 * splits its input into salt and cipher text, derives a PBKDF2 string from the netty km with that
 * salt, hashes it with SHA-256 and uses the hash to decrypt the cipher text through SecUtils.
 */
package com.hihonor.crowdtestsdk.http.https;

import android.text.TextUtils;

import com.hihonor.beta.logupload.amazon.idaptunnel.security.MD5;
import com.hihonor.crowdtestsdk.bases.bean_new.SecUtils;
import com.hihonor.crowdtestsdk.utils.SHA256Utils;

import javax.crypto.spec.SecretKeySpec;

public class SecInput {

    public static final String SVK_FIRST = "99093200015206PGjA+Pl+Pa75";

    public static final String KM_FIRST_AMAZON = "grVhK3"; //amazon使用km
    public static final String KM_FIRST = "A324u"; //netty 使用km

    /**
     * Filled on first use by the getters below; being public and static, any non-empty value
     * stored here is returned as it is.
     */
    public static String signValueSha256 = null;
    public static String kmAmazon = null;
    public static String kmNetty = null;

    // AES key built from the short MD5 digest of the given string
    public static SecretKeySpec getKey(String secretKeyString) throws Exception{
        byte[] secretKeyBytes = MD5.shortMd5(secretKeyString);
        SecretKeySpec secretKey = new SecretKeySpec(secretKeyBytes,"AES");
        return secretKey;
    }

    public static String getAmazonKm() {
        // A null or empty cache triggers a rebuild, so the fragments are joined once unless the
        // field is cleared.
        if(TextUtils.isEmpty(kmAmazon)) {
           kmAmazon = StrUtils.shift(KM_FIRST_AMAZON,-2)+StrUtils.shift("34dUk",-3)+StrUtils.shift("DxEM6",-1);
        }
        return kmAmazon;
    }

    public static String getNettyKm() {
        if(TextUtils.isEmpty(kmNetty)) {
           kmNetty = StrUtils.shift(KM_FIRST,-2)+StrUtils.shift("f1YbTb",-3)+StrUtils.shift("yqaDw",-1);
        }
        return kmNetty;
    }

    public static String getSignKey(String key) {
        // key must have at least 16 characters: the first 16 are the salt and the rest the cipher
        // text, and shorter input throws StringIndexOutOfBoundsException.
        String saltValue = key.substring(0, 16);
        String cipherText = key.substring(16, key.length());
        // The hex string from encryptPBKDF2New, not the raw hash bytes, is hashed here, and that
        // SHA-256 result is the key for AES/CBC/PKCS5Padding.
        String km = SHA256Utils.getDataSHA256(SecAction.encryptPBKDF2New(SecInput.getNettyKm(), saltValue));
        return SecUtils.decrypt(km,cipherText,"AES/CBC/PKCS5Padding");
    }

    public static String getSignValueKm() {
        // Built with the same lazy caching as the two km getters.
        if(TextUtils.isEmpty(signValueSha256)) {
            signValueSha256 = StrUtils.shift(SVK_FIRST,-2)+
                    StrUtils.shift("JBki05EuNusQUvxwpiopUut6lPb",-1)+
                    StrUtils.shift("Bi4DBWTbA/GKj2W0Lb8egE9n\nQH+",-3);
        }
        return signValueSha256;
    }
}
