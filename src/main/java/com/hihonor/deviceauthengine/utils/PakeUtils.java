/*
 * Performs the arithmetic of a password-authenticated key exchange in two modes, chosen by the
 * modulus. A zero modulus hands each step to the supplied KeyManager (EC-SPEKE), while a nonzero
 * one uses modular exponentiation on unsigned big integers (DL-SPEKE). getMod supplies the
 * modulus, computeSharedBase derives the base from a pake code, and the other two methods raise a
 * public value to a private exponent. Invalid input is logged and answered with an empty array
 * rather than an exception.
 */
package com.hihonor.deviceauthengine.utils;

import com.hihonor.deviceauthengine.interfaces.KeyManager;

import java.math.BigInteger;

/**
 * Tool class of pake algorithm, some computing interface
 *
 */
public class PakeUtils {
    private static final int RADIX = 16;
    private static final String TAG = "HnDeviceAuth PAKE";
    private static final String INVALID_PARAMS = "invalid params";
    private static final int MOD_BASE = 2;
    /**
     * Upper bound in bytes for paramLen in the DL path, and also the threshold that getMod
     * compares twice the algorithm number against.
     */
    private static final int MOD_POW_MAX = 768;
    /**
     * 3072bit
     */
    private static final String MOD_POW_384 = "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E08"
            + "8A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD"
            + "3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E"
            + "7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899F"
            + "A5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF05"
            + "98DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C"
            + "62F356208552BB9ED529077096966D670C354E4ABC9804F174"
            + "6C08CA18217C32905E462E36CE3BE39E772C180E86039B2783"
            + "A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497C"
            + "EA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04"
            + "507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D06"
            + "0C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A2561"
            + "9DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64"
            + "521F2B18177B200CBBE117577A615D6C770988C0BAD946E208"
            + "E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFF"
            + "FFFFFFFFFFFF";
    /**
     * 2048bit
     */
    private static final String MOD_POW_256 = "FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E08"
            + "8A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD"
            + "3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E"
            + "7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899F"
            + "A5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF05"
            + "98DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C"
            + "62F356208552BB9ED529077096966D670C354E4ABC9804F174"
            + "6C08CA18217C32905E462E36CE3BE39E772C180E86039B2783"
            + "A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497C"
            + "EA956AE515D2261898FA051015728E5A8AACAA68FFFFFFFFFF"
            + "FFFFFF";

    /**
     * Private so the static helpers are never instantiated.
     */
    private PakeUtils() {
    }

    /**
     * Compute the public parameter according to the peer public parameter,
     * its own private parameter, and the mod method.
     *
     * @param pubParam own public parameter
     * @param priParam own private parameter
     * @param mod mod
     * @param paramLen length of the public parameter
     */
    public static byte[] computePublicParameter(byte[] pubParam, byte[] priParam, BigInteger mod, int paramLen,
            KeyManager ecMod) {
        // A null modulus or key manager yields an empty array, so callers must check the length.
        if (null == mod || null == ecMod) {
            LogUtils.error(TAG, INVALID_PARAMS);
            return new byte[0];
        }
        // getMod returns zero for algorithm 0, which selects the elliptic-curve branch here; the
        // key manager computes the result and no length check or padding is applied.
        if (0 == mod.intValue()) {
            LogUtils.debug(TAG, "start EC-SPEKE computePublicParameter");
            byte[] pkData = ecMod.computeSharedSecret(priParam, pubParam);
            LogUtils.debug(TAG, "end computePublicParameter");
            return pkData;
        }

        LogUtils.debug(TAG, "start DL-SPEKE computePublicParameter");
        // Byte arrays pass through hex so they are read as unsigned big-endian numbers; the result
        // is pubParam raised to priParam modulo mod.
        BigInteger paramOne = new BigInteger(CommonUtils.toHexString(pubParam), RADIX);
        BigInteger paramTwo = new BigInteger(CommonUtils.toHexString(priParam), RADIX);
        BigInteger paramThree = paramOne.modPow(paramTwo, mod);
        byte[] result;

        if (paramLen > MOD_POW_MAX || paramLen < 0) {
            LogUtils.error(TAG, INVALID_PARAMS);
            return new byte[0];
        }
        result = new byte[paramLen];
        // toByteArray gives minimal two's complement, so its length can differ from paramLen: a
        // leading zero sign byte appears when the top bit is set, and leading zero bytes of the
        // value are dropped.
        byte[] resultBytes = paramThree.toByteArray();
        int resultLen = resultBytes.length;

        // Normalizes to exactly paramLen bytes; with paramLen 384, a 385-byte array is copied from
        // offset 1, dropping its first byte, and a 382-byte array gets 2 zero bytes prepended.
        int paramOffSet = resultLen - paramLen;
        if (0 == paramOffSet) {
            // Equal lengths return the encoding directly, leaving the preallocated result unused.
            return resultBytes;
        } else if (paramOffSet > 0) {
            CommonUtils.copyByteArray(resultBytes, paramOffSet, result, 0, paramLen);
        } else {
            byte[] zeroBytes = new byte[paramLen - resultLen];
            result = CommonUtils.concatenateAll(zeroBytes, resultBytes);
        }
        LogUtils.debug(TAG, "end computePublicParameter");
        return result;
    }

    /**
     * Compute the shared base from the pake code
     *
     * @param pakeCode byte[] pake code
     * @param mod BigInteger mod
     * @param ecMod key manager
     * @return byte[]
     */
    public static byte[] computeSharedBase(byte[] pakeCode, BigInteger mod, KeyManager ecMod) {
        if (null == mod || null == ecMod) {
            LogUtils.error(TAG, INVALID_PARAMS);
            return new byte[0];
        }

        byte[] sharePk;
        // Same zero-modulus dispatch as the other methods; the EC branch maps the pake code to a
        // curve point via hash2Point.
        if (0 == mod.intValue()) {
            LogUtils.debug(TAG, "start EC-SPEKE computeSharedBase");
            sharePk = ecMod.hash2Point(pakeCode);
            LogUtils.debug(TAG, "end computeSharedBase");
            return sharePk;
        } else {
            LogUtils.debug(TAG, "start DL-SPEKE computeSharedBase");
            // The shared base is the pake code squared modulo mod; unlike the other DL
            // computations the output is not trimmed or padded, so it may carry a sign byte or be
            // shorter than the modulus.
            BigInteger paramOne = new BigInteger(CommonUtils.toHexString(pakeCode), RADIX);
            BigInteger paramTwo = new BigInteger("2", RADIX);
            BigInteger paramThree = paramOne.modPow(paramTwo, mod);
            sharePk = paramThree.toByteArray();
            LogUtils.debug(TAG, "end computeSharedBase");
            return sharePk;
        }
    }

    /**
     * Compute the shared key according to the peer public parameter,
     * its own private parameter, and the mod method.
     *
     * @param priParam own private parameter
     * @param pubParam peer public parameter
     * @param mod mod
     * @param paramLen length of the public parameter
     */
    public static byte[] computeSharedkey(byte[] priParam, byte[] pubParam, BigInteger mod, int paramLen,
            KeyManager ecMod) {
        // Mirrors computePublicParameter with the private parameter first; the EC branch passes
        // both to computeSharedSecret in the same private-then-public order.
        if (null == mod || null == ecMod) {
            LogUtils.error(TAG, INVALID_PARAMS);
            return new byte[0];
        }
        if (0 == mod.intValue()) {
            LogUtils.debug(TAG, "start EC-SPEKE computeSharedkey");
            byte[] sharedKey = ecMod.computeSharedSecret(priParam, pubParam);
            LogUtils.debug(TAG, "end computeSharedkey");
            return sharedKey;
        }
        LogUtils.debug(TAG, "start DL-SPEKE computeSharedkey");
        BigInteger paramOne = new BigInteger(CommonUtils.toHexString(pubParam), RADIX);
        BigInteger paramTwo = new BigInteger(CommonUtils.toHexString(priParam), RADIX);
        BigInteger paramThree = paramOne.modPow(paramTwo, mod);
        byte[] sharedKey = paramThree.toByteArray();
        byte[] sharedKeyReyurn;
        int len = sharedKey.length;

        if (paramLen > MOD_POW_MAX || paramLen < 0) {
            LogUtils.error(TAG, INVALID_PARAMS);
            return new byte[0];
        }
        sharedKeyReyurn = new byte[paramLen];
        // Same 0 to 768 bound and normalization as computePublicParameter: equal length returns as
        // is, longer keeps the trailing paramLen bytes, shorter is left-padded with zeros.
        if (len == paramLen) {
            return sharedKey;
        } else if (len > paramLen) {
            CommonUtils.copyByteArray(sharedKey, len - paramLen, sharedKeyReyurn, 0, paramLen);
        } else {
            byte[] zeroBytes = new byte[paramLen - len];
            sharedKeyReyurn = CommonUtils.concatenateAll(zeroBytes, sharedKey);
        }
        LogUtils.debug(TAG, "end computeSharedkey");
        return sharedKeyReyurn;
    }

    /**
     * Get mod by alg
     *
     * @param alg int alg
     * @return BigInteger
     */
    public static BigInteger getMod(int alg) {
        BigInteger mod;
        // Algorithm 0 maps to a zero modulus, which the compute methods treat as the EC mode.
        if (0 == alg) {
            mod = new BigInteger("0", RADIX);
        } else if (alg * 2 < MOD_POW_MAX) {
            mod = new BigInteger(MOD_POW_256, RADIX);
        } else {
            mod = new BigInteger(MOD_POW_384, RADIX);
        }
        return mod;
    }
}
