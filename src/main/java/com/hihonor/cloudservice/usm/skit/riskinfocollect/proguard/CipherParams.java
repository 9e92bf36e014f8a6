/*
 * Holds an IV and a ciphertext as byte arrays. They are built directly or parsed from a
 * colon-separated text form whose two halves are Base64 without line wrapping. Equality and
 * hashing compare array contents, not references.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.util.Objects;

/**
 * 密文参数
 */
public final class CipherParams {
    public final byte[] crypto;

    public final byte[] iv;

    /**
     * 密文参数
     *
     * @param crypto crypto密文参数
     * @param iv iv IV向量
     */
    public CipherParams(byte[] crypto, byte[] iv) throws RandomUnavailableException {
        // Both arrays are required. They are stored as given, not copied, so a caller that later
        // changes them also changes this object.
        if (crypto == null) {
            throw new RandomUnavailableException("crypto cannot be null");
        }
        if (iv == null) {
            throw new RandomUnavailableException("iv cannot be null");
        }
        this.crypto = crypto;
        this.iv = iv;
    }

    // cipher params base64
    public static CipherParams parse(String base64) throws RandomUnavailableException {
        if (TextUtils.isEmpty(base64)) {
            throw new RandomUnavailableException("base64 is null.");
        }
        // Limit 2 splits at the first colon only, so any further colons stay in the crypto half.
        // Input with no colon yields one part and is rejected, while input of just ":" passes and
        // gives two empty arrays.
        String[] split = base64.split(":", 2);
        if (split.length != 2) {
            throw new RandomUnavailableException("invalid base64 format");
        }
        // Malformed Base64 makes decode throw IllegalArgumentException, which reaches the caller
        // unwrapped. The first half becomes the IV and the second the ciphertext.
        byte[] iv = Base64.decode(split[0], Base64.NO_WRAP);
        byte[] crypto = Base64.decode(split[1], Base64.NO_WRAP);

        return new CipherParams(crypto, iv);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || CipherParams.class != other.getClass()) {
            return false;
        }
        CipherParams that = (CipherParams) other;
        if (!Objects.deepEquals(crypto, that.crypto)) {
            return false;
        }
        return Objects.deepEquals(iv, that.iv);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Arrays.hashCode(crypto), Arrays.hashCode(iv));
    }
}
