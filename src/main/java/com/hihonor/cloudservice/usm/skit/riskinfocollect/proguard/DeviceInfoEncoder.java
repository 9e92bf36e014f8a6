/*
 * Derives a per-app 32-byte key by hashing the package name with SHA-256, makes lower-case MD5 hex
 * digests, and encrypts device-info records with HmacUtil's AES-GCM under that key. Failures in
 * the digest methods are logged and returned as null or "" instead of thrown.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 设备信息编码：摘要与加密
 */
public final class DeviceInfoEncoder {
    /**
     * 本应用的AES密钥：包名的SHA-256，32字节
     *
     * @param context 上下文
     * @return 32字节密钥，失败返回null
     */
    public static byte[] getSha256Key(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // The key depends only on the package name, so FdidReporter derives the same bytes
            // when it later decrypts what it stored.
            return MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("gsk error : "), "ric");
        }
        return null;
    }

    /**
     * MD5摘要的十六进制串
     *
     * @param str 输入
     * @return 小写十六进制串，失败返回""
     */
    public static String md5Hex(String str) {
        try {
            // A null str throws inside the try, so it ends as "" rather than an exception.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            return HexUtil.toHexString(digest);
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("md5 error : "), "ric");
        }
        return "";
    }

    /**
     * 加密设备信息记录
     *
     * @param context 上下文
     * @param record  "|"分隔的记录
     * @return Base64(iv):Base64(密文)，记录为空或失败返回null
     */
    public static String encryptDeviceInfo(Context context, String record) {
        if (TextUtils.isEmpty(record)) {
            return null;
        }
        // A null context gives a null key, which is passed to HmacUtil as it is.
        return HmacUtil.encryptAesGcm(record, getSha256Key(context));
    }
}
