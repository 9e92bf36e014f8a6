/*
 * HMAC algorithm names in the form the JCA Mac API accepts; DEFAULT_ALG carries the same name as
 * HMAC_SHA256, so choosing it computes HmacSHA256.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

public enum HmacAlg {
    /**
     * HmacSHA256.
     */
    HMAC_SHA256("HmacSHA256"),
    /**
     * 默认算法.
     */
    DEFAULT_ALG(HMAC_SHA256.getName()),
    /**
     * HmacSHA1.
     */
    HMAC_SHA1("HmacSHA1");

    public String name;

    private HmacAlg(String str) {
        name = str;
    }

    public String getName() {
        return name;
    }
}
