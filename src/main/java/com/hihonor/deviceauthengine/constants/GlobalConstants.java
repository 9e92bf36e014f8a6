/*
 * Shared string key names, kept in one place so that the code writing a keyed field and the code
 * reading it can use one spelling.
 */
package com.hihonor.deviceauthengine.constants;

/**
 * GlobalConstants define all the keys which is used all the device auth class
 */
public class GlobalConstants {
    /**
     * These fields are public static but not final, so an assignment at runtime changes the key
     * for every later read of that field.
     */
    public static String KEY_ERR_CODE = "errorCode";
    public static String KEY_MESSAGE = "message";
    public static String KEY_EX_AUTH_INFO = "exAuthInfo";
    public static String KEY_RMV_AUTH_INFO = "rmvAuthInfo";
    public static String KEY_VERSION = "version";
    public static String KEY_PEER_AUTH_ID = "peerAuthId";
    public static String KEY_MIN_VERSION = "minVersion";
    public static String KEY_CURRENT_VERSION = "currentVersion";
    public static String KEY_PAY_LOAD = "payload";
    public static String KEY_INFO_SIGN = "infoSig";
    public static String KEY_INFO = "info";
    /**
     * The constant name and its value differ: KEY_INFO_SIZE holds "keyInfoSize", so refer to the
     * constant rather than rebuilding the string from its name.
     */
    public static String KEY_INFO_SIZE = "keyInfoSize";
    /**
     * KEY_AUTH_ID, KEY_SERVICE_TYPE and KEY_KEY_LENGTH hold the same strings as the matching
     * KeyManagerConstants bundle keys, so in one shared map they name the same entry.
     */
    public static String KEY_AUTH_ID = "authId";
    public static String KEY_AUTH_PK = "authPk";
    public static String KEY_SUPPORT_256MOD = "support256mod";
    public static String KEY_KCF_DATA = "kcfData";
    public static String KEY_OPERATION_CODE = "operationCode";
    public static String KEY_SERVICE_TYPE = "serviceType";
    public static String KEY_CHALLENGE = "challenge";
    public static String KEY_AUTH_FORM = "authForm";
    public static String KEY_ADD_KEY = "addKey";
    public static String KEY_ADD_TYPE = "addType";
    public static String KEY_ADD_ID = "addId";
    public static String KEY_AUTH_RETURN = "authReturn";
    public static String KEY_AUTH_DATA = "authData";
    public static String KEY_RMV_RETURN = "rmvReturn";
    public static String KEY_RMV_TYPE = "rmvType";
    public static String KEY_RMV_ID = "rmvId";
    public static String KEY_PKG_NAME = "pkgName";
    public static String KEY_PERMISSION = "permission";
    public static String KEY_SESSION_ID = "sessionId";
    public static String KEY_KEY_LENGTH = "keyLength";
    public static String KEY_NONCE = "nonce";
    public static String KEY_SALT = "salt";
    public static String KEY_PACKAGE = "package";
    public static String KEY_EPK = "epk";
}
