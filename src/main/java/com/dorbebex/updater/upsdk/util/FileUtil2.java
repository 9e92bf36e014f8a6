/*
 * Computes a file's SHA-256 digest and returns it as a hex string in lower or upper case.
 * computeDigest streams the file in 16 KiB chunks, bytesToHex encodes the result, and getFileHash
 * chooses the case. A missing or non-regular file, or a read error, yields null.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 文件操作的工具类。
 */
public class FileUtil2 {
    private static final String LOG_TAG = "FileUtil";

    // 读文件循环大小
    private static final int READ_FILE_LOOP_SIZE = 16384;

    /**
     * Returns null for a directory or other non-regular file, and for any read or algorithm error.
     * try-with-resources closes the stream in every case.
     */
    private static byte[] computeDigest(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest;

        // 读取文件的buffer
        byte[] buffer = new byte[READ_FILE_LOOP_SIZE];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("SHA-256");
            // read returns -1 at end of file. Only the len bytes actually read are fed to the
            // digest, so a short last chunk does not add leftover buffer data.
            while ((len = in.read(buffer, 0, READ_FILE_LOOP_SIZE)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(LOG_TAG, "getFileHash: error ", e);
            return null;
        }
        return digest.digest();
    }

    /**
     * 对文件进行256哈希摘要算法，返回摘要结果。
     *
     * @param file        文件对象
     * @param toLowerCase 返回码是否转换为小写
     * @return 文件算法的字符串摘要代码
     */
    public static String getFileHash(File file, boolean toLowerCase) {
        // A missing file returns null without logging.
        if (!file.exists()) {
            return null;
        }
        String sha256Code = null;
        try {
            // A null digest makes bytesToHex return null, and that null is returned to the caller.
            sha256Code = bytesToHex(computeDigest(file));
            if (sha256Code == null) {
                return null;
            }
            return toLowerCase ? sha256Code.toLowerCase(Locale.ENGLISH)
                    : sha256Code.toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            LogUtil2.logErrorWithThrowable(LOG_TAG, "get file code: error ", e);

            return sha256Code;
        }
    }

    /**
     * 对文件进行摘要算法，返回摘要结果。
     *
     * @param filepath 文件路径
     * @return 文件算法的字符串摘要代码
     */
    public static String getFileHashOfPath(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }

        // A null or empty path returns null without touching the file system; otherwise the result
        // is lower case.
        return getLowerCaseHash(new File(filepath));
    }

    /**
     * Produces two hex digits per byte, 64 characters for SHA-256; null or empty input returns
     * null. Integer.toHexString sign-extends negative bytes. For example, 0x0A gives "a", padded
     * to "0a"; -1 gives "ffffffff", cut to "ff"; 0x7F stays "7f".
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }

        StringBuilder hexStringBuilder = new StringBuilder(bytes.length * 2);

        int two = 2;
        int eight = 8;

        for (byte iByte : bytes) {
            String hexValue = Integer.toHexString(iByte);
            if (hexValue.length() == 1) {
                hexStringBuilder.append("0");
            } else if (hexValue.length() == eight) {
                // 负数字节返回值为8位，需截取后两位
                hexValue = hexValue.substring(hexValue.length() - two);
            }
            hexStringBuilder.append(hexValue);
        }

        return hexStringBuilder.toString();
    }

    /**
     * 对文件进行摘要算法，返回摘要结果的小写。
     *
     * @param file 文件对象
     * @return 文件算法的字符串摘要代码小写
     */
    public static String getLowerCaseHash(File file) {
        return getFileHash(file, true);
    }
}
