package com.hihonor.deviceauthengine.utils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

public final class CommonUtils {
    private static final char[] HEX_ARRAY = "0123456789abcdef".toCharArray();

    private static final String TAG = "HiChainDeviceAuthUtils";

    private static final int DATA_NOT_EXIST = -1;

    private static final int SENSITIVE_DATA_LEN = 8;

    private CommonUtils() {

    }

    /**
     * byte array to int
     *
     * @param bytes Raw data
     * @return int val
     */
    public static int bytesToInt(byte[] bytes) {
        // Null or empty input returns -1 (DATA_NOT_EXIST). Note that {ff, ff, ff, ff} also decodes
        // to -1.
        if (bytes == null || bytes.length == 0) {
            return DATA_NOT_EXIST;
        }
        // Shorter input is left-padded with zeros and read big-endian, so {01, 02} becomes {00,
        // 00, 01, 02} = 258. Only the first four bytes of longer input are read.
        if (bytes.length < 4) {
            byte[] bytes2 = new byte[4 - bytes.length];
            bytes = concatenateAll(bytes2, bytes);
        }

        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8)
                | (bytes[3] & 0xFF);
    }

    /**
     * byte array to string with UTF_8.
     *
     * @param bytes raw data
     * @return string tracasformed by byte data
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /**
     * byte array to string with 8859.
     *
     * @param bytes raw data
     * @return string tracasformed by byte data
     */
    public static String bytesToString8859(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            // ISO-8859-1 maps every byte to one char, so any byte array round-trips through
            // stringToBytes8859.
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * Binds the input data to the specified data.
     *
     * @param byte1 First byte
     * @param byte2 2 or more bytes
     * @return byte array tracasformed by byte data
     */
    public static byte[] concatenateAll(byte[] byte1, @NonNull byte[]... byte2) {
        byte[] res;
        int resLen;
        int startPosition;
        // Null parts, whether first or later, are skipped, and the result is always a new array.
        // For example, ({01}, null, {02, 03}) gives {01, 02, 03}.
        if (byte1 == null) {
            res = new byte[0];
        } else {
            res = byte1.clone(); // does't alter the orgin data
        }
        resLen = res.length;
        for (byte[] elmTmp : byte2) {
            if (elmTmp == null) {
                continue;
            }
            resLen += elmTmp.length;
        }
        // Later parts are written after the copy of byte1, in argument order.
        startPosition = res.length;
        res = Arrays.copyOf(res, resLen);
        for (byte[] elmTmp : byte2) {
            if (elmTmp == null) {
                continue;
            }
            System.arraycopy(elmTmp, 0, res, startPosition, elmTmp.length);
            startPosition += elmTmp.length;
        }
        return res;
    }

    /**
     * copy byte array.
     *
     * @param srcArray Source data arrays
     * @param srcPos   Source data start position
     * @param desArray Destination data start position
     * @param desPos   Destination data start position
     * @param length   Length string cope
     * @return Indicates whether the copy is successful.
     */
    public static boolean copyByteArray(byte[] srcArray, int srcPos, byte[] desArray, int desPos, int length) {
        // A size mismatch is reported as false instead of an exception. sensitiveDataWithMask
        // ignores the result because it sizes its own buffers.
        if (srcArray == null || desArray == null || (srcArray.length - srcPos < length)
                || (desArray.length - desPos < length)) {
            return false;
        }
        System.arraycopy(srcArray, srcPos, desArray, desPos, length);
        return true;
    }

    /**
     * get the random data of the specified length.
     *
     * @param len specified length!
     * @return byte array.
     */
    public static byte[] getRandomBytes(int len) {
        // Non-positive lengths return an empty array, so callers needing an IV or salt must pass a
        // positive size.
        if (len <= 0) {
            return new byte[0];
        }
        SecureRandom ranData = new SecureRandom();
        byte[] valRand = new byte[len];
        ranData.nextBytes(valRand);
        return valRand;
    }

    /**
     * int ralue to byte array
     *
     * @param value int value
     * @return byte array
     */
    public static byte[] intToBytes(int value) {
        // Big-endian, the inverse of bytesToInt: 258 gives {00, 00, 01, 02}.
        byte[] res = new byte[4];
        res[0] = (byte) ((value >> 24) & 0xFF);
        res[1] = (byte) ((value >> 16) & 0xFF);
        res[2] = (byte) ((value >> 8) & 0xFF);
        res[3] = (byte) (value & 0xFF);
        return res;
    }

    /**
     * convert byte array to string
     *
     * @param srcData bytes
     * @return String value
     */
    public static String sensitiveDataWithMask(byte[] srcData) {
        // Produces the hex of the first four and last four bytes around "****", always 20 chars.
        // Input of 8 or more bytes shows its own ends; 10 bytes show bytes 0-3 and 6-9.
        String ret = "";
        if (srcData == null || srcData.length == 0) {
            return ret;
        }
        // before mask
        int srcDataLen = srcData.length;
        byte[] tmp1 = new byte[4];
        byte[] tmp2 = new byte[4];
        if (srcDataLen >= SENSITIVE_DATA_LEN) {
            copyByteArray(srcData, 0, tmp1, 0, tmp1.length);
            copyByteArray(srcData, srcDataLen - tmp2.length, tmp2, 0, tmp2.length);
        } else { // srcDataLen < SENSITIVE_DATA_LEN
            // Shorter input is padded to 8 bytes with the XOR of all its bytes. For example, {01,
            // 02} gives 01 02 03 03 03 03 03 03 and "01020303****03030303".
            byte[] tmp = new byte[SENSITIVE_DATA_LEN];
            byte xor = 0;
            int i = 0;
            copyByteArray(srcData, 0, tmp, 0, srcDataLen);
            for (i = 0; i < srcData.length; i++) {
                xor ^= srcData[i];
            }
            // leave xor Value
            for (i = srcDataLen; i < SENSITIVE_DATA_LEN; i++) {
                tmp[i] = xor;
            }
            copyByteArray(tmp, 0, tmp1, 0, tmp1.length);
            copyByteArray(tmp, tmp.length - tmp2.length, tmp2, 0, tmp2.length);
        }

        // after mask
        ret += toHexString(tmp1);
        ret += "****";
        ret += toHexString(tmp2);

        return ret;
    }

    /**
     * string to byte array
     *
     * @param str org  string.
     * @return byte array
     */
    public static byte[] stringToBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * string to byte array with 8859
     *
     * @param str org  string.
     * @return byte array
     */
    public static byte[] stringToBytes8859(String str) {
        if (str == null) {
            return new byte[0];
        }
        // Chars above U+00FF cannot be encoded in ISO-8859-1 and become '?'.
        return str.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * string data to byte array
     *
     * @param str org  string.
     * @return byte array
     */
    public static byte[] toBytesFromHex(String str) {
        if (str == null) {
            return new byte[0];
        }
        byte[] result;
        String strTmp = str;
        int strLen = strTmp.length();
        if (strLen == 0) {
            return new byte[0];
        }
        // Odd length is left-padded with '0', so "abc" becomes "0abc", which gives {0a, bc}.
        if (strLen % 2 != 0) {
            strTmp = "0" + strTmp;
            strLen++;
        }
        result = new byte[strLen / 2];
        for (int i = 0; i < strLen; i = i + 2) {
            // Character.digit accepts upper and lower case. Any non-hex char makes the whole
            // result empty.
            int high = Character.digit(strTmp.charAt(i), 16);
            int low = Character.digit(strTmp.charAt(i + 1), 16);
            if (high == -1 || low == -1) {
                LogUtils.error(TAG, "toBytesFromHex: Invalid input string");
                return new byte[0];
            }
            result[i / 2] = (byte) ((high << 4) + low);
        }
        return result;
    }

    /**
     * byte array to string
     *
     * @param str bytes
     * @return String value
     */
    public static String toHexString(byte[] str) {
        if (str == null) {
            return null;
        }
        if (str.length == 0) {
            return "";
        }
        // Two lowercase hex chars are written per byte, so {0f, a0} gives "0fa0".
        char[] hexChars = new char[str.length + str.length];
        for (int i = 0; i < str.length; i++) {
            int val = str[i] & 0xFF;
            hexChars[i * 2] = HEX_ARRAY[val >>> 4];
            hexChars[i * 2 + 1] = HEX_ARRAY[val & 0xF];
        }
        return new String(hexChars);
    }
}
