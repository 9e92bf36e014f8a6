/*
 * Wraps AesGcmKS with two aliases: keyAlias, set by CipherManager from the app uuid, for Base64
 * strings, and accountKeyAlias for raw byte arrays. String encrypt records each
 * ciphertext-to-plaintext pair in a static 500-entry LRU cache so decryptWithCache can skip
 * decrypting values this process encrypted. Empty input is returned as given; failures return
 * either the input or null, as each method shows.
 */
package com.hihonor.magichome.cipher;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.secure.android.common.encrypt.keystore.aes.AesGcmKS;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.DecoderException;
import org.bouncycastle.util.encoders.EncoderException;

/**
 * CipherUtil
 *
 */
public class CipherUtil {
    private static final String TAG = "CipherUtil";
    public String keyAlias;

    public String accountKeyAlias;
    public CipherUtil() {
        this.keyAlias = null;
        this.accountKeyAlias = null;
    }

    public static CipherUtil getInstance() {
        return SingleTonHolder.getInstance();
    }

    public void setKeyAlias(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public void setAccountKeyAlias(String accountKeyAlias) {
        LogUtil.info(TAG, "setAccountKeyAlias.");
        this.accountKeyAlias = accountKeyAlias;
    }

    /**
     * Static and shared by every instance; past 500 entries the least recently used is evicted.
     * Access is synchronized on the singleton.
     */
    public static final LruCache<String, String> cache = new LruCache<>(500);

    /**
     * Base64-decodes, decrypts under keyAlias and reads UTF-8. A Base64 or encoding failure
     * returns the ciphertext itself, so callers get a string either way.
     */
    public String decrypt(String encData) {
        if (TextUtils.isEmpty(encData)) {
            LogUtil.error(TAG, "null data");
            return encData;
        }
        try {
            byte[] encryptedData = Base64.decode(encData);
            byte[] decryptedData = AesGcmKS.decrypt(this.keyAlias, encryptedData);
            return new String(decryptedData, "utf-8");
        } catch (UnsupportedEncodingException | DecoderException e) {
            LogUtil.error(TAG, "failed to decrypt data:", e.getMessage());
        }
        return encData;
    }

    /**
     * A hit needs a value encrypted earlier in this process; a miss decrypts but does not add to
     * the cache.
     */
    public String decryptWithCache(String encryptData) {
        if (TextUtils.isEmpty(encryptData)) {
            LogUtil.error(TAG, "null data");
            return encryptData;
        }
        String decryptData;
        synchronized (this) {
            decryptData = cache.get(encryptData);
        }
        if (!TextUtils.isEmpty(decryptData)) {
            return decryptData;
        } else {
            return decrypt(encryptData);
        }
    }

    /**
     * With no account alias or empty data the input comes back unchanged; any exception from
     * decryption gives null.
     */
    public byte[] decryptBytes(byte[] encryptData) {
        if (TextUtils.isEmpty(accountKeyAlias) || Arrays.isNullOrEmpty(encryptData)) {
            LogUtil.error(TAG, "decryptEx ,keyAlias or encryptedData byte array is empty.");
            return encryptData;
        }

        try {
            return AesGcmKS.decrypt(accountKeyAlias, encryptData);
        } catch (Exception e) {
            LogUtil.error(TAG, "decryptEx bytes exception", e.getMessage());
            return null;
        }
    }

    /**
     * Encrypts the UTF-8 bytes under keyAlias, Base64-encodes the result and caches it against the
     * plaintext before returning it.
     */
    public String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            LogUtil.error(TAG, "null data");
            return data;
        }
        try {
            String encryptedBase64 = null;
            byte[] sourceData = data.getBytes("utf-8");
            byte[] encryptedData = AesGcmKS.encrypt(this.keyAlias, sourceData);
            encryptedBase64 = new String(Base64.encode(encryptedData), "utf-8");
            if (!TextUtils.isEmpty(encryptedBase64)) {
                synchronized (this) {
                    cache.put(encryptedBase64, data);
                }
            }
            return encryptedBase64;
        } catch (UnsupportedEncodingException | EncoderException e) {
            LogUtil.error(TAG, "failed to encrypt data:", e.getMessage());
        }
        return null;
    }

    /**
     * Empty data or no account alias returns the input unchanged; an exception gives null.
     */
    public byte[] encryptBytes(byte[] sourceData) {
        if (Arrays.isNullOrEmpty(sourceData) || TextUtils.isEmpty(accountKeyAlias)) {
            LogUtil.error(TAG, "encryptEx data byte array is empty.");
            return sourceData;
        }

        try {
            return AesGcmKS.encrypt(accountKeyAlias, sourceData);
        } catch (Exception e) {
            LogUtil.error(TAG, "encryptEx data exception", e.getMessage());
            return null;
        }
    }

    /**
     * SingleTonHolder
     */
    public static final class SingleTonHolder {
        /**
         * Built when the holder class is first loaded, on the first getInstance call.
         */
        public static final CipherUtil INSTANCE = new CipherUtil();
        public static CipherUtil getInstance() {
            return INSTANCE;
        }
    }
}
