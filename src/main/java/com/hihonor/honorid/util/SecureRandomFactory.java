/*
 * Supplies a SecureRandom, preferring the platform's strong instance and falling back to a default
 * one when that is unavailable.
 */
package com.hihonor.honorid.util;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.KeyGenerator;

import cloudservice.ipc.sdk.core.log.HnLogger2;

/**
 * 作 用：创建随机不可预测的安全随机数
 *
 */
public final class SecureRandomFactory {
    /**
     * newStrongSecureRandom
     *
     * @return SecureRandom
     */
    public static SecureRandom newStrongSecureRandom() {
        SecureRandom rand;
        try {
            rand = SecureRandom.getInstanceStrong();
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");// 获取AES算法的密钥生成器
            keyGen.init(256, rand);
        } catch (NoSuchAlgorithmException e) {
            HnLogger2.error("SecureRandomFactory", "getInstanceStrong NoSuchAlgorithmException", true);
            rand = new SecureRandom();
        }
        return rand;
    }
}
