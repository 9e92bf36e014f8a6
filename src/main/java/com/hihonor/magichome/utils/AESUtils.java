/*
 * Decrypts a Base64 string with AES-GCM, using the first 16 bytes of a bundled asset file as the
 * key. Any failure, from bad Base64 to a tag mismatch, yields null.
 */
package com.hihonor.magichome.utils;

import android.content.Context;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * 基于asset中的.png后缀文件的前16字节作为密钥对文本采用GCM解密
     *
     * @param cipherTextCombined 文本
     * @return 解密的文本
     */
    public static String decrypt(String cipherTextCombined) {
        byte[] keyBytes;
        try {
            byte[] cipherTextCombinedBytes = Base64.getDecoder().decode(cipherTextCombined);

            /* start from read key resource */
            Context ctx = HonorApplicationUtil.getContext();
            keyBytes = SysUtil.readAssetBytes(ctx, "honordevs.png");
            int size = 16;
            keyBytes = Arrays.copyOfRange(keyBytes, 0, size);

            // The decoded bytes hold a 12-byte IV first, then the ciphertext with its 128-bit tag
            // at the end; for 40 decoded bytes, bytes 0 to 11 are the IV and the remaining 28
            // decrypt to 12 bytes of plaintext.
            GCMParameterSpec gcmParameterSpec =
                new GCMParameterSpec(128, cipherTextCombinedBytes, 0, 12);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, gcmParameterSpec);

            byte[] result = cipher.doFinal(cipherTextCombinedBytes, 12, cipherTextCombinedBytes.length - 12);

            return new String(result);
        } catch (Exception ex) {
            return null;
        }
    }
}
