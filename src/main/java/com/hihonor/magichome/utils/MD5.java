/*
 * Computes a keyed HMAC-SHA256 over a file's bytes and returns it as lowercase hex, or null on any
 * failure. The key text comes from the service registered as "feedback_network_service", taken as
 * UTF-8 bytes. The file is streamed through the Mac in 2048-byte chunks. toHex turns the digest
 * bytes into two hex characters each.
 */
package com.hihonor.magichome.utils;

import com.hihonor.magichome.help_feedback_api.service.FeedbackNetWorkService;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5
 *
 */
public class MD5 {
    /**
     * tag
     */
    private static final String TAG = "MessageDigest";

    /**
     * hex
     */
    public static final char[] HEX_DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * 将字节数组转换为16进制字符串
     *
     * @param input 原始字节数组
     * @return 16进制字符串
     */
    public static String toHex(byte[] input) {
        // A null array yields null, not an empty string. An empty array yields "".
        if (input == null) {
            return null;
        }
        StringBuffer output = new StringBuffer();
        for (int i = 0; i < input.length; i++) {
            // Adding 0x100 forces a three-digit hex string so that substring(1) leaves exactly two
            // zero-padded digits. For example, byte 0x0A gives 10+256=266, which is "10a", which
            // becomes "0a". Byte -1 gives 255+256=511, which is "1ff", which becomes "ff".
            output.append(Integer.toHexString((input[i] & 0XFF) + 0X100).substring(1));
        }
        return output.toString();
    }


    /**
     * 计算文件Hmac
     *
     * @param file 数据文件
     * @return HmacSHA256换算后的16进制字符串
     */
    public static String computeFileHmac(File file) {
        // A null or missing file is logged and returns null before any stream is opened.
        if (file == null || !file.exists()) {
            LogUtil.logError(TAG, "file not exist");
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int len;
            FeedbackNetWorkService networkInterface = (FeedbackNetWorkService) ServiceImplManager.inst().getService("feedback_network_service");
            // getKey is called only when the service lookup returned non-null.
            String hmacKey = networkInterface == null ? "" : networkInterface.getKey("init_key");
            byte[] keyByte = hmacKey.getBytes(Charset.forName("UTF-8"));
            SecretKeySpec key = new SecretKeySpec(keyByte, "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            // read returns -1 at end of file. Only the first len bytes are fed to the Mac, because
            // the last read can fill the buffer only partly.
            while ((len = in.read(buffer)) != -1) {
                mac.update(buffer, 0, len);
            }
            // The SHA-256 based digest is 32 bytes, so the result is 64 hex characters.
            return toHex(mac.doFinal());
        } catch (NoSuchAlgorithmException ex) {
            LogUtil.logError(TAG, ex.getMessage());
            return null;
        } catch (FileNotFoundException ex) {
            LogUtil.logError(TAG, ex.getMessage());
            return null;
        } catch (IOException ex) {
            LogUtil.logError(TAG, ex.getMessage());
            return null;
        } catch (InvalidKeyException ex) {
            // Each checked failure is logged and returns null. A key rejected by init is logged at
            // warn level, the others at error.
            LogUtil.logWarn(TAG, ex.getMessage());
            return null;
        } finally {
            // The stream is closed on every path, including the early returns. A close failure is
            // only logged and does not change the returned value.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    LogUtil.logError(TAG, ex.getMessage());
                }
            }
        }
    }

}
