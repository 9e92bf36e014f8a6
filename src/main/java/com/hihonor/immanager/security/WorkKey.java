/*
 * Holds work key bytes in a private copy: input and output are cloned, null becomes an empty
 * array, and valid requires at least one non-zero byte.
 */
package com.hihonor.immanager.security;

import java.util.Arrays;

public class WorkKey {
    private byte[] key;

    public WorkKey(byte[] input) {
        key = input == null ? new byte[0] : input.clone();
    }

    /**
     * Zeroes this copy in place, after which valid returns false.
     */
    public void clear() {
        Arrays.fill(key, (byte) 0);
    }

    public byte[] getEncoded() {
        return key.clone();
    }

    public boolean valid() {
        for (byte k : key) {
            if (k != (byte) 0) {
                return true;
            }
        }
        return false;
    }
}
