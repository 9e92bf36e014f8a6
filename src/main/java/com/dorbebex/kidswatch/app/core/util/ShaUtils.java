/*
 * Hashes text to SHA-256 hex, and seals or opens local text with AES-GCM under one 16-byte key
 * kept Base64-encoded in the module's shared preferences. localKey creates the key on first use,
 * and every encrypt and decrypt reads the stored key first. Sealed output is the 12-byte IV
 * followed by the ciphertext and tag, all Base64-encoded.
 */
package com.dorbebex.kidswatch.app.core.util;

import android.util.Base64;

import com.dorbebex.kidswatch.app.common.util.SharedPreferencesUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests of the watch module, and the sealing of the data it keeps on the phone (AES-GCM under
 * a key made once for the app and kept in its private preferences).
 */
public final class ShaUtils {
    private ShaUtils() {
    }

    /**
     * The SHA-256 digest of the text (UTF-8) as lower-case hex; "" for null.
     */
    public static String toSha(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Each byte becomes two hex digits, so the 32-byte digest yields 64 characters; a
            // negative byte such as -1 formats as "ff".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static final String KEY_PREF = "watch_local_data_key";

    private static final int IV_LENGTH = 12;

    /**
     * Reads the stored key. When it is absent or empty, makes 16 random bytes (an AES-128 key) and
     * stores them, so later calls reuse it. Clearing the preference makes text sealed earlier
     * unreadable.
     */
    private static SecretKeySpec localKey() {
        String stored = SharedPreferencesUtil.get(SystemServiceManager.getAppContext(), KEY_PREF, "");
        byte[] key;
        if (stored == null || stored.isEmpty()) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
            SharedPreferencesUtil.put(SystemServiceManager.getAppContext(), KEY_PREF,
                    Base64.encodeToString(key, Base64.NO_WRAP));
        } else {
            key = Base64.decode(stored, Base64.NO_WRAP);
        }
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Seals text for local storage; "" for null or on failure.
     */
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        try {
            // A fresh random 12-byte IV on each call, so sealing the same text twice gives
            // different output.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, localKey(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout: IV, then ciphertext with its 16-byte tag; 5 bytes of text give 12 + 5 + 16 =
            // 33 bytes, which is 44 Base64 characters.
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * Opens what {@link #encrypt} sealed; "" for null, empty or unreadable input.
     */
    public static String decrypt(String sealedText) {
        if (sealedText == null || sealedText.isEmpty()) {
            return "";
        }
        try {
            byte[] all = Base64.decode(sealedText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 decoded bytes are the IV and the rest is ciphertext and tag, so a wrong
            // key or altered text fails the tag check and returns "". Bad Base64 raises
            // IllegalArgumentException, which is also caught.
            cipher.init(Cipher.DECRYPT_MODE, localKey(), new GCMParameterSpec(128, all, 0, IV_LENGTH));
            return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
