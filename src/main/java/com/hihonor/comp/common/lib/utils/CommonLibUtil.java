/*
 * Static helpers for masking personal data before it is logged (phone-like numbers, emails, IPv4
 * and MAC addresses, URLs), for hex, Base64 and SHA-256 encoding, for mapping the device locale to
 * a privacy-statement language code, for package and resource lookups, and for building AES key
 * material. getAesKey picks its decode path from two preferences: the keystore path when
 * "ske.key.store" is set, otherwise the getWhiteBoxDecodeBytes path, whose result updateAesKey
 * re-encrypts into "ske.key.store" before clearing "ske". The decoded 32 bytes are mixed with the
 * phone number and device ID in calculationAesKey and hashed with conductShaOperation.
 * Intermediate byte arrays are zero-filled once they are no longer needed. The masking entry
 * points funnel into fuzzy, which picks how many leading and trailing characters stay visible.
 */
package com.hihonor.comp.common.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.manager.PermissionManager;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The class holds no mutable fields of its own; the only state it reads and writes is the two
 * preference keys "ske.key.store" and "ske" through PluginRouterSharePreferenceUtilCommonShare.
 */
public class CommonLibUtil {
    /**
     * AES
     */
    private static final String AES = "AES";

    /**
     * AES CDB PKC
     */
    private static final String AES_CDB_PKC = "AES/CBC/PKCS5Padding";

    /**
     * 国家中国
     */
    private static final String COUNTRY_CHINA = "CN";

    /**
     * 默认的StringBuffer大小
     */
    private static final int DEFAULT_STRING_BUFFER_SIZE = 32;

    /**
     * 每个字符拆成两个16进制字符
     */
    private static final int LENGTH_TWO_MULTIPLE = 2;

    /**
     * 校验通过
     */
    public static final int CHECK_SUCCESS = 0;

    /**
     * 分钟
     */
    public static final int MINUTE = 60;

    /**
     * SSID_CHECK_UNCHINESE_CHAR
     */
    public static final int SSID_CHECK_UNCHINESE_CHAR = 3;

    /**
     * 空格
     */
    public static final String STRING_SPACE = " ";

    /**
     * TARGET_ARRAY_START_POSITION
     */
    private static final int TARGET_ARRAY_START_POSITION = 0;

    /**
     * BYTE_INIT_SIZE
     */
    private static final int BYTE_INIT_SIZE = 0;

    /**
     * BYTE_ZERO
     */
    private static final byte BYTE_ZERO = 0;

    /**
     * ROUNDING_UP_VALUE
     */
    private static final float ROUNDING_UP_VALUE = 0.5f;

    /**
     * PIXEL_ERROR_VALUE
     */
    private static final int PIXEL_ERROR_VALUE = -1;

    /**
     * PACKAGE_INFO_FLAGS
     */
    private static final int PACKAGE_INFO_FLAGS = 0;

    /**
     * SOURCE_ARRAY_START_POSITION
     */
    private static final int SOURCE_ARRAY_START_POSITION = 0;

    /**
     * TOKEN_LENGTH
     */
    private static final int TOKEN_LENGTH = 6;

    /**
     * MAC_LENGTH_NIGHT
     */
    private static final int MAC_LENGTH_NIGHT = 9;

    /**
     * HEX_RADIX
     */
    private static final int HEX_RADIX = 16;

    /**
     * INDEX_TWO_MULTIPLE
     */
    private static final int INDEX_TWO_MULTIPLE = 2;

    /**
     * BYTE_INDEX_SIXTEEN
     */
    private static final int BYTE_INDEX_SIXTEEN = 16;

    /**
     * UNSIGN_SHIFT_RIGHT_THREE_POSITION
     */
    private static final int UNSIGN_SHIFT_RIGHT_THREE_POSITION = 3;

    /**
     * SHIFT_LEFT_THREE_POSITION
     */
    private static final int SHIFT_LEFT_THREE_POSITION = 3;

    /**
     * ENCODE_OXFF
     */
    private static final int ENCODE_OXFF = 0x00ff;

    /**
     * UNSIGN_SHIFT_RIGHT_FIVE_POSITION
     */
    private static final int UNSIGN_SHIFT_RIGHT_FIVE_POSITION = 5;

    /**
     * SHIFT_LEFT_FIVE_POSITION
     */
    private static final int SHIFT_LEFT_FIVE_POSITION = 5;

    /**
     * DEVIATION_END
     */
    private static final int DEVIATION_END = 0x0003;

    /**
     * COMMON_SENSITIVE_START_INDEX
     */
    private static final int COMMON_SENSITIVE_START_INDEX = 6;

    /**
     * PHONE_COMMON_LEN
     */
    private static final int PHONE_COMMON_LEN = 11;

    /**
     * 语言中文
     */
    private static final String LANGUAGE_CHINESE = "zh";

    /**
     * 黑盒分割字符串1
     */
    public static final String SECRET_CHARS_PART_CLIENT = "<SECRET_CHARS_PART_CLIENT>";

    /**
     * 黑盒分割字符串2
     */
    public static final String SECRET_CHARS_PART_SERVER = "<SECRET_CHARS_PART_SERVER>";

    /**
     * SECRET_LENGTH_INDEX
     */
    private static final int SECRET_LENGTH_INDEX = 0;

    /**
     * SECRET_ARRAY_LAST_INDEX
     */
    private static final int SECRET_ARRAY_LAST_INDEX = 1;

    /**
     * PHONE_START_INDEX
     */
    private static final int PHONE_START_INDEX = 3;

    /**
     * PHONE_END_COUNT
     */
    private static final int PHONE_END_COUNT = 4;

    /**
     * OTHER_SENSITIVE_START_INDEX
     */
    private static final int OTHER_SENSITIVE_START_INDEX = 9;

    /**
     * SUBSTRING_START_POSITION
     */
    private static final int SUBSTRING_START_POSITION = 0;

    /**
     * SUBSTRING_POSITION_ADD_ONE
     */
    private static final int SUBSTRING_POSITION_ADD_ONE = 1;

    /**
     * SUBSTRING_POSITION_ADD_TWO
     */
    private static final int SUBSTRING_POSITION_ADD_TWO = 2;

    /**
     * FUZZY_STAR_LESS
     */
    private static final String FUZZY_STAR_LESS = "*";

    /**
     * FUZZY_STAR_NORMAL
     */
    private static final String FUZZY_STAR_NORMAL = "**";

    /**
     * FUZZY_LENGTH_LESS_EIGHT_START_POSITION
     */
    private static final int FUZZY_LENGTH_LESS_EIGHT_START_POSITION = 1;

    /**
     * FUZZY_LENGTH_RESIDUAL_TWO
     */
    private static final int FUZZY_LENGTH_RESIDUAL_TWO = 2;

    /**
     * WPA_MIN_LENGTH
     */
    private static final int WPA_MIN_LENGTH = 8;

    /**
     * WPA_MAX_LENGTH
     */
    private static final int WPA_MAX_LENGTH = 63;

    /**
     * BIG_INTEGER_SIGN
     */
    private static final int BIG_INTEGER_SIGN = 1;

    /**
     * Fallback code returned by both privacy-language methods when the locale is too short or
     * nothing in the language map matches.
     */
    private static final String LANGUAGE_EN_US = "en_us";

    /**
     * Value stored under key "id" in the language map; getString also maps "in_id" to the same
     * "id_id" string.
     */
    private static final String LANGUAGE_ID_ID = "id_id";

    /**
     * EMPTY_RESULTS
     */
    private static final byte[] EMPTY_RESULTS = {};

    /**
     * SHA_256
     */
    private static final String SHA_256 = "SHA-256";

    /**
     * HMAC_SHA_256
     */
    private static final String HMAC_SHA_256 = "HmacSHA256";

    /**
     * SUB_LENGTH
     */
    private static final int SUB_LENGTH = 4;

    /**
     * FUZZY_DATA_LENGTH_EIGHT
     */
    private static final int FUZZY_DATA_LENGTH_EIGHT = 8;

    /**
     * FUZZY_DATA_LENGTH_FOUR
     */
    private static final int FUZZY_DATA_LENGTH_FOUR = 4;

    /**
     * FUZZY_DATA_LENGTH_THREE
     */
    private static final int FUZZY_DATA_LENGTH_THREE = 3;

    /**
     * FUZZY_DATA_LENGTH_TWO
     */
    private static final int FUZZY_DATA_LENGTH_TWO = 2;

    /**
     * FUZZY_LENGTH_MORE_EIGHT_START_POSITION
     */
    private static final int FUZZY_LENGTH_MORE_EIGHT_START_POSITION = 3;

    /**
     * FUZZY_LENGTH_MORE_EIGHT_END_POSITION
     */
    private static final int FUZZY_LENGTH_MORE_EIGHT_END_POSITION = 3;

    /**
     * IP_REGEX
     */
    private static final String IP_REGEX =
            "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})((\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){2})(\\.((2(5[0-5]|[0-4]\\d))|"
                    + "[0-1]?\\d{1,2}))";

    private static final String TAG = CommonLibUtils.class.getSimpleName();

    /**
     * IP_REGEX_SUFFIX
     */
    private static final String IP_REGEX_SUFFIX = "$1$4\\***";

    /**
     * FUZZY_STAR_SIX
     */
    private static final String FUZZY_STAR_SIX = "******";

    /**
     * Three-star mask used when shortening an email's local part and when wrapping a short MAC
     * value in setMacHint.
     */
    private static final String FUZZY_STAR_MORE = "***";

    /**
     * Separator between an email's local part and its domain; fuzzyData also uses its presence
     * (together with a dot) to route a value to fuzzyEmail.
     */
    private static final String CHAR_AT = "@";

    /**
     * BIRTH_START_INDEX
     */
    private static final int BIRTH_START_INDEX = 4;

    /**
     * BIRTH_MAX_LEN
     */
    private static final int BIRTH_MAX_LEN = 10;

    /**
     * BEGIN_INDEX
     */
    private static final int BEGIN_INDEX = 0;

    /**
     * STRING_INDEX_TWO
     */
    private static final int STRING_INDEX_TWO = 2;

    /**
     * BYTE_OPERATE_0XFF
     */
    private static final int BYTE_OPERATE_0XFF = 0xff;

    /**
     * UTF_MODE
     */
    private static final String UTF_MODE = "UTF-8";

    /**
     * SECRET_LENGTH_MULTIPLE
     */
    private static final int SECRET_LENGTH_MULTIPLE = 8;

    /**
     * NAME_COMMON_LEN
     */
    private static final int NAME_COMMON_LEN = 5;

    /**
     * REPLACE_START_POSITION_ZERO
     */
    private static final int REPLACE_START_POSITION_ZERO = 0;

    /**
     * REPLACE_START_POSITION_ONE
     */
    private static final int REPLACE_START_POSITION_ONE = 1;

    /**
     * REPLACE_END_POSITION
     */
    private static final int REPLACE_END_POSITION = 2;

    /**
     * LENGTH_MODULE_TWO
     */
    private static final int LENGTH_MODULE_TWO = 2;

    /**
     * LENGTH_SUBTRACT_VALUE
     */
    private static final int LENGTH_SUBTRACT_VALUE = 2;

    /**
     * LENGTH_COMPLEMENT_VALUE
     */
    private static final String LENGTH_COMPLEMENT_VALUE = "0";

    /**
     * EMAIL_MAX_LENGTH
     */
    private static final int EMAIL_MAX_LENGTH = 64;

    /**
     * RESFUL_LAST_LENGTH
     */
    private static final int RESFUL_LAST_LENGTH = 14;

    /**
     * SENSITIVE_NUM_MAX_LEN
     */
    private static final int SENSITIVE_NUM_MAX_LEN = 18;

    /**
     * MAC_REGEX
     */
    private static final String MAC_REGEX = "([A-Fa-f0-9]{2})(:[A-Fa-f0-9]{2})(:[A-Fa-f0-9]{2}){4}";

    /**
     * MAC_REGEX_SUFFIX
     */
    private static final String MAC_REGEX_SUFFIX = "$1$2\\************";

    @SuppressWarnings("CPD-START")
    public static boolean isEmpty(byte[] source) {
        return source == null || source.length == BYTE_INIT_SIZE;
    }

    @SuppressWarnings("CPD-END")
    public static boolean isEmpty(int[] source) {
        return source == null || source.length == BYTE_INIT_SIZE;
    }

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private CommonLibUtil() {
    }

    /**
     * base64编码
     *
     * @param source 源字符串
     * @return base64Encode 编码字符串
     */
    public static String base64Encode(String source) {
        // Empty or null input gives "" without touching the encoder.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Starts as a zero-length array so the finally block can always fill it, even when
        // getBytes throws before assignment.
        byte[] bytes = new byte[0];
        try {
            bytes = source.getBytes(UTF_MODE);
            // NO_WRAP keeps the output on one line; the default flags would insert line breaks
            // every 76 characters.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            LogUtil.warn(TAG, "base64Encode() UnsupportedEncodingException");
        } finally {
            Arrays.fill(bytes, BYTE_ZERO);
        }
        return "";
    }

    /**
     * Lowercase hex encoding with two characters per byte; for example {0x0A, -1} gives "0aff".
     * Empty or null input gives "".
     */
    private static String bytesToHex(byte[] data) {
        if (isEmpty(data)) {
            return "";
        }
        StringBuffer md5String = new StringBuffer(data.length);
        for (int i = 0; i < data.length; i++) {
            int digitInteger = data[i];
            // Masking with 0xff turns a signed byte such as -1 into 255 so toHexString yields "ff"
            // rather than a sign-extended int.
            int digitPositive = digitInteger & BYTE_OPERATE_0XFF;
            String digitHexString = Integer.toHexString(digitPositive);
            // Single-digit values get a leading zero so every byte takes exactly two characters.
            if (digitHexString.length() == 1) {
                md5String.append("0");
            }
            md5String.append(digitHexString);
        }
        return md5String.toString();
    }

    /**
     * Builds 32 bytes: the first 16 are phone number XOR device ID XOR sK byte by byte, the last
     * 16 are sv. sK must hold at least 16 bytes and sv at most 16, or the index or arraycopy
     * throws.
     */
    private static byte[] calculationAesKey(String phoneNum,
                                            String deviceId,
                                            byte[] sK,
                                            byte[] sv) {
        byte[] phoneNumBytes = phoneNum.getBytes(Charset.forName(UTF_MODE));
        // The UTF-8 phone bytes are cut to 16 or right-padded with zeros; an 11-digit number fills
        // bytes 0 to 10 and leaves bytes 11 to 15 as 0.
        int blockSize =
                phoneNumBytes.length > BYTE_INDEX_SIXTEEN ? BYTE_INDEX_SIXTEEN : phoneNumBytes.length;
        byte[] paddingPhoneNumBytes = new byte[BYTE_INDEX_SIXTEEN];
        System.arraycopy(
                phoneNumBytes, SOURCE_ARRAY_START_POSITION, paddingPhoneNumBytes,
                SOURCE_ARRAY_START_POSITION, blockSize);
        Arrays.fill(phoneNumBytes, BYTE_ZERO);
        byte[] deviceBytes = deviceId.getBytes(Charset.forName(UTF_MODE));
        blockSize =
                deviceBytes.length > BYTE_INDEX_SIXTEEN ? BYTE_INDEX_SIXTEEN : deviceBytes.length;
        byte[] paddingDeviceIdBytes = new byte[BYTE_INDEX_SIXTEEN];
        System.arraycopy(
                deviceBytes, SOURCE_ARRAY_START_POSITION, paddingDeviceIdBytes,
                SOURCE_ARRAY_START_POSITION, blockSize);
        Arrays.fill(deviceBytes, BYTE_ZERO);
        byte[] result = new byte[BYTE_INDEX_SIXTEEN];
        for (int i = 0; i < BYTE_INDEX_SIXTEEN; i++) {
            // A zero pad byte leaves the other operands unchanged, so an empty phone number or
            // device ID simply drops out of the XOR.
            result[i] =
                    (byte) (paddingPhoneNumBytes[i] ^ paddingDeviceIdBytes[i] ^ sK[i]);
        }
        Arrays.fill(paddingPhoneNumBytes, BYTE_ZERO);
        Arrays.fill(paddingDeviceIdBytes, BYTE_ZERO);

        byte[] byteTempResult = new byte[INDEX_TWO_MULTIPLE * BYTE_INDEX_SIXTEEN];
        System.arraycopy(result, 0, byteTempResult, 0, BYTE_INDEX_SIXTEEN);
        System.arraycopy(sv, 0, byteTempResult, BYTE_INDEX_SIXTEEN, sv.length);
        Arrays.fill(result, BYTE_ZERO);
        return byteTempResult;
    }

    /**
     * 清空Cookie
     */
    public static void cleanCookie() {
        // Passing null means no callback: removal runs asynchronously and the caller is not told
        // when it finishes.
        CookieManager.getInstance().removeAllCookies(null);
        // flush writes the current cookie store to persistent storage so the cleared state
        // survives a process restart.
        CookieManager.getInstance().flush();
    }

    /**
     * 创建sha256散列
     *
     * @param srcBytes 原始数据
     * @return sha256结果
     */
    public static byte[] conductShaOperation(byte[] srcBytes) {
        // A null or zero-length input returns the shared zero-length EMPTY_RESULTS instead of a
        // digest of nothing.
        if (isEmpty(srcBytes)) {
            LogUtil.error(TAG, "conductShaOperation() srcBytes == null");
            return EMPTY_RESULTS;
        }
        try {
            MessageDigest sha256 = MessageDigest.getInstance(SHA_256);
            sha256.reset();
            // Returns the 32-byte SHA-256 digest of srcBytes; the finally block then hands
            // srcBytes to CommonLibUtils.clearSensitiveInformation.
            return sha256.digest(srcBytes);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.warn(TAG, "conductShaOperation() NoSuchAlgorithmException");
        } finally {
            CommonLibUtils.clearSensitiveInformation(srcBytes);
        }
        // Reached only when SHA-256 is unavailable; callers see a zero-length array, not null.
        return EMPTY_RESULTS;
    }

    /**
     * 解密
     *
     * @param encodeWord 待解密的密文
     * @return 解密后的结果
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static byte[] decryptConstant(String encodeWord) {
        // The input is hex: the first 32 characters are the 16-byte IV, and the rest is the
        // ciphertext, so anything shorter than 32 characters cannot be split and yields an empty
        // result.
        if (TextUtils.isEmpty(encodeWord) || encodeWord.length() < INDEX_TWO_MULTIPLE * BYTE_INDEX_SIXTEEN) {
            return EMPTY_RESULTS;
        }
        byte[] obfuscationKey = ProxyCommonUtil.getPublicCipherKeys();
        if (isEmpty(obfuscationKey)) {
            return EMPTY_RESULTS;
        }

        // The first byte of the key array gives the AES key length n; it must be non-negative or
        // the allocation below throws.
        byte keyLength =
                obfuscationKey[SECRET_LENGTH_INDEX];
        byte[] aesKey = new byte[keyLength];
        for (int i = 0; i < keyLength; i++) {
            // Key byte i is read from index (i + n) * 8 - 2; with n = 16, i = 0 reads index 126
            // and i = 15 reads index 246. Positions beyond the array leave that key byte at 0.
            int location =
                    (i + keyLength) * SECRET_LENGTH_MULTIPLE - LENGTH_MODULE_TWO;
            if (location < obfuscationKey.length && location >= 0) {
                aesKey[i] = obfuscationKey[location];
            }
        }
        Arrays.fill(obfuscationKey, BYTE_ZERO);
        // Walks the key from both ends and swaps each pair (i, n-1-i) while rotating bits: the
        // byte written to i is the partner rotated right by 3, and the byte written to n-1-i is
        // the original rotated left by 3. With odd n the middle byte is left untouched.
        for (int i = 0; i < keyLength / 2; i++) {
            byte temp1 = aesKey[i];
            int temp2 = keyLength - 1 - i;
            if (temp2 >= 0) {
                byte temp3;
                temp3 = aesKey[keyLength - 1 - i];
                aesKey[i] =
                        (byte) ((temp3 & 0xf8) >>> SHIFT_LEFT_THREE_POSITION | (temp3 & 0x07)
                                << SHIFT_LEFT_FIVE_POSITION);
                aesKey[keyLength - 1 - i] =
                        (byte) ((temp1 & 0xe0) >>> SHIFT_LEFT_FIVE_POSITION | (temp1 & 0x1f)
                                << SHIFT_LEFT_THREE_POSITION);
            }
        }
        // parseHexStrToByte turns the 32 hex characters into the 16-byte IV.
        byte[] keyIv = parseHexStrToByte(encodeWord.substring(0, 32));

        byte[] encodeBytes = parseHexStrToByte(encodeWord.substring(32));
        // A remainder that is empty or has non-hex characters parses to a zero-length array, so
        // decryption is skipped.
        if (encodeBytes.length == 0) {
            return EMPTY_RESULTS;
        }
        byte[] decodeBytes = AesCryptUtils.aes128Deciphering(encodeBytes,
                aesKey, keyIv);
        // The derived key, IV and ciphertext are wiped once AesCryptUtils has produced the
        // plaintext; the returned plaintext is left for the caller.
        Arrays.fill(aesKey, BYTE_ZERO);
        Arrays.fill(keyIv, BYTE_ZERO);
        Arrays.fill(encodeBytes, BYTE_ZERO);
        return decodeBytes;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private static String fuzzy(String str, int start, int end) {
        int inputLength = str.length();
        StringBuilder temp = new StringBuilder(str);
        if (inputLength > start + end) {
            int starNum = inputLength - start - end;
            StringBuilder starStr = new StringBuilder();
            for (int i = 0; i < starNum; i++) {
                starStr.append('*');
            }
            temp.replace(start, inputLength - end, starStr.toString());
            return temp.toString();
        } else if (inputLength > start) {
            // Here the trailing end characters are dropped rather than shown, so short values
            // never reveal their tail.
            return str.substring(0, start) + FUZZY_STAR_SIX;
        }
        return FUZZY_STAR_SIX;
    }

    /**
     * 脱敏
     *
     * @param input 原始数据
     * @return 脱敏后的结果
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static String fuzzyData(String input) {
        // Null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        int length = input.length();
        // A single character is replaced by one star whatever it is.
        if (length <= FUZZY_LENGTH_LESS_EIGHT_START_POSITION) {
            return FUZZY_STAR_LESS;
        }
        // The email check runs first, so a value with both "@" and "." is never treated as an IP
        // or by length.
        if (input.contains(CHAR_AT) && input.contains(".")) {
            return fuzzyEmail(input);
        }
        // ipv4
        else if (Pattern.matches(IP_REGEX, input)) {
            int lastPoint = input.lastIndexOf(".");
            return fuzzy(input, lastPoint, 0);
        }
        // The rest is chosen by length only: up to 5 keeps 1 character ("abcde" gives "a****"), up
        // to 10 keeps 4, exactly 11 keeps the first 3 and last 4, up to 18 keeps 6, and longer
        // values keep 9.
        if (length <= NAME_COMMON_LEN) {
            return fuzzy(input, FUZZY_LENGTH_LESS_EIGHT_START_POSITION, 0);
        } else if (length <= BIRTH_MAX_LEN) {
            return fuzzy(input, BIRTH_START_INDEX, 0);
        } else if (length <= PHONE_COMMON_LEN) {
            return fuzzy(input, PHONE_START_INDEX, PHONE_END_COUNT);
        } else if (length <= SENSITIVE_NUM_MAX_LEN) {
            return fuzzy(input, COMMON_SENSITIVE_START_INDEX, 0);
        }
        return fuzzy(input, OTHER_SENSITIVE_START_INDEX, 0);
    }

    /**
     * 邮箱脱敏
     *
     * @param email 邮箱
     * @return 脱敏后的邮箱
     */
    public static String fuzzyEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return email;
        }
        int len = email.length();
        // Emails longer than 64 characters are replaced entirely by six stars.
        if (len > EMAIL_MAX_LENGTH) {
            return FUZZY_STAR_SIX;
        }
        int index = email.indexOf(CHAR_AT);
        // Without "@" the value is returned unmasked.
        if (index == -1) {
            return email;
        }
        String tempName = email.substring(0, index);
        String tempEmail = email.substring(index, len);
        int nameLen = tempName.length();
        String result;
        if (nameLen >= BIRTH_START_INDEX) {
            result = tempName.substring(0, nameLen - FUZZY_LENGTH_MORE_EIGHT_END_POSITION)
                    + FUZZY_STAR_MORE + tempEmail;
        } else {
            result = FUZZY_STAR_SIX + tempEmail;
        }
        return result;
    }

    /**
     * restful请求移除特殊参数
     *
     * @param url 待移除特殊参数的字符串
     * @return 移除特殊参数后的字符串
     */
    public static String fuzzyRestful(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A query string is dropped entirely: "/a/b?id=1" gives "/a/b".
        int index = url.indexOf("?");
        if (index != -1) {
            return url.substring(0, index);
        } else {
            int indexRight = url.lastIndexOf("/");
            // Without a query, at most 13 characters after the last "/" are kept:
            // "/api/v1/abcdefghijklmnopq" has its slash at 7, so the cut is at 21 and the result
            // is "/api/v1/abcdefghijklm". With no slash, lastIndexOf is -1 and only the first 13
            // characters remain.
            index = indexRight + RESFUL_LAST_LENGTH;
            int maxIndex = Math.min(index, url.length());
            return url.substring(0, maxIndex);
        }
    }

    /**
     * restful请求接口中，脱敏ip
     *
     * @param text 待脱敏的字符串
     * @return 脱敏的字符串
     */
    public static String fuzzyRestfulIp(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String result = text;
        try {
            result = result.replaceAll(IP_REGEX, IP_REGEX_SUFFIX);
            // A six-pair MAC keeps its first two pairs and the rest is written as stars:
            // "aa:bb:cc:dd:ee:ff" keeps "aa:bb".
            result = result.replaceAll(MAC_REGEX, MAC_REGEX_SUFFIX);
        } catch (PatternSyntaxException e) {
        }
        return result;
    }

    /**
     * 获取ske
     *
     * @param keyStoreSke    密文
     * @param deviceId       设备ID
     * @param mainAccountNum 手机号
     * @return ske
     */
    public static byte[] getAesKey(
            String keyStoreSke, String deviceId, String mainAccountNum) {
        byte[] decodeBytes;

        // A non-empty "ske.key.store" preference selects the keystore path. Otherwise the "ske"
        // preference must be non-empty, or no key can be built and an empty array is returned.
        String skeKeyStore =
                PluginRouterSharePreferenceUtilCommonShare.getString(
                        "ske.key.store", "");
        if (!TextUtils.isEmpty(skeKeyStore)) {
            // Both paths decode the keyStoreSke argument; the preference values only choose which
            // decoder is used.
            decodeBytes = getKeyStoreDecodeBytes(keyStoreSke);
        } else {
            String oldSke =
                    PluginRouterSharePreferenceUtilCommonShare.getString(
                            "ske", "");
            if (TextUtils.isEmpty(oldSke)) {
                return EMPTY_RESULTS;
            }
            decodeBytes = getWhiteBoxDecodeBytes(keyStoreSke);
            // updateAesKey zero-fills the array it receives, so it is given a clone to keep
            // decodeBytes intact for the derivation below.
            byte[] keyStoreValue = decodeBytes.clone();
            updateAesKey(keyStoreValue);
        }

        // The decoded value must hold at least 32 bytes: 16 for sk and 16 for sv. A shorter
        // non-empty array makes the arraycopy calls throw.
        if (decodeBytes == null || decodeBytes.length == 0) {
            return EMPTY_RESULTS;
        }

        // sk sv 均由上面ske截取
        int keyLen = 16;
        byte[] sk = new byte[keyLen];
        byte[] sv = new byte[keyLen];
        System.arraycopy(decodeBytes, SOURCE_ARRAY_START_POSITION, sk,
                SOURCE_ARRAY_START_POSITION, keyLen);
        System.arraycopy(decodeBytes, keyLen, sv, SOURCE_ARRAY_START_POSITION, keyLen);
        String phoneNum;
        // Null phone number and device ID become "" so calculationAesKey can call getBytes; an
        // empty value contributes only zero bytes to the XOR.
        if (TextUtils.isEmpty(mainAccountNum)) {
            phoneNum = "";
        } else {
            phoneNum = mainAccountNum;
        }
        String unifiedDeviceId;
        if (TextUtils.isEmpty(deviceId)) {
            unifiedDeviceId = "";
        } else {
            unifiedDeviceId = deviceId;
        }
        byte[] byteTempResult = calculationAesKey(phoneNum, unifiedDeviceId, sk, sv);
        Arrays.fill(decodeBytes, BYTE_ZERO);
        Arrays.fill(sk, BYTE_ZERO);
        Arrays.fill(sv, BYTE_ZERO);
        // The 32 mixed bytes are hashed, so the returned key is always 32 bytes long when hashing
        // succeeds.
        byte[] skeResult = conductShaOperation(byteTempResult);
        Arrays.fill(byteTempResult, BYTE_ZERO);
        return skeResult;
    }

    /**
     * 获取应用当前版本号
     *
     * @param context 上下文
     * @return app version code
     */
    public static int getAppVersionCode(Context context) {
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // getLongVersionCode is narrowed to int, which keeps only the low 32 bits of
                    // the combined major and minor version code.
                    return (int) packageManager
                            .getPackageInfo(context.getPackageName(), PACKAGE_INFO_FLAGS)
                            .getLongVersionCode();
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.warn(TAG, "getAppVersionCode() NameNotFoundException");
            }
        }
        // Returns 0 when the context or package manager is missing or the package is not found.
        return BYTE_INIT_SIZE;
    }

    /**
     * 获取应用当前版本名称
     *
     * @param context 上下文
     * @return app version name
     */
    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // versionName may itself be null if the manifest sets none; "" is returned only
                // for a missing context, a missing manager or a lookup failure.
                return packageManager
                        .getPackageInfo(context.getPackageName(), PACKAGE_INFO_FLAGS)
                        .versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(TAG, "getAppVersionName() NameNotFoundException");
        }
        return "";
    }

    /**
     * 获取当前语言
     *
     * @return 当前语言
     */
    public static String getCurrentDetailLanguage() {
        // Locale.toString gives forms such as "en_US" or "zh_CN_#Hans"; the privacy-language
        // methods lowercase this and look for matching entries.
        return Locale.getDefault().toString();
    }

    /**
     * 获取IMEI
     *
     * @param context 上下文
     * @return IMEI号
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String imei;
        try {
            // The IMEI is read only when PermissionManager reports the phone permission is
            // granted; otherwise "" is returned without calling TelephonyManager.
            if (PermissionManager.getInstance().isSelfPhonePermissionsGranted(context)) {
                Object telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager instanceof TelephonyManager) {
                    imei = ((TelephonyManager) telephonyManager).getImei();
                } else {
                    imei = "";
                }
            } else {
                imei = "";
            }
        } catch (ClassCastException e) {
            LogUtil.warn(TAG, "getImei() error,error is ClassCastException");
            imei = "";
        }
        // A null IMEI from TelephonyManager is normalised to "".
        return !TextUtils.isEmpty(imei) ? imei : "";
    }

    /**
     * int - 获取时间
     *
     * @param arrayTime 时间字符串
     * @param index     索引
     * @return 时间
     */
    public static int getIntTimeByArray(String[] arrayTime, int index) {
        // Returns 0 for a null or empty array, an out-of-range index or a non-numeric entry;
        // {"08", "30"} with index 1 gives 30, and "08" parses as decimal 8.
        int time = 0;
        if (arrayTime == null || arrayTime.length == 0) {
            return time;
        }
        if (index >= arrayTime.length || index < 0) {
            LogUtil.error(TAG, "getIntTimeByArray() arrayTime is out of bounds");
            return time;
        }
        try {
            time = Integer.parseInt(arrayTime[index]);
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "getIntTimeByArray() NumberFormatException");
        }
        return time;
    }

    /**
     * 获取密钥
     *
     * @return 密钥
     */
    public static byte[] getKey() {
        // Returns exactly what ProxyCommonUtil.getPublicCipherKeys returns, with no copy or check
        // made here.
        return ProxyCommonUtil.getPublicCipherKeys();
    }

    /**
     * Decodes the Base64 text and decrypts it with the AES-GCM key stored under the
     * "dataBaseApi.aes.keyStore.alias" alias; updateAesKey writes values with the same alias.
     * Base64.decode throws IllegalArgumentException on malformed input.
     */
    private static byte[] getKeyStoreDecodeBytes(String keyStoreSke) {
        if (TextUtils.isEmpty(keyStoreSke)) {
            LogUtil.error(TAG, "get key store ske == null");
            return EMPTY_RESULTS;
        }
        byte[] skeBytes = Base64.decode(keyStoreSke, Base64.DEFAULT);
        return AesGcmKeyStore.decrypt("dataBaseApi.aes.keyStore.alias", skeBytes);
    }

    /**
     * Insertion order matters because both privacy-language methods return the first match while
     * iterating. The map is rebuilt on each call, so callers may change it freely.
     */
    private static Map<String, String> getLanguageMap() {
        Map<String, String> languagesHashMap = new LinkedHashMap<>(DEFAULT_STRING_BUFFER_SIZE);
        languagesHashMap.put("en", "en_us");
        languagesHashMap.put("fr", "fr_fr");
        languagesHashMap.put("pt", "pt_pt");
        // Keys are mostly region or language codes and are only used for ordering and overwriting;
        // the lookups compare values only.
        languagesHashMap.put("zh", "zh_cn");
        languagesHashMap.put("es", "es_es");
        languagesHashMap.put("it", "it_it");
        languagesHashMap.put("de", "de_de");
        languagesHashMap.put("ar", "ar_sa");
        languagesHashMap.put("ru", "ru_ru");
        languagesHashMap.put("tr", "tr_tr");
        languagesHashMap.put("vn", "vi_vn");
        languagesHashMap.put("ua", "uk_ua");
        languagesHashMap.put("hk", "zh_hk");
        languagesHashMap.put("tw", "zh_tw");
        languagesHashMap.put("se", "sv_sv");
        languagesHashMap.put("sla", "es_ar");
        languagesHashMap.put("si", "sl_sl");
        languagesHashMap.put("sk", "sk_sk");
        languagesHashMap.put("rs", "sr_cs");
        languagesHashMap.put("ro", "ro_ro");
        languagesHashMap.put("pl", "pl_pl");
        languagesHashMap.put("no", "nb_cn");
        languagesHashMap.put("mk", "mk_mk");
        languagesHashMap.put("lv", "lv_lv");
        languagesHashMap.put("jp", "ja_jp");
        // initLanguePart1 puts "es" again, so the "es" entry ends up holding "es_us" but keeps the
        // position it was first inserted at.
        initLanguePart1(languagesHashMap);
        return languagesHashMap;
    }

    /**
     * 获取mbb隐私声明语言
     *
     * @return 语言
     */
    public static String getMbbPrivacyLanguage() {
        // The locale string is lowercased before matching, so "zh_CN" becomes "zh_cn".
        String currentLanguage = CommonLibUtils.getCurrentDetailLanguage();
        currentLanguage = currentLanguage.toLowerCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(currentLanguage) || currentLanguage.length() < INDEX_TWO_MULTIPLE) {
            return LANGUAGE_EN_US;
        }
        Map<String, String> languagesHashMap = getLanguageMap();
        // Restores "es_es" for this method only, replacing the "es_us" value set by
        // initLanguePart1.
        languagesHashMap.put("es", "es_es");
        String tempCountry = currentLanguage.substring(0, INDEX_TWO_MULTIPLE);
        Set<Map.Entry<String, String>> countries = languagesHashMap.entrySet();
        for (Map.Entry<String, String> country : countries) {
            if (country == null) {
                continue;
            }
            // First pass: the first map value found inside the locale string wins, so
            // "zh_cn_#hans" returns "zh_cn".
            if (currentLanguage.contains(country.getValue())) {
                return country.getValue();
            }
        }
        for (Map.Entry<String, String> country : countries) {
            if (country == null) {
                continue;
            }
            String entryValue = country.getValue();

            // Second pass: the first value whose two-letter prefix equals the locale's first two
            // characters wins; "fr_ca" is not found in the first pass and returns "fr_fr" here.
            if (entryValue.length() < INDEX_TWO_MULTIPLE
                    || !TextUtils.equals(entryValue.substring(0, INDEX_TWO_MULTIPLE), tempCountry)) {
                continue;
            }
            return country.getValue();
        }
        return LANGUAGE_EN_US;
    }

    /**
     * 获取隐私声明语言
     *
     * @return 语言
     */
    public static String getPrivacyLanguage() {
        String currentLanguage = getCurrentDetailLanguage();
        currentLanguage = currentLanguage.toLowerCase(Locale.ENGLISH);
        // Locales shorter than two characters fall back to "en_us" because the two-letter prefix
        // below could not be taken.
        if (isEquals(currentLanguage, "") || currentLanguage.length() < INDEX_TWO_MULTIPLE) {
            return LANGUAGE_EN_US;
        }
        Map<String, String> languagesHashMap = getLanguageMap();
        String tempCountry = currentLanguage.substring(0, INDEX_TWO_MULTIPLE);
        for (Map.Entry<String, String> country : languagesHashMap.entrySet()) {
            LogUtil.debug(
                    TAG, "currentLanguage:", currentLanguage, "  ,entryValue:", country.getValue());
            // A value found inside the locale string is passed to getString for its final form;
            // "de_de" passes through unchanged, while "ja_jp" becomes "ja_ja".
            if (currentLanguage.contains(country.getValue())) {
                return getString(tempCountry, country.getValue());
            }
        }
        for (Map.Entry<String, String> country : languagesHashMap.entrySet()) {
            LogUtil.debug(
                    TAG, "currentLanguage:", currentLanguage, "  ,entryValue:", country.getValue());
            // Prefix-only matches return the prefix doubled with a few exceptions; "en_gb" finds
            // no full value, matches "en_us" by prefix and returns "en_en".
            if (isEquals(country.getValue().substring(0, INDEX_TWO_MULTIPLE), tempCountry)) {
                if ("ms".equalsIgnoreCase(tempCountry)) {
                    return "ms_my";
                }
                if ("ar".equalsIgnoreCase(tempCountry)) {
                    return "ar_sa";
                }
                if ("nb".equalsIgnoreCase(tempCountry)) {
                    return "no_no";
                }
                //印尼语转为印度尼西亚
                if ("in".equalsIgnoreCase(tempCountry)) {
                    return "id_id";
                }
                // Here "es" keeps the "es_us" entry from initLanguePart1, so a locale such as
                // "es_mx" matches it by prefix and yields "es_es".
                return tempCountry + "_" + tempCountry;
            }
        }
        return LANGUAGE_EN_US;
    }

    /**
     * The checks run in order, so value matches come before the prefix rules: "zh_hk" and "zh_tw"
     * give "zh-TW_zh-TW" before the "zh" prefix rule can return "zh_cn". Anything not listed
     * returns entryValue unchanged.
     */
    private static String getString(String tempCountry, String entryValue) {
        if ("sv_se".equals(entryValue)) {
            return "sv_sv";
        } else if ("da_dk".equals(entryValue)) {
            return "da_da";
        } else if ("zh_hk".equals(entryValue) || "zh_tw".equals(entryValue)) {
            return "zh-TW_zh-TW";
        } else if ("nb_no".equalsIgnoreCase(entryValue) || "nb_cn".equalsIgnoreCase(entryValue)) {
            return "no_no";
        } else if ("uk_ua".equals(entryValue)) {
            return "uk_uk";
        } else if ("ja_jp".equals(entryValue)) {
            return "ja_ja";
        } else if ("cs_cz".equals(entryValue)) {
            return "cs_cs";
        } else if ("iw".equalsIgnoreCase(tempCountry)) {
            return "he_he";
        } else if ("zh".equalsIgnoreCase(tempCountry)) {
            return "zh_cn";
        } else if ("en".equalsIgnoreCase(tempCountry)) {
            return LANGUAGE_EN_US;
        } else if ("pt_br".equals(entryValue)) {
            return "pt-br_pt-br";
        } else if ("es_us".equals(entryValue)) {
            return "es-us_es-us";
        } else if ("vi_vn".equals(entryValue)) {
            return "vi_vi";
        } else if ("in_id".equals(entryValue)) {
            return "id_id";
        }
        return entryValue;
    }

    /**
     * 根据资源id获取资源列表
     *
     * @param id 资源id
     * @return 对应资源id的字符串数组
     */
    public static String[] getStringArrayResource(int id) {
        // Returns an empty array instead of null when the application context or its resources are
        // missing; an unknown id still throws from Resources.
        Context applicationContext = App.getAppContext();
        if (applicationContext == null) {
            return new String[0];
        }
        Resources resource = applicationContext.getResources();
        if (resource == null) {
            return new String[0];
        }
        return resource.getStringArray(id);
    }

    /**
     * 根据资源id获取资源
     *
     * @param id 资源id
     * @return 对应资源id的字符串
     */
    public static String getStringResource(int id) {
        Context applicationContext = App.getAppContext();
        // A missing application context gives ""; getString throws for an unknown resource id.
        if (applicationContext == null) {
            return "";
        }
        return applicationContext.getString(id);
    }

    /**
     * 获取系统时间
     *
     * @return 系统当前时间
     */
    public static String getSystemTime() {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
        // format uses the default time zone.
        SimpleDateFormat timeFormat =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return timeFormat.format(new Date());
    }

    /**
     * 获取url的路径部分（相当于new URL().getPath()，请注意返回的path不包括query）
     *
     * @param requestUrl 请求url
     * @return path
     */
    public static String getUrlPath(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            LogUtil.warn(TAG, "getUrlPath url is empty");
            return "";
        }

        String urlPath;
        try {
            urlPath = URI.create(requestUrl).normalize().toURL().getPath();
        } catch (MalformedURLException e) {
            LogUtil.error(TAG, "getUrlPath MalformedURLException");
            urlPath = "";
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getUrlPath IllegalArgumentException");
            urlPath = "";
        }
        return urlPath;
    }

    private static byte[] getWhiteBoxDecodeBytes(String input) {
        if (TextUtils.isEmpty(input)) {
            LogUtil.error(TAG, "get old decodeBytes ske == null");
            return EMPTY_RESULTS;
        }
        // The first 32 hex characters are the 16-byte IV; unlike decryptConstant, the remainder is
        // Base64, not hex.
        if (input.length() < 32) {
            LogUtil.error(TAG, "get old decodeBytes ske.length < 32, Unable substring");
            return EMPTY_RESULTS;
        }
        byte[] keyIv = parseHexStrToByte(input.substring(0, 32));
        if (keyIv.length == 0) {
            return EMPTY_RESULTS;
        }
        String encodeBytes = input.substring(32);
        if (TextUtils.isEmpty(encodeBytes)) {
            return EMPTY_RESULTS;
        }
        byte[] decodeBytes =
                AesCryptUtils.aes128Deciphering(Base64.decode(encodeBytes, Base64.DEFAULT),
                        AesCryptUtils.getRealData(ProxyCommonUtil.getPublicCipherKeys()), keyIv);
        Arrays.fill(keyIv, BYTE_ZERO);
        return decodeBytes;
    }

    private static void initLanguePart1(Map<String, String> languagesHashMap) {
        // Adds the second half of the entries in insertion order; the "es" put overwrites the
        // earlier value in place.
        languagesHashMap.put("id", LANGUAGE_ID_ID);
        languagesHashMap.put("in", "in_id");
        languagesHashMap.put("he", "he_il");
        languagesHashMap.put("iw", "iw_iw");
        languagesHashMap.put("hu", "hu_hu");
        languagesHashMap.put("gr", "el_el");
        languagesHashMap.put("fi", "fi_fi");
        languagesHashMap.put("fs", "fa_fa");
        languagesHashMap.put("ee", "et_et");
        languagesHashMap.put("nl", "nl_nl");
        languagesHashMap.put("dk", "da_dk");
        languagesHashMap.put("cz", "cs_cz");
        languagesHashMap.put("hr", "hr_hr");
        languagesHashMap.put("bg", "bg_bg");
        languagesHashMap.put("br", "pt_br");
        languagesHashMap.put("lt", "lt_lt");
        languagesHashMap.put("cn", "bo_cn");
        languagesHashMap.put("my", "ms_my");
        languagesHashMap.put("nb", "nb_no");
        languagesHashMap.put("uk", "uk_uk");
        languagesHashMap.put("ko", "ko_ko");
        languagesHashMap.put("es", "es_us");
        languagesHashMap.put("fa", "fa_fa");
        languagesHashMap.put("th", "th_th");
    }

    /**
     * 是否中国环境
     *
     * @return 判断结果
     */
    public static boolean isChinese() {
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        // Both conditions are required: a Chinese-language locale in another region, or another
        // language in CN, returns false.
        return COUNTRY_CHINA.equals(country) && LANGUAGE_CHINESE.equals(language);
    }

    /**
     * 字符串比较
     *
     * @param s1 字符串1
     * @param s2 字符串2
     * @return 判断结果
     */
    public static boolean isEquals(String s1, String s2) {
        // Null-safe equality: two nulls count as equal, while one null and one non-null value do
        // not.
        return (s1 == null && s2 == null) || (s1 != null && s2 != null && s1.equals(s2));
    }

    /**
     * 当前区域是否是本地版本
     *
     * @return 判断结果
     */
    public static boolean isLocalVerSion() {
        return App.isChineseArea();
    }

    /**
     * 验证当前请求Url是否有效
     *
     * @param requestUrl 请求URL
     * @return 判断结果
     */
    public static boolean isValidateUrl(String requestUrl) {
        if (TextUtils.isEmpty(requestUrl)) {
            LogUtil.warn(TAG, "url is empty");
            return false;
        }
        boolean isValidateUrl;
        try {
            URL url = URI.create(requestUrl).normalize().toURL();
            String requestHostName = url.getHost();
            if (TextUtils.isEmpty(requestHostName)) {
                isValidateUrl = false;
                LogUtil.error(TAG, "getHost is empty!");
            } else {
                isValidateUrl = true;
            }
        } catch (MalformedURLException e) {
            LogUtil.error(TAG, "MalformedURLException");
            isValidateUrl = false;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "requestUrl IllegalArgumentException");
            isValidateUrl = false;
        }
        return isValidateUrl;
    }

    /**
     * 将字节转化为16进制字符串
     *
     * @param srcByte 字节
     * @return 字符串
     */
    public static String parseByteToHexStr(byte[] srcByte) {
        if (isEmpty(srcByte)) {
            LogUtil.error(TAG, "parseByteToHexStr() srcByte == null");
            return "";
        }
        // Uppercase hex with two characters per byte: {-1, 10} gives "FF0A". bytesToHex gives the
        // lowercase form.
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < srcByte.length; i++) {
            String hex = Integer.toHexString(srcByte[i] & BYTE_OPERATE_0XFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexString.append(hex.toUpperCase(Locale.ROOT));
        }
        return hexString.toString();
    }

    /**
     * 16进制字符串转字节
     *
     * @param hexStr 字符串
     * @return 字节
     */
    public static byte[] parseHexStrToByte(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            LogUtil.error(TAG, "parseHexStrToByte() hexStr is empty");
            return EMPTY_RESULTS;
        }
        // Two characters make one byte, so a trailing odd character is ignored: "0A1F3" gives {10,
        // 31}.
        int size = hexStr.length() / 2;
        byte[] buffer = new byte[size];
        try {
            for (int i = 0; i < size; i++) {
                if (hexStr.length() < (i * INDEX_TWO_MULTIPLE) + INDEX_TWO_MULTIPLE - 1) {
                    LogUtil.error(TAG, "endIndex > hexString.length() error");
                    return EMPTY_RESULTS;
                }
                // Each byte is high nibble * 16 + low nibble; "FF" gives 255, which the cast
                // stores as -1.
                buffer[i] =
                        (byte) (Integer.parseInt(
                                hexStr.substring(i * INDEX_TWO_MULTIPLE, i * INDEX_TWO_MULTIPLE + 1),
                                HEX_RADIX)
                                * HEX_RADIX
                                + Integer.parseInt(
                                hexStr.substring(
                                        i * INDEX_TWO_MULTIPLE + 1, i * INDEX_TWO_MULTIPLE + INDEX_TWO_MULTIPLE),
                                HEX_RADIX));
            }
        } catch (NumberFormatException e) {
            // Any non-hex character discards all bytes parsed so far and returns the zero-length
            // array.
            LogUtil.warn(TAG, "parseHexStrToByte() NumberFormatException");
            return EMPTY_RESULTS;
        }
        return buffer;
    }

    /**
     * 分辨率转像素
     *
     * @param context      上下文
     * @param resolutionId 分辨率值
     * @return 像素值
     */
    public static int parseResolutionToPixel(Context context, float resolutionId) {
        if (context == null) {
            return PIXEL_ERROR_VALUE;
        }
        if (context.getResources() == null) {
            return PIXEL_ERROR_VALUE;
        }
        if (context.getResources().getDisplayMetrics() == null) {
            return PIXEL_ERROR_VALUE;
        }
        // Multiplies by display density and adds 0.5 before truncating to round: 10 at density
        // 2.75 gives 27.5 + 0.5 = 28.
        int result =
                (int)
                        ((resolutionId * context.getResources().getDisplayMetrics().density)
                                + ROUNDING_UP_VALUE);
        return result;
    }

    /**
     * 将字符串反向
     *
     * @param str string
     * @return 反向后的字符
     */
    public static String reverseString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder(str);
        // StringBuilder.reverse keeps surrogate pairs in order, so characters outside the Basic
        // Multilingual Plane stay valid.
        return stringBuilder.reverse().toString();
    }

    /**
     * 设置Mac地址隐藏
     *
     * @param mac MacAddress值
     * @return 设置后mac
     */
    public static String setMacHint(String mac) {
        // Values longer than 9 characters go through fuzzyData; a 17-character MAC such as
        // "aa:bb:cc:dd:ee:ff" falls in the up-to-18 band and keeps its first 6 characters.
        if (mac != null && mac.length() > MAC_LENGTH_NIGHT) {
            return fuzzyData(mac);
        } else {
            LogUtil.debug(TAG, "The MacAddress is null or length <= 9");
            return FUZZY_STAR_MORE + mac + FUZZY_STAR_MORE;
        }
    }

    /**
     * 设置TeleId Token隐藏
     *
     * @param token token
     * @return 隐藏后token
     */
    public static String setTokenHint(String token) {
        // Tokens of 6 characters or fewer, and null, are returned unmasked; longer ones are masked
        // by fuzzyData according to their length.
        if (token != null && token.length() > TOKEN_LENGTH) {
            return fuzzyData(token);
        } else {
            LogUtil.debug(TAG, "The token is null or length <= 6");
            return token;
        }
    }

    /**
     * sha256 encode and use base64 again
     *
     * @param plainStr plain string
     * @return sha256 result
     */
    public static String sha256AndBase64Encode(String plainStr) {
        if (TextUtils.isEmpty(plainStr)) {
            return "";
        }
        // The hex digest string, not the raw digest, is Base64-encoded: 64 hex characters become
        // 88 Base64 characters. A null from sha256Encode yields "".
        return base64Encode(sha256Encode(plainStr));
    }

    /**
     * sha256 encode
     *
     * @param plainStr plain string
     * @return sha256 result
     */
    public static String sha256Encode(String plainStr) {
        // Stays null if SHA-256 or UTF-8 is unavailable, so callers can receive null as well as ""
        // or a 64-character lowercase hex string.
        String hexHash = null;
        if (TextUtils.isEmpty(plainStr)) {
            return "";
        }
        byte[] plainByte = null;
        try {
            plainByte = plainStr.getBytes(UTF_MODE);
            MessageDigest md = MessageDigest.getInstance(SHA_256);
            md.update(plainByte);
            byte[] result = md.digest();
            hexHash = bytesToHex(result);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtil.error(TAG, e.toString());
        } finally {
            CommonLibUtils.clearSensitiveInformation(plainByte);
        }
        return hexHash;
    }

    /**
     * Re-encrypts the key bytes into the keystore, stores the Base64 result under "ske.key.store"
     * and empties "ske", so later getAesKey calls take the keystore path. keyBytes is zero-filled
     * on every path after the empty check, which is why getAesKey passes a clone.
     */
    private static void updateAesKey(final byte[] keyBytes) {
        LogUtil.debug(TAG, "update key store");
        if (isEmpty(keyBytes)) {
            return;
        }
        final byte[] encodeBytes =
                AesGcmKeyStore.encrypt("dataBaseApi.aes.keyStore.alias", keyBytes);
        if (isEmpty(encodeBytes)) {
            Arrays.fill(keyBytes, BYTE_ZERO);
            return;
        }
        final String encodeStr = Base64.encodeToString(encodeBytes, Base64.DEFAULT);
        if (!TextUtils.isEmpty(encodeStr)) {
            LogUtil.debug(TAG, "update key store success");
            // The new value is written before "ske" is cleared; reversing the order would briefly
            // leave neither preference set, and getAesKey would return an empty key.
            PluginRouterSharePreferenceUtilCommonShare.setString(
                    "ske.key.store", encodeStr);
            PluginRouterSharePreferenceUtilCommonShare.setString("ske", "");
        }
        Arrays.fill(encodeBytes, BYTE_ZERO);
        Arrays.fill(keyBytes, BYTE_ZERO);
    }
}
