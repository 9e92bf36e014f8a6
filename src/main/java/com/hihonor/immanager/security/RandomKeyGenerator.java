/*
 * Fills a 32-byte work key from SecureRandom and redraws any zero byte, so each byte is in 1..255
 * and WorkKey.valid always returns true for the result.
 */
package com.hihonor.immanager.security;

import java.security.SecureRandom;
import java.util.Random;

public class RandomKeyGenerator implements WorkKeyGenerator {
    private static final int LENGTH = 32;

    @Override
    public WorkKey generate() {
        byte[] bytes = new byte[LENGTH];
        Random random = new SecureRandom();
        for (int i = 0; i < LENGTH; i++) {
            while (true) {
                byte data = (byte) random.nextInt(256);
                if (data == 0) {
                    continue;
                }
                bytes[i] = data;
                break;
            }
        }
        return new WorkKey(bytes);
    }
}
