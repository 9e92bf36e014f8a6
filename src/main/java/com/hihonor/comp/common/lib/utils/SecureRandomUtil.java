/*
 * Random helpers: the "less secure" methods create a default SecureRandom on each call, while
 * generateRandomBytes draws from the generator that getDrbg returns.
 */
package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.checkers.EmptyChecker;
import com.hihonor.secure.android.common.encrypt.utils.EncryptUtil;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * secure random util
 *
 */
public class SecureRandomUtil {
    private SecureRandomUtil() {
    }

    /**
     * generate less secure random double
     *
     */
    public static double generateLessSecureRandomDouble() {
        return new SecureRandom().nextDouble();
    }

    /**
     * generate less secure random integer
     *
     */
    public static int generateLessSecureRandomInt(int range) {
        // range must be positive or nextInt throws IllegalArgumentException; the result lies in
        // 0..range-1.
        return new SecureRandom().nextInt(range);
    }

    /**
     * generate random bytes
     *
     */
    public static void generateRandomBytes(byte[] randomBytes) {
        // Null or empty arrays are left untouched.
        if (EmptyChecker.isEmpty(randomBytes)) {
            return;
        }
        SecureRandom secureRandom = getDrbg();
        int bytesLen = randomBytes.length;
        byte[] randomStr = new byte[bytesLen];
        secureRandom.nextBytes(randomStr);
        System.arraycopy(randomStr, 0, randomBytes, 0, bytesLen);
        // Bytes are generated into a scratch array and copied into the caller's array, and then
        // the scratch array is zeroed so no second copy stays in memory.
        Arrays.fill(randomStr, (byte) 0);
    }

    /**
     * get secure random
     *
     */
    public static SecureRandom getDrbg() {
        // Sets the flag on EncryptUtil before every request for a generator.
        EncryptUtil.setBouncycastleFlag(true);
        return EncryptUtil.genSecureRandom();
    }

}
