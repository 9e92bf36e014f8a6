package com.hihonor.devicemanager.database.secretkey.security;

/**
 * Source of fresh work keys. It can be injected through the SecretKeyManagement constructor.
 */
public interface WorkKeyGenerator {
    /**
     * generate work key
     *
     * @return WorkKey
     */
    WorkKey generate();
}
