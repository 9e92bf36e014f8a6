/*
 * Produces each work key as 32 bytes (256 bits) drawn from a new SecureRandom instance.
 */
package com.hihonor.devicemanager.database.secretkey.security;

import java.security.SecureRandom;

public class RandomKeyGenerator implements WorkKeyGenerator {
    @Override
    public WorkKey generate() {
        byte[] randomKey = new byte[32];
        new SecureRandom().nextBytes(randomKey);
        return new WorkKey(randomKey);
    }
}
