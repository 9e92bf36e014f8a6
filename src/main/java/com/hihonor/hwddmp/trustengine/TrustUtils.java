/*
 * Static helpers for hex encoding and decoding, SHA-256 hashing, random values and decimal long
 * conversion. It also holds the app Context and the device id derived from it, both guarded by one
 * lock.
 */
package com.hihonor.hwddmp.trustengine;

import android.content.Context;
import android.util.Log;

import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

class TrustUtils {

    private static final String TAG = "TrustUtils";
    /**
     * setMyContext writes both fields under this lock. Each getter reads its field under it, and
     * both fields stay null until setMyContext runs.
     */
    private static final Object initLock = new Object();
    private static String myDeviceId;
    private static Context myContext;

    public TrustUtils() {
    }

    /**
     * Produces uppercase hex, high nibble first. Example: (byte)0xAF is -81; masking gives 175,
     * 175>>>4 = 10 gives 'A', and 175&0x0F = 15 gives 'F'. The mask keeps both indexes in 0..15
     * for negative bytes.
     */
    public static String byteArrayToHexStr(byte[] byteArray) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[byteArray.length * 2];
        for (int j = 0; j < byteArray.length; j++) {
            int v = byteArray[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Fills 8 random bytes and reads them as one big-endian long, so any long value can result,
     * including negative ones. flip resets the position to 0; without it, getLong would throw
     * BufferUnderflowException.
     */
    public static long genAuthId() {
        byte[] input = new byte[8];

        getRandBytes(input);

        ByteBuffer byteBuffer = ByteBuffer.allocate(Long.BYTES);
        byteBuffer.put(input);
        byteBuffer.flip();
        long value = byteBuffer.getLong();
        return value;
    }

    public static Context getMyContext() {
        synchronized (initLock) {
            return myContext;
        }
    }

    public static String getMyDeviceId() {
        synchronized (initLock) {
            return myDeviceId;
        }
    }

    public static void getRandBytes(byte[] result) {
        if (result == null) {
            Log.e(TAG, "hexStrToByteArray: str is null");
            return;
        }
        SecureRandom random = new SecureRandom();
        random.nextBytes(result);
    }

    /**
     * Returns 64 uppercase hex characters, or an empty string when the runtime lacks SHA-256.
     */
    public static String getSha256String(byte[] input) {
        MessageDigest messageDigest;

        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException re) {
            Log.e(TAG, "hexStrToByteArray: SHA256 fail");
            return new String();
        }

        byte[] sha256Hash = messageDigest.digest(input);
        return byteArrayToHexStr(sha256Hash);
    }

    /**
     * Returns an empty array for null, empty or odd-length input. Example: "0aFF" gives {0x0A,
     * (byte)0xFF}. A non-hex pair makes parseInt throw NumberFormatException.
     */
    public static byte[] hexStrToByteArray(String str) {
        if (str == null) {
            Log.e(TAG, "hexStrToByteArray: str is null");
            return new byte[0];
        }
        int len = str.length();
        if (len % 2 != 0 || len <= 0) {
            Log.e(TAG, "hexStrToByteArray: invalid string length");
            return new byte[0];
        }

        byte[] byteArray = new byte[len / 2];
        for (int i = 0; i < len / 2; i++) {
            byteArray[i] = (byte) Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16);
        }

        return byteArray;
    }

    /**
     * Maps each hex pair to one char with code 0..255; for example, "4142" becomes "AB". Null,
     * empty or odd-length input returns an empty string.
     */
    public static String hexStrToStr(String hexStr) {
        if (hexStr == null) {
            Log.e(TAG, "hexStrToByteArray: str is null");
            return "";
        }
        int len = hexStr.length();
        if (len % 2 != 0 || len <= 0) {
            Log.e(TAG, "hexStrToByteArray: invalid string length");
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i += 2) {
            // 第2步：取两个字符,对应于1个字节
            String s = hexStr.substring(i, i + 2);
            // 第3步：将字符串转化为byte类型
            int n = Integer.parseInt(s, 16);
            // 第4步：将其作为字符编码并保存到builder中
            sb.append((char) n);
        }
        return sb.toString();
    }

    public static String longToString(long num) {
        return String.valueOf(num);
    }

    /**
     * Stores the context and derives the device id from it in one locked step.
     */
    public static void setMyContext(Context context) {
        synchronized (initLock) {
            myContext = context;
            myDeviceId = DeviceInfoUtils.getDeviceID(context);
        }
    }

    /**
     * Parses decimal text. Null returns 0, the same result as the input "0", and malformed text
     * throws NumberFormatException.
     */
    public static long stringToLong(String str) {
        if (str == null) {
            Log.e(TAG, "hexStrToByteArray: str is null");
            return 0L;
        }
        return Long.parseLong(str);
    }
}
