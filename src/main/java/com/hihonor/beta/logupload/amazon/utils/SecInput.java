/*
 * Assembles several key strings at run time by rotating fixed fragments with StrUtils.shift and
 * joining them, caching each result in a public static field on first use. getSignKey builds on
 * getNettyKm: it splits its input into a 16-character prefix and a remainder, passes the prefix
 * and the netty key to SecAction.encryptPBKDF2New, hashes that output with SHA256.getDataSHA256,
 * and decrypts the remainder with the hash through SecUtils. The cache fields have no locking, so
 * concurrent first calls may each build the string; the build is deterministic, so they store
 * equal values.
 */
package com.hihonor.beta.logupload.amazon.utils;

import android.text.TextUtils;

import com.hihonor.beta.logupload.amazon.security.SecUtils;

public class SecInput {

    public static final String TYPE = "AES";
    public static final String KM_FIRST = "A324u";
    public static final String KSK_FIRST = "424031623031616661kMcwBO6GqR1vZox175b";
    public static final String SVK_FIRST = "99093200015206PGjA+Pl+Pa75";
    public static final String TSK_FIRST = "24031353532623736PX5BbH8tJAajLcekqC5b4";
    public static final String KM_FIRST_AMAZON = "grVhK3";
    public static String kmNetty;
    public static String keyStoreSha256;
    public static String trustStoreSha256;
    public static String signValueSha256;
    public static String kmAmazon;

    public static String getKeyStoreKm() {
        // TextUtils.isEmpty treats both null and "" as unset, so a field cleared to either is
        // rebuilt on the next call.
        if (TextUtils.isEmpty(keyStoreSha256)) {
            // Each fragment is rotated right by its own count before joining; changing a count or
            // the order of the fragments changes the resulting key.
            keyStoreSha256 =
                StrUtils.shift(KSK_FIRST, -2) + StrUtils
                    .shift("KUAISpxO3SkLHmBXn2gInM1wpR3SdFnxfO3I9GuM0k2tYTr", -1)
                    + StrUtils.shift("fiO4aaILl\nUKMCNUwcZUegLH74IfEn9uVKTeJ/nWE=\nLnQ", -3);
        }
        return keyStoreSha256;
    }

    /**
     * 获取签名密钥
     */
    public static String getSignValueKm() {
        if (TextUtils.isEmpty(signValueSha256)) {
            signValueSha256 = StrUtils.shift(SVK_FIRST, -2) + StrUtils.shift("JBki05EuNusQUvxwpiopUut6lPb", -1)
                + StrUtils.shift("Bi4DBWTbA/GKj2W0Lb8egE9n\nQH+", -3);
        }
        return signValueSha256;
    }

    /**
     * 获取信任证书密钥
     */
    public static String getTrustStoreKm() {
        if (TextUtils.isEmpty(trustStoreSha256)) {
            trustStoreSha256 = StrUtils.shift(TSK_FIRST, -3)
                + StrUtils.shift("kDqZVvsWgxzVNyJVMfnJrTUX3xx0HSZXfzl+wWlg0bFK/wWwL", -1)
                + StrUtils.shift("Ott+CE3\nmg/lU9AioNCeFRwbHKJ+QDILmb0Ie40=\nwi", -2);
        }
        return trustStoreSha256;
    }

    /**
     * 获取netty秘钥
     */
    public static String getNettyKm() {
        if (TextUtils.isEmpty(kmNetty)) {
            kmNetty = StrUtils.shift(KM_FIRST, -2) + StrUtils.shift("f1YbTb", -3) + StrUtils
                .shift("yqaDw", -1);
        }
        return kmNetty;
    }

    /**
     * 亚马逊秘钥
     */
    public static String getAmazonKm() {
        if (TextUtils.isEmpty(kmAmazon)) {
            kmAmazon =
                StrUtils.shift(KM_FIRST_AMAZON, -2) + StrUtils.shift("34dUk", -3) + StrUtils
                    .shift("DxEM6", -1);
        }
        return kmAmazon;
    }

    /**
     * 前16位作为派生密钥的输入，其余部分为待解密内容
     *
     * @param iv 待解析的字符串
     * @return 解密结果
     */
    public static String getSignKey(String iv) {
        // An input shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException; exactly 16 characters leaves an empty remainder to
        // decrypt.
        String source = iv.substring(16, iv.length());
        String skk = SHA256.getDataSHA256(SecAction.encryptPBKDF2New(getNettyKm(), iv.substring(0, 16)));
        return SecUtils.decrypt(skk, source, "AES/CBC/PKCS5Padding");
    }

}
