/*
 * Holds key bytes in a private array and copies them both on construction and in getEncoded, so no
 * outside array shares them; after clear zeroes the array, valid reports false.
 */
package com.hihonor.devicemanager.database.secretkey.security;

import java.util.Arrays;

public class WorkKey {
    private byte[] key;

    public WorkKey(byte[] key) {
        this.key = key == null ? new byte[0] : key.clone();
    }

    public void clear() {
        Arrays.fill(this.key, (byte) 0);
    }

    public byte[] getEncoded() {
        return this.key.clone();
    }

    public boolean valid() {
        for (byte b : key) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }
}
