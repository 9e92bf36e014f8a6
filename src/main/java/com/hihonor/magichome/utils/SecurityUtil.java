/*
 * Static helpers for hex encoding, hashing, HMAC, RSA encryption, random identifiers, and masking
 * of personal text such as names, phone numbers and email addresses. Most masks compute how many
 * characters to keep at the start and end and pass them to maskRange, which turns the middle into
 * asterisks. The one-line wrappers at the end route to maskAutoRange, maskEdges or maskContact.
 * Digests are rendered through bytesToHexUpper, bytesToHex or bytesToHexUnpadded, and random
 * values come from createStrongRandom. No method keeps state.
 */
package com.hihonor.magichome.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.hihonor.magichome.app.LibContext;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Security util operation.
 */
public class SecurityUtil {
    private static final String TAG = SecurityUtil.class.getSimpleName();
    /**
     * Uppercase table indexed by a 4-bit value from 0 to 15; used by bytesToHexUpper and
     * randomHexString.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 方法功能： 摘要：把数组转换为16进制的字符串（带符号字节）<功能详细描述>
     *
     * @param bytes
     *            字节数组
     * @return String 字符串
     */
    public static final String bytesToHexUpper(byte[] bytes) {
        // The array must not be null; each byte yields exactly two uppercase digits.
        int len = bytes.length;
        // 加*2的原因在于，一个字节由高低位的一个16进制的数字组成，也就是说，一个字节由两位的16进制的数字组成
        StringBuilder hexStrBuilder = new StringBuilder(len * 2);
        int signedByte = 0;
        for (int i = 0; i < len; i++) {
            // For example byte -1 becomes 255 after masking; the high nibble 0xF0 >> 4 = 15 and
            // the low nibble 15 both give 'F', so the pair is "FF".
            signedByte = bytes[i];
            // 将底八位有效位放到int的底八位中。
            signedByte = signedByte & 0xff;
            // 高四位
            hexStrBuilder.append(HEX_DIGITS[(signedByte & 0xf0) >> 4]);
            // 低四位
            hexStrBuilder.append(HEX_DIGITS[signedByte & 0xf]);
        }
        return hexStrBuilder.toString();
    }

    /**
     * 用bytes的哈希值生成HEX字符串 <功能详细描述>
     *
     * @param bytes
     *            输入字节
     * @return String 字符串
     */
    public static String bytesToHex(byte[] bytes) {
        // A null array skips the loop and returns an empty string.
        StringBuilder buffer = new StringBuilder();
        int j = 0;
        while (bytes != null && j < bytes.length) {
            int intTemp = bytes[j] & 255;
            String str = Integer.toHexString(intTemp);
            // Integer.toHexString drops leading zeros, so byte 10 gives "a" and is padded to "0a";
            // its output is already lowercase, so the final toLowerCase changes nothing.
            if (str.length() == 1) {
                buffer.append('0');
            }

            buffer.append(str);
            j++;
        }
        return buffer.toString().toLowerCase(Locale.getDefault());
    }

    /**
     * 把字节数组转换为没有分隔符的String 例如 hex("abcde") = "6162636465"
     *
     * @param bytes
     *            它将从这个输入数组的全部内容来创建一个字符串
     * @return 返回一个没有分隔符的16进制String
     */
    public static String bytesToHexUnpadded(byte[] bytes) {
        // Produces two lowercase digits per byte, because the int 0 is appended as the character
        // '0' for values below 16. A 32-byte SHA-256 digest becomes 64 characters. The builder's
        // initial capacity is only a size hint.
        StringBuilder builder = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            int intTemp = b & 0xff;
            String string = Integer.toHexString(intTemp);
            if (string.length() == 1) {
                builder.append(0);
            }
            builder.append(string);
        }
        return builder.toString();
    }

    /**
     * 有userId则选取，没有则脱敏
     *
     * @param username 用户名
     * @param userId 用户id
     * @return 选取userId或脱敏用户名
     */
    public static String chooseOrMaskEmail(String username, String userId) {
        // A non-empty userId is returned unchanged; otherwise the username goes through maskEmail;
        // when both are empty the result is null.
        if (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(username)) {
            return TextUtils.isEmpty(userId) ? maskEmail(username) : userId;
        }
        return null;
    }

    /**
     * 用 rsa SHA-256AndMGF1加密 <功能详细描述>
     *
     * @param ciphertext
     *            明文
     * @param serverPublicKey
     *            公钥
     * @return 密文
     */
    public static String encryptWithRsaPublicKey(String ciphertext, String serverPublicKey)
            throws Exception {
        // If Base64 decoding fails the key stays empty, so generatePublic throws and the exception
        // reaches the caller. serverPublicKey must be a Base64 X.509 SubjectPublicKeyInfo.
        byte[] decodedKeys = new byte[0];
        try {
            decodedKeys = Base64.getDecoder().decode(serverPublicKey);
        } catch (Exception e) {
            LogUtil.logError(TAG, "encryptRsa  Base64.getDecoder().decode exception: " + e.getMessage());
        }
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(decodedKeys));
        // OAEP with SHA-256 limits each input to the key size in bytes minus 66, for example 190
        // bytes with a 2048-bit key. The UTF-8 bytes of ciphertext are encrypted and the result is
        // Base64 encoded.
        Cipher cipher = Cipher.getInstance("RSA/None/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encryptedText = cipher.doFinal(ciphertext.getBytes("UTF-8"));
        return Base64.getEncoder().encodeToString(encryptedText);
    }

    /**
     * 手机号邮箱名中间显示*
     *
     * @param content 文字内容
     * @return 中间显示*的内容
     */
    public static String maskAutoRange(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        int contentLength = content.length();
        if (contentLength <= 1) {
            return "*";
        } else if (content.length() > 15) {
            return maskRange(content, 4, 14);
        } else {
            // begin is the kept prefix and end the kept suffix count; for "abcd", 1.2 gives 1 and
            // 2.4 gives 2, so one star lands at index 1: "a*cd".
            int begin = Double.valueOf(contentLength * 0.3).intValue();
            int end = Double.valueOf(contentLength * 0.6).intValue();
            return maskRange(content, begin, end);
        }
    }

    /**
     * 用户名显示脱敏，以下划线分隔的两段分别脱敏
     *
     * @param content 用户名
     * @return 脱敏后的用户名
     */
    public static String maskUnderscoreSeparated(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        int contentLength = content.length();
        if (contentLength <= 1) {
            return "*";
        }
        // Splits at the first underscore only and drops it; each side is masked separately, so
        // "ab_cd" becomes "a*c*". An empty side stays empty.
        int middle = content.indexOf('_');
        if (middle >= 0) {
            String begin = content.substring(0, middle);
            String end = content.substring(middle + 1, contentLength);
            return maskLeadingSixtyPercent(begin) + maskLeadingSixtyPercent(end);
        } else {
            return maskLeadingSixtyPercent(content);
        }
    }

    /**
     * 方法功能： 保留前百分之70，其余掩码
     *
     * @param content 文字内容
     * @return 掩码后的内容
     */
    public static String maskLeadingSeventyPercent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        int contentLength = content.length();
        if (contentLength <= 1) {
            return "*";
        } else {
            // Keeps the floor of 70 percent of the length; "abc" keeps 2 and gives "ab*".
            return maskRange(content, Double.valueOf(contentLength * 0.7).intValue(), 0);
        }
    }

    /**
     * 保留前百分之60，其余脱敏
     *
     * @param content 文字内容
     * @return 脱敏后的内容
     */
    public static String maskLeadingSixtyPercent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        int contentLength = content.length();
        if (contentLength <= 1) {
            return "*";
        } else {
            // Keeps the floor of 60 percent of the length; "abcd" keeps 2 and gives "ab**".
            return maskRange(content, Double.valueOf(contentLength * 0.6).intValue(), 0);
        }
    }

    /**
     * 用指定内容替换脱敏
     *
     * @param content 需要脱敏的内容
     * @param begin 开始替换的位置
     * @param end 末尾保留的位数
     * @return 脱敏后的内容
     */
    public static String maskRange(String content, int begin, int end) {
        // begin and end must not be negative. When begin + end is less than the length, the middle
        // is replaced by one star per character: maskRange("13812345678", 3, 4) gives
        // "138****5678". Otherwise the kept suffix is dropped: the first begin characters plus six
        // stars, or just six stars when begin covers the whole string.
        int contentLength = content.length();
        StringBuilder sb = new StringBuilder(content);
        if (contentLength > begin + end) {
            int len = contentLength - begin - end;
            StringBuilder starBuilder = new StringBuilder();
            for (int i = 0; i < len; i++) {
                starBuilder.append("*");
            }
            sb.replace(begin, contentLength - end, starBuilder.toString());
            return sb.toString();
        } else if (contentLength > begin) {
            return content.substring(0, begin) + "******";
        } else {
            return "******";
        }
    }

    /**
     * 掩码手机号和邮箱
     *
     * @param content 需要脱敏的内容
     * @return 脱敏后的内容
     */
    public static String maskContact(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        int contentLength = content.length();
        if (contentLength <= 1) {
            return "*";
        } else if (content.contains("@")
                && content.contains(".")) {
            // 邮箱脱敏
            int atIndex = content.indexOf("@");
            if (atIndex <= 5) {
                return maskRange(content, 1, contentLength - atIndex);
            } else if (atIndex == 11) {
                return maskRange(content, 3, contentLength - atIndex + 4);
            } else {
                return maskRange(content, 3, contentLength - atIndex);
            }
        } else if (contentLength <= 5) {
            return maskRange(content, 1, 0);
        } else if (contentLength <= 10) {
            return maskRange(content, 4, 0);
        } else if (contentLength <= 11) {
            return maskRange(content, 3, 4);
        } else if (contentLength <= 18) {
            return maskRange(content, 6, 0);
        } else {
            return maskRange(content, 9, 0);
        }
    }

    /**
     * 方法功能： 取第一个字母和最后一个字母
     *
     * @param content 内容
     * @return 第一个字母和最后一个字母
     */
    public static String maskFirstAndLast(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Two or more characters always give exactly five, so the length is hidden: "ab" becomes
        // "a***b".
        if (content.length() == 1) {
            return content + "**";
        } else {
            String startStr = content.substring(0, 1);
            String endStr = content.substring(content.length() - 1);
            return startStr + "***" + endStr;
        }
    }

    /**
     * span脱敏，需要结合maskRange实现
     *
     * @param content 要脱敏的整句话
     * @param begin 脱敏前不需要掩码的位数
     * @param end 脱敏后不需要掩码的位数
     * @return 脱敏掩码后的整句话
     */
    public static String maskSpan(String content, int begin, int end) {
        return maskRange(content, begin, end);
    }

    /**
     * Generate appId
     *
     * @return the appId string
     */
    public static String generateRandomAppId() {
        StringBuilder key = new StringBuilder();
        key.append("APP");
        // The prefix is "APP" plus the hex timestamp; random decimal digits then fill the string
        // to 32 characters. An 11-digit timestamp leaves 18 digits; a count at or below zero adds
        // none.
        key.append(Long.toHexString(System.currentTimeMillis()));
        Random r = createStrongRandom();
        int length = 32;
        int count = length - key.length();
        for (int i = 0; i < count; i++) {
            int num = r.nextInt(10);
            key.append(num);
        }
        return key.toString();
    }

    /**
     * 方法功能： 摘要：对string进行hash,然后做一个掩码处理 <功能详细描述>
     *
     * @param content 要hash的原始明文
     * @return String 返回结果
     */
    public static String hashAndMaskTail(String content) {
        if (StringUtil.isNullOrEmpty(content)) {
            return null;
        }
        // A SHA-256 hex string is 64 characters; its last two are replaced by one star, giving 63.
        // Null or empty input, or a failed hash, gives null.
        String hashStr = hashString(content, "SHA-256");
        if (StringUtil.isNullOrEmpty(hashStr)) {
            return null;
        }
        StringBuilder output = new StringBuilder(hashStr);
        output.replace(hashStr.length() - 2, hashStr.length(), "*");
        return output.toString();
    }

    /**
     * Masking string
     *
     * @param content 要脱敏的内容
     * @return 头四个和最后四个的掩码字符串
     */
    public static String maskEdges(String content) {
        // Returns "**" for null, empty or fewer than 4 characters. Otherwise a single star
        // separates the first and last four, whatever the middle length: "12345678" becomes
        // "1234*5678", and a 4-character input appears twice around the star.
        if (TextUtils.isEmpty(content) || content.length() < 4) {
            return "**";
        }
        String begin = content.substring(0, 4);
        String end = content.substring(content.length() - 4);
        return begin + "*" + end;
    }

    /**
     * 获取强随机数
     *
     * @return 返回强随机数对象
     */
    public static SecureRandom createStrongRandom() {
        SecureRandom randn = null;
        try {
            // Falls back to the default SecureRandom, and logs, when the platform names no strong
            // algorithm.
            randn = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            randn = new SecureRandom();
            LogUtil.logError(TAG, "getRandom NoSuchAlgorithmException," + e.getMessage());
        }
        return randn;
    }

    /**
     * 输出生成的强随机HEX字符串
     *
     * @param hexStrLength 随机数长度
     * @return 强随机数
     */
    public static String randomHexString(int hexStrLength) {
        // Uppercase hex only; a zero or negative length gives an empty string. Each call builds a
        // new SecureRandom.
        StringBuilder s = new StringBuilder();
        SecureRandom rand = createStrongRandom();
        for (int i = 0; i < hexStrLength; i++) {
            s.append(HEX_DIGITS[rand.nextInt(16)]);
        }
        return s.toString();
    }

    /**
     * 生成唯一标识,规则:timestamp_4位随机HEX
     *
     * @return 唯一标识
     */
    public static String generateUniqueToken() {
        StringBuilder builder = new StringBuilder();
        // The format is the millisecond time, an underscore and 4 hex digits, so there are 65536
        // possible suffixes per millisecond.
        builder.append(System.currentTimeMillis()).append("_").append(SecurityUtil.randomHexString(4));
        return builder.toString();
    }

    /**
     * 通过包名获取应用签名 <功能详细描述>
     *
     * @param packageName 包名
     * @return 包名签名
     */
    public static String getPackageSignatureSha256(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.logDebug(TAG, "getSign, packageName is null");
            return null;
        }
        PackageManager pm = LibContext.getInstance().getAppInfo().getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            // Only the first signature is hashed; its SHA-256 digest becomes 64 uppercase hex
            // characters. An unknown package or digest algorithm is logged and gives null.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            if (signature == null || signature.toByteArray() == null || signature.toByteArray().length == 0) {
                return null;
            }
            byte[] data = MessageDigest.getInstance("SHA256").digest(signature.toByteArray());
            if (data == null || data.length == 0) {
                return null;
            }
            return SecurityUtil.bytesToHexUpper(data);
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            LogUtil.logError(TAG, "getSign", e.getMessage());
        }
        return null;
    }

    /**
     * 一般是加密手机手机唯一id码,不要使用用户敏感信息
     *
     * @param uniqueID 唯一id码
     * @param method 摘要算法
     * @return 通过摘要算法处理后的唯一id码
     */
    public static String hashString(String uniqueID, String method) {
        try {
            // The string is hashed as UTF-8 and returned as lowercase hex with two digits per
            // byte; an unknown algorithm gives null.
            MessageDigest digest = MessageDigest.getInstance(method);
            byte[] sig = uniqueID.getBytes(StandardCharsets.UTF_8);
            digest.update(sig);
            return SecurityUtil.bytesToHexUnpadded(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logError(TAG, "getSignature:", e.getMessage());
        }
        return null;
    }

    /**
     * 方法功能： 字节转换
     *
     * @param bytes 字节数组
     * @param cipherName 加密算法名称
     * @return 字节数组
     */
    public static byte[] digestBytes(byte[] bytes, String cipherName) {
        try {
            // An unknown algorithm gives an empty array, not null, so callers should check the
            // length.
            MessageDigest digester = MessageDigest.getInstance(cipherName);
            digester.update(bytes, 0, bytes.length);
            return digester.digest();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logError(TAG, "no algo supported");
        }
        return new byte[0];
    }

    /**
     * 邮箱用户名中间用*表示，如果是邮箱，则用*表示
     *
     * @param email 需要脱敏的内容
     * @return 脱敏后的内容
     */
    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        boolean mobIsRight = SecurityUtil.isMobileNumber(email);
        // An 11-digit phone number keeps its first 3 and the digits at indices 9 and 10:
        // "13812345678" becomes "138******78".
        if (mobIsRight) {
            return sb.append(email.substring(0, 3))
                    .append("******")
                    .append(email.substring(9, 11))
                    .toString();
        } else {
            boolean isEmail = isEmail(email);
            if (isEmail) {
                String emailAccount = email;
                int atIndex = emailAccount.indexOf("@");
                // @前位数不超过4时保留最后1位，否则保留最后4位
                int restNumbers = atIndex <= 4 ? 1 : 4;
                // *数量
                int starCount = emailAccount.indexOf("@") - restNumbers;
                for (int cnt = 0; cnt < starCount; cnt++) {
                    sb.append("*");
                }
                sb.append(emailAccount.substring(starCount, atIndex));
                sb.append("@");
                int lastIndex = emailAccount.lastIndexOf(".");
                // 服务器名长度
                for (int lastIndexIndex = 1; lastIndexIndex < lastIndex - atIndex; lastIndexIndex++) {
                    sb.append("*");
                }
                sb.append(emailAccount.substring(lastIndex, emailAccount.length()));
                emailAccount = sb.toString();
                return emailAccount;
            } else {
                // Strings that are neither a phone number nor an email are returned unchanged.
                return email;
            }
        }
    }

    /**
     * 用skey对stringToSign做HmacSHA256签名
     *
     * @return 返回签名 如果异常，则返回空字符串
     */
    public static String hmacSha256Hex(String skey, String stringToSign) {
        String value = "";
        try {
            // Returns 64 lowercase hex characters via bytesToHex; an unknown algorithm or rejected
            // key is logged and gives an empty string.
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKey secret = new SecretKeySpec(skey.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            mac.init(secret);
            byte[] digest = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
            value = SecurityUtil.bytesToHex(digest);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            LogUtil.logErrorWithCause(TAG, e, "hmacSHA256 have problem ");
        }
        return value;
    }

    /**
     * 是否是邮箱格式
     *
     * @param string 判断的邮箱地址
     * @return true表示是，false表示否
     */
    public static boolean isEmail(String string) {
        // The local part allows letters, digits, underscore, hyphen and dot. The domain is dotted
        // labels, or a bracketed start of three numeric groups, and ends in 2 to 4 letters or 1 to
        // 3 digits; matches() requires the whole string to fit.
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})$";
        return string.matches(regex);
    }

    /**
     * 是否是手机号格式
     *
     * @param phoneNumber 判断的手机号码
     * @return true表示是，false表示否
     */
    public static boolean isMobileNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        // matches() covers the whole string, so only exactly 11 digits pass, starting with 1
        // followed by 3 to 9.
        String reg = "[1][3456789]\\d{9}";
        return phoneNumber.matches(reg);
    }

    /**
     * 过长省略号
     *
     * @param text 内容
     * @param num 显示前多少位
     * @return 省略号后的内容
     */
    public static String truncateWithEllipsis(String text, int num) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Limits below 2 leave the text unchanged.
        if (num < 2) {
            return text;
        }
        // Text at most one character over the limit is kept, since cutting would only swap one
        // character for three dots. With num 5, "abcdef" stays and "abcdefg" becomes "abcde...".
        if (text.length() <= num + 1) {
            return text;
        }
        return text.substring(0, num) + "...";
    }

    // The names the app's callers use for the masks above: free text is masked in its middle,
    // identifiers keep their first and last four characters, accounts are masked as contacts.
    public static String anonymize(String content) {
        return maskAutoRange(content);
    }

    public static String maskSensitive(String content) {
        return maskAutoRange(content);
    }

    public static String mask(String content) {
        return maskAutoRange(content);
    }

    public static String maskString(String content) {
        return maskAutoRange(content);
    }

    public static String maskInfo(String content) {
        return maskAutoRange(content);
    }

    public static String maskText(String content) {
        return maskAutoRange(content);
    }

    public static String maskMessage(String content) {
        return maskAutoRange(content);
    }

    public static String maskValue(String content) {
        return maskAutoRange(content);
    }

    public static String anonymizeName(String content) {
        return maskAutoRange(content);
    }

    public static String anonymizeJson(String content) {
        return maskAutoRange(content);
    }

    public static String maskSensitiveInfo(String content) {
        return maskAutoRange(content);
    }

    public static String anonymizeLog(String content) {
        return maskAutoRange(content);
    }

    public static String maskCode(String content) {
        return maskAutoRange(content);
    }

    public static String toDisplayText(String content) {
        return maskAutoRange(content);
    }

    public static String maskId(String content) {
        return maskEdges(content);
    }

    public static String anonymizeId(String content) {
        return maskEdges(content);
    }

    public static String anonymizeNodeId(String content) {
        return maskEdges(content);
    }

    public static String maskDeviceId(String content) {
        return maskEdges(content);
    }

    public static String maskProductId(String content) {
        return maskEdges(content);
    }

    public static String anonymizePluginId(String content) {
        return maskEdges(content);
    }

    public static String anonymizeUuid(String content) {
        return maskEdges(content);
    }

    public static String maskUuid(String content) {
        return maskEdges(content);
    }

    public static String maskMac(String content) {
        return maskEdges(content);
    }

    public static String maskDevId(String content) {
        return maskEdges(content);
    }

    public static String maskHomeId(String content) {
        return maskEdges(content);
    }

    public static String anonymizeDevId(String content) {
        return maskEdges(content);
    }

    public static String maskProdId(String content) {
        return maskEdges(content);
    }

    public static String anonymizeDeviceId(String content) {
        return maskEdges(content);
    }

    public static String maskNodeId(String content) {
        return maskEdges(content);
    }

    public static String maskUserId(String content) {
        return maskEdges(content);
    }

    public static String anonymizeToken(String content) {
        return maskEdges(content);
    }

    public static String anonymizeMac(String content) {
        return maskEdges(content);
    }

    public static String maskAccount(String content) {
        return maskContact(content);
    }

    public static String anonymizeAccount(String content) {
        return maskContact(content);
    }

    public static String anonymizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Everything after the first '?' is hidden, fragment included: "/path?a=1&b=2" becomes
        // "/path?***". URLs without '?' are returned as is.
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query) + "?***";
    }

    public static String generateTraceId() {
        return generateUniqueToken();
    }

    /**
     * Returns uppercase hex digits only, like randomHexString.
     */
    public static String getRandomString(int length) {
        return randomHexString(length);
    }

    public static String randomString(int length) {
        return randomHexString(length);
    }
}
