/*
 * Produces a packed form of the local master key: getKeyFromSo obtains the plain key through the
 * WhiteBox calls, and toDummyData reverses and bit-rotates its bytes in place, then writes them at
 * spaced positions inside a 1024-byte buffer whose first byte holds the key length. The filler
 * bytes come from a linear congruential sequence with a static seed, so each call continues where
 * the previous one stopped.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.util.Log;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.platform.security.whitebox.openapi.TypeEnum;
import com.hihonor.platform.security.whitebox.openapi.WhiteBox;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

public class WhiteBoxUtil {
    private static final String TAG = "WhiteBoxUtil";

    private static final int SHIFT_3 = 3;

    private static final int SHIFT_5 = 5;

    private static final int RANDOM_ARR_LEN = 1024;

    private static final int DEFAULT_ARR_CAPACITY = 16;

    // LCG算法参数
    private static final int MULTIPLIER = 1103515245;

    private static final int INCREMENT = 12345;
    private static long lcgSeed = 1;

    private WhiteBoxUtil() {}

    private static byte[] genByte() {
        byte[] randomData = new byte[RANDOM_ARR_LEN]; // 随机数组
        // 使用SecureRandom生成随机数据
        try {
            // Seeds an AES-256 CTR DRBG from the strong platform source, with a 32-byte nonce.
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            BlockCipher aesCipher = new AESEngine();
            byte[] iv = new byte[32]; // CTR DRBG的nonce
            secureRandom.nextBytes(iv);
            new SP800SecureRandomBuilder(secureRandom, true)
                    .setEntropyBitsRequired(
                            256 + 128)
                    .buildCTR(aesCipher, 256, iv, false)
                    .nextBytes(randomData);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "NoSuchAlgorithmException!");
        }
        return randomData;
    }

    /**
     * 获取密钥
     */
    public static byte[] getKeyFromSo(Context context) {
        try {
            WhiteBox.b(context);
        } catch (UnsatisfiedLinkError e) {
            Log.d(TAG, "WhiteBox.init UnsatisfiedLinkError");
        }
        byte[] keyParamsInput = WhiteBox.a();
        byte[] keyParams = new byte[DEFAULT_ARR_CAPACITY];
        byte[] keyParams2 = new byte[DEFAULT_ARR_CAPACITY];
        // The input needs at least 32 bytes; the first 16 and the next 16 become the two
        // parameters passed with TYPE_LOCAL_MASTER_KEY.
        System.arraycopy(keyParamsInput, 0, keyParams, 0, DEFAULT_ARR_CAPACITY);
        System.arraycopy(keyParamsInput, DEFAULT_ARR_CAPACITY, keyParams2, 0,
                DEFAULT_ARR_CAPACITY);
        byte[] plainkeys = WhiteBox.c(TypeEnum.TYPE_LOCAL_MASTER_KEY, keyParams, keyParams2);
        byte[] result = toDummyData(plainkeys);
        // Zeroes the plain key after packing; toDummyData has already rearranged these bytes in
        // place.
        Arrays.fill(plainkeys, (byte) 0x000000);
        return result;
    }


    /**
     * 混淆数据
     */
    public static byte[] toDummyData(byte[] arr) {
        // Inputs longer than 64 bytes are rejected, so the highest insert index, (64 + 63) * 8 - 2
        // = 1014, stays inside the buffer.
        if (arr == null || arr.length == 0 || arr.length > DEFAULT_ARR_CAPACITY * 4) {
            return new byte[0];
        }
        // 生成随机数组
        byte[] result = genByte();

        // Swaps each pair from the two ends, then rotates the front byte right by three bits and
        // the back byte left by three, so a front 0x01 becomes 0x20; an odd middle byte is left
        // untouched.
        for (int i = 0; i < arr.length / 2; i++) {  // 在异或交换之后,通过循环位移打乱数组字节
            byte b0 = arr[i];
            byte b1 = arr[arr.length - 1 - i];
            b0 = (byte) (b0 ^ b1);
            b1 = (byte) (b0 ^ b1);
            b0 = (byte) (b0 ^ b1);

            byte temparr0 = (byte) ((b0 & 0xF8) >>> SHIFT_3);
            byte temparr1 = (byte) ((b0 & 0x07) << SHIFT_5);
            b0 = (byte) (temparr0 | temparr1);
            byte temparr2 = (byte) ((b1 & 0xE0) >>> SHIFT_5);
            byte temparr3 = (byte) ((b1 & 0x1F) << SHIFT_3);
            b1 = (byte) (temparr2 | temparr3);

            arr[i] = b0;
            arr[arr.length - 1 - i] = b1;
        }

        for (int i = 0; i < RANDOM_ARR_LEN; i++) {
            lcgSeed = MULTIPLIER * lcgSeed + INCREMENT;
            int temp = (int) ((lcgSeed / 514) % 255);
            result[i] = (byte) temp;
        }

        // 把密钥每个字节插入随机数组
        for (int i = 0; i < arr.length; i++) {
            // For a 16-byte key, byte 0 goes to index 126 and byte 15 to 246; since the smallest
            // possible index is 6, result[0] stays free for the length.
            int index = (arr.length + i) * 8 - 2;
            result[index] = arr[i];
        }

        result[0] = (byte) (arr.length);
        return result;
    }
}
