package com.hihonor.hwddmp.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random utils
 */
public class RandomUtils {
    /**
     * generate specified length int string
     *
     * @param length string length
     * @return int string
     */
    public static String generateRandomIntString(int length) {
        // Returns exactly length digits, 0 to 9 each, with leading zeros possible, e.g. 4 gives
        // "0371". Zero or negative length gives "".
        StringBuilder builder = new StringBuilder();
        Random random = new SecureRandom();
        while (length-- > 0) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
