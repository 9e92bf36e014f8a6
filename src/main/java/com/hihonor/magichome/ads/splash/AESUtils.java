/*
 * Decrypts a Base64 value with AES-GCM. The first 12 decoded bytes are the IV, and the rest is
 * ciphertext followed by a 128-bit tag. The key is the first 16 bytes of a bundled asset. Any
 * failure, including bad Base64, a missing asset or a failed tag check, returns null.
 */
package com.hihonor.magichome.ads.splash;

import android.content.Context;

import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String TAG = "AESUtils";
    public static String decrypt(String encryptedData) {
        try {
            byte[] keyBytes = Base64.getDecoder().decode(encryptedData);
            Context context = HonorApplicationUtil.getContext();
            byte[] keyBytess = SysUtil.readAssetBytes(context, "honordevs.png");
            byte[] key = Arrays.copyOfRange(keyBytess, 0, 16);
            GCMParameterSpec spec = new GCMParameterSpec(128, keyBytes, 0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, spec);
            // Decryption starts at offset 12 so the IV bytes are skipped.
            byte[] decryptedBytes = cipher.doFinal(keyBytes, 12, keyBytes.length - 12);
            // The bytes are read with the platform default charset, which is UTF-8 on Android.
            return new String(decryptedBytes);
        } catch (Exception e) {
            return null;
        }
    }
}
