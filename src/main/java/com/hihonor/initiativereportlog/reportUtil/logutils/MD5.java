/*
 * Turns bytes into lowercase hex and computes a file's keyed HMAC-SHA256 digest, which
 * LogFileHandler attaches to each upload slice as its hash.
 */
package com.hihonor.initiativereportlog.reportUtil.logutils;

import com.hihonor.initiativereportlog.reportUtil.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MD5 {

    private static final String TAG = "MessageDigest";
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 字节数组转十六进制字符串
     *
     * @param bin 字节数组
     * @return String
     */
    public static String bytesToHex(byte[] bin) {
        if (bin == null) return null;

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bin.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte yields exactly two characters: 0x0a gives 266, "10a", then "0a"; byte -1 masks
            // to 255, giving "1ff", then "ff".
            buf.append(Integer.toHexString((bin[i] & 0x00ff) + 0x100).substring(1));
        }
        return buf.toString();
    }

    /**
     * Streams the file through the MAC in 2048-byte blocks and returns 64 hex characters for the
     * 32-byte result; a missing file or any caught exception gives null, and the stream is closed
     * in every case.
     */
    public static String fileHmacSha256(File file) {
        FileInputStream fis = null;
        if (file != null && file.exists()) {
            try {
                fis = new FileInputStream(file);
                byte[] byteArray = new byte[2048];
                int bytesCount = 0;

                // 获取key并使用key初始化Mac
                byte[] key_in = KeyDec.getKey("init_key").getBytes(Charset.forName("UTF-8"));
                // The key is the UTF-8 bytes of the string KeyDec returns; a key the MAC rejects
                // is logged as a warning and leads to null.
                SecretKeySpec secretKeySpec = new SecretKeySpec(key_in, "HmacSHA256");
                Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
                mac.init(secretKeySpec);

                while ((bytesCount = fis.read(byteArray)) != -1) {
                    mac.update(byteArray, 0, bytesCount);
                }

                return bytesToHex(mac.doFinal());
            } catch (NoSuchAlgorithmException e) {
                LogUtil.error(TAG, e.getMessage());
            } catch (FileNotFoundException e) {
                LogUtil.error(TAG, e.getMessage());
            } catch (IOException e) {
                LogUtil.error(TAG, e.getMessage());
            } catch (InvalidKeyException e) {
                LogUtil.warn(TAG, e.getMessage());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        LogUtil.error(TAG, e.getMessage());
                    }
                }
            }

        } else {
            LogUtil.error(TAG, "file not exist");
        }
        return null;
    }

}
