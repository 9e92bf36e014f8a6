/*
 * Holds process-wide login handshake values in static fields: client and server proofs, a final
 * nonce, server key bytes, a first-login mode and flags for current login, local login and Scarm
 * support. Each getter returns the stored value, and each setter replaces it without checks. Only
 * the server key is copied both on the way in and on the way out, so callers cannot alter it after
 * setting it or through an array they received.
 */
package com.hihonor.comp.common.lib.proxy;

/**
 * mbb登录参数类
 */
public class MbbLoginParameters {
    // ClientProof
    private static String sClientProof = "";

    // finalNonce
    private static String sFinalNonce = "";

    private static boolean sIsCurrentLogin = false;

    // false表示非本地登录，true表示本地上登录。
    private static boolean sIsLocalLogging = false;

    // 设备登录模式，初始为-1
    private static int sFirstLoginStatus = -1;

    // 设备是否支持SCRAM登录
    private static boolean sIsSupportScarm = false;

    // key
    private static byte[] sServerKeyByte;

    // ServerProof
    private static String sServerProof = "";

    private MbbLoginParameters() {
    }

    /**
     * @return 用户加密的client proof
     */
    public static String getClientProof() {
        return sClientProof;
    }

    /**
     * @return 返回 true或 false
     */
    public static boolean getCurrentIsLogin() {
        return sIsCurrentLogin;
    }

    /**
     * @return 返回加密的final nonce
     */
    public static String getFinalNonce() {
        return sFinalNonce;
    }

    /**
     * 返回sFirstLoginStatus
     *
     * @return 返回设备登录模式
     */
    public static int getFirstLoginStatus() {
        // Stays -1 until setFirstLoginStatus is called.
        return sFirstLoginStatus;
    }

    /**
     * @return 返回服务器key
     */
    public static byte[] getServerKeyByte() {
        // Returns a copy so callers cannot change the stored key; when the key is unset or was set
        // to null, the result is a length-0 array, never null.
        if (sServerKeyByte != null) {
            return sServerKeyByte.clone();
        }

        // 返回防空
        return new byte[0];
    }

    /**
     * @return 服务器的server proof
     */
    public static String getServerProof() {
        return sServerProof;
    }

    /**
     * @return 是否是SCRAM登录
     */
    public static boolean isSupportScarm() {
        return sIsSupportScarm;
    }

    /**
     * @return 是否本地登录
     */
    public static boolean isLocalLogining() {
        return sIsLocalLogging;
    }

    /**
     * 设置一个加密的proof
     *
     * @param clientProof 需要设置的clientProof
     */
    public static void setClientProof(String clientProof) {
        // Accepts null and replaces the initial empty string, after which getClientProof returns
        // null.
        sClientProof = clientProof;
    }

    /**
     * 设置获取当前是否时时登录的值
     *
     * @param currentLogin 设置获取当前是否时时登录的值
     */
    public static void setCurrentIsLogin(boolean currentLogin) {
        sIsCurrentLogin = currentLogin;
    }

    /**
     * 设置加密的final nonce
     *
     * @param sFinalNonce 需要被设置的sFinalNonce
     */
    public static void setFinalNonce(String sFinalNonce) {
        // The parameter shadows the static field, so the class-qualified name is what actually
        // writes the field.
        MbbLoginParameters.sFinalNonce = sFinalNonce;
    }

    /**
     * 设置sFirstLoginStatus获取到的设备支持登录模式
     *
     * @param firstLoginStatus 获取到的设备支持登录模式
     */
    public static void setFirstLoginStatus(int firstLoginStatus) {
        sFirstLoginStatus = firstLoginStatus;
    }

    /**
     * 设置本地登录
     *
     * @param isLocalLogining 本地登录
     */
    public static void setIsLocalLogining(boolean isLocalLogining) {
        sIsLocalLogging = isLocalLogining;
    }

    /**
     * 设置sServerKeyByte
     *
     * @param serverKeyByte 设置sServerKeyByte
     */
    public static void setServerKeyByte(byte[] serverKeyByte) {
        // Copies first so later changes to the caller's array do not reach the stored key; passing
        // null clears it.
        byte[] baUserKey = null;
        if (serverKeyByte != null) {
            baUserKey = serverKeyByte.clone();
        }
        MbbLoginParameters.sServerKeyByte = baUserKey;
    }

    /**
     * 设置serverProof
     *
     * @param sServerProof 设置sServerProof
     */
    public static void setServerProof(String sServerProof) {
        // The parameter shadows the static field, so the class-qualified name is needed to write
        // it.
        MbbLoginParameters.sServerProof = sServerProof;
    }

    /**
     * 设置设备是否支持SCRAM登录
     *
     * @param bScarm 上层是否支持SCRAM登录
     */
    public static void setSupportScarm(boolean bScarm) {
        MbbLoginParameters.sIsSupportScarm = bScarm;
    }
}
